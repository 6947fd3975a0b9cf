/*
 * Passes each candidate point reported by the ZXing decoder to the viewfinder view, which stores
 * it so it can be drawn as a dot in the scan frame.
 */
package cn.lorvarex.holidaymarket.activities.barcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 把可能的结果点交给扫描框显示
 * 
 */
public final class ViewfinderCallback implements ResultPointCallback
{

	private final ViewfinderView viewfinder;

	public ViewfinderCallback(ViewfinderView viewfinder)
	{
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point)
	{
		viewfinder.addPossibleResultPoint(point);
	}

}
