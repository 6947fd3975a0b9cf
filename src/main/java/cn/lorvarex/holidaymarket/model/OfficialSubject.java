/*
 * Carries an official subject item (title, summary, image, url and id), read from a JSONObject or
 * from JSON text and written back by toJson under the same five keys. Text from toJson fed to the
 * String constructor restores every field that was non-null. All keys except id carry an official_
 * prefix.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialSubject implements Serializable
{
	private static final long serialVersionUID = 4383432151200771610L;
	
	private static final String KEY_TITLE = "official_title";
	private static final String KEY_SUMMARY = "official_summary";
	private static final String KEY_IMAGE = "official_image";
	private static final String KEY_URL = "official_url";
	private static final String KEY_ID = "id";
	
	private String id;
	private String title;
	private String summary;
	private String image;
	private String url;
	public OfficialSubject(JSONObject obj)
	{
		// A null object, which SysMessage passes when its content key is missing, leaves all
		// fields null; otherwise a missing key becomes an empty string.
		if (obj != null)
		{
			title = obj.optString(KEY_TITLE);
			summary = obj.optString(KEY_SUMMARY);
			image = obj.optString(KEY_IMAGE);
			url = obj.optString(KEY_URL);
			id = obj.optString(KEY_ID);
		}
	}
	
	public OfficialSubject(String strJson)
	{
		// A parse failure is printed and swallowed, leaving all fields null.
		try
		{
			JSONObject obj = new JSONObject(strJson);
			if (obj != null)
			{
				title = obj.optString(KEY_TITLE);
				summary = obj.optString(KEY_SUMMARY);
				image = obj.optString(KEY_IMAGE);
				url = obj.optString(KEY_URL);
				id = obj.optString(KEY_ID);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null only if a put throws; null fields are left out, since put with a null value
	 * removes the key.
	 */
	public String toJson()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put(KEY_TITLE, title);
			obj.put(KEY_SUMMARY, summary);
			obj.put(KEY_IMAGE, image);
			obj.put(KEY_URL, url);
			obj.put(KEY_ID, id);
			return obj.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getSummary()
	{
		return summary;
	}
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	public String getImage()
	{
		return image;
	}
	public void setImage(String image)
	{
		this.image = image;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getId()
	{
		return id;
	}
}
