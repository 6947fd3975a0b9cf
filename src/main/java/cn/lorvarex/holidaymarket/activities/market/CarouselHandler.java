/*
 * Message handler that moves the carousel pager to carouselView.currentPage. Whatever sends the
 * message must update currentPage first, because the handler only reads it.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler{
	final CarouselView carouselView;
	CarouselHandler(CarouselView carouselView ){
		super();
		this.carouselView = carouselView;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		carouselView.loopPager.getCurrentItem();
		carouselView.loopPager.setCurrentItem(carouselView.currentPage);
	}
}
