/*
 * Holds one selectable option as a key, value, label and extra string plus a selected flag,
 * defaulting to empty strings and false. The five-argument constructor sets every field at once,
 * and the setters change them one by one.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

public class OptionItem implements Serializable {
	
	private static final long serialVersionUID = -7051415482136617962L;
	
	/**
	 * Exposes the private serialVersionUID value to other code.
	 */
	public static long serialVersionUid() {
		return serialVersionUID;
	}
	
	private String key = "";
	private String value = "";
	private String label = "";
	private String extra = "";
	private boolean selected = false;
	
	public OptionItem() {
	}
	
	public OptionItem(String key , String value, String label, String extra , boolean selected) {
		this.key = key;
		this.value = value;
		this.label = label;
		this.extra = extra;
		this.selected = selected;
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
