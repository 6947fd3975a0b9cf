/*
 * Orders Album image-map entries for Album.getSortedImages by the long value of each key with
 * ".jpg" removed, casting both arguments to string-to-string Map.Entry.
 */
package cn.lorvarex.holidaymarket.model;

import java.util.Comparator;
import java.util.Map;

class ImageKeyComparator implements Comparator {
	final Album album;
	ImageKeyComparator(Album album) {
		this.album = album;
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByNumericKey((Map.Entry<String, String>)o1, (Map.Entry<String, String>)o2);
	}
	public int compareByNumericKey(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
		long figure1 = Long.parseLong(o1.getKey().replace(".jpg", ""));
		long figure2 = Long.parseLong(o2.getKey().replace(".jpg", ""));
		if (figure1 > figure2) {
			return 1;
		} else {
			return -1;
		}
	}

}
