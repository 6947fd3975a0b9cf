/*
 * Builds a BaseResponse by hand from a ResultCode and two strings, stored in the fields named
 * commodity, tag and note. The two argument constructors put the memo parameter into tag and the
 * detail parameter into note, so the memo and detail fields stay null until their setters run.
 * getErrorMessage is overridden to return tag, so the memo argument or a later setTag value is
 * what callers read as the error message.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.network.ApiResult.ResultCode;

import java.io.Serializable;

import org.json.JSONException;

public class CommodityEntry extends BaseResponse implements Serializable {
	/**
	 * A fixed UID keeps Java serialization from rejecting stored instances after changes that
	 * leave the fields compatible.
	 */
	private static final long serialVersionUID = -1538172566431707674L;
	private String tag;
	private ResultCode commodity;
	private String note;
	private String memo;
	private String detail;
	private String extra;

	public CommodityEntry() throws JSONException {
		// Passing null means no reply string reaches the base class.
		super(null);
	}

	public CommodityEntry(ResultCode commodity, String memo, String detail)
			throws JSONException {
		super(null);
		this.commodity = commodity;
		// The memo argument lands in tag, not memo, so getMemo still returns null.
		this.tag = memo;
		// The detail argument lands in note, so getNote returns it while getDetail stays null.
		this.note = detail;
	}

	public CommodityEntry(ResultCode commodity, String memo,
			String detail, String entryRspStr) throws JSONException {
		// Only this constructor passes a real reply string to BaseResponse, so base lookups can
		// see server data.
		super(entryRspStr);
		this.commodity = commodity;
		this.tag = memo;
		this.note = detail;
	}

	/**
	 * @return the commodity
	 */
	public ResultCode getCommodity() {
		return commodity;
	}

	/**
	 * @param commodity
	 *            要设置的 commodity
	 */
	public void setCommodity(ResultCode commodity) {
		this.commodity = commodity;
	}

	/**
	 * Returns tag instead of anything the base class derives.
	 */
	@Override
	public String getErrorMessage() {
		return tag;
	}

	/**
	 * @param tag
	 *            要设置的 tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getNote() {
		return note;
	}

	/**
	 * @param note
	 *            要设置的 note
	 */
	public void setNote(String note) {
		this.note = note;

	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 *            要设置的 memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            要设置的 detail
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * @param extra
	 *            要设置的 extra
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}

}
