/*
 * Orders map entries whose keys are numeric picture file names such as "1700.jpg" by the number in
 * the key.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import java.util.Comparator;
import java.util.Map;

class PictureNameComparator implements Comparator{

	final PublishGoodsActivity activity;
	
	PictureNameComparator(PublishGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePictureNames((Map.Entry<String, String>)lhs, (Map.Entry<String, String>)rhs);
	}
	
	/**
	 * Orders picture names by their numeric value without the ".jpg" suffix.
	 */
	public int comparePictureNames(Map.Entry<String, String> e1,
			Map.Entry<String, String> e2) {
		Long o1 = Long.parseLong(e1.getKey().replace(".jpg", ""));
		Long o2 = Long.parseLong(e2.getKey().replace(".jpg", ""));

		// Returns 1 only when the left number is larger and -1 otherwise, so equal keys give -1;
		// "12.jpg" against "3.jpg" gives 1.
		if (o1 > o2) {
			return 1;
		}
		return -1;
	}

}
