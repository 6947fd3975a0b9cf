/*
 * Holds one event entry as three strings (event, date and point), set through the three-argument
 * constructor, the setters, or a JSON object under the keys event, date and point.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HolidayEvent implements Serializable {

	private static final long serialVersionUID = -987167928874281879L;

	private static final String EVENT_KEY = "event";
	private static final String DATE_KEY = "date";
	private static final String POINT_KEY = "point";
	
	private String event = "";
	private String date = "";
	private String point = "";
	
	public HolidayEvent() {
	}
	
	public HolidayEvent(String event, String date, String point) {
		this.event = event;
		this.date = date;
		this.point = point;
	}
	
	/**
	 * A null object leaves all three fields at "", and absent keys also give "" through optString.
	 */
	public HolidayEvent(JSONObject jsonObj) {
		if (jsonObj != null) {
			event = jsonObj.optString(EVENT_KEY);
			date = jsonObj.optString(DATE_KEY);
			point = jsonObj.optString(POINT_KEY);
		}
	}
	
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
}
