/*
 * Pairs a share platform from the imported SHARE_MEDIA enum with an integer share type, both set
 * and read through plain accessors.
 */
package cn.lorvarex.holidaymarket.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class ShareTarget implements Serializable {
	private static final long serialVersionUID = -9118709718244137987L;

	private SHARE_MEDIA shareMedia;
	/**
	 * Defaults to 0 until setShareType is called.
	 */
	private int shareType;

	public SHARE_MEDIA getShareMedia() {
		return shareMedia;
	}

	public void setShareMedia(SHARE_MEDIA shareMedia) {
		this.shareMedia = shareMedia;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

}
