/*
 * Wraps one mutable text string, starting as "", in a serializable object.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

public class TextHolder implements Serializable {

	private static final long serialVersionUID = 1872115229498532190L;
	
	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}
