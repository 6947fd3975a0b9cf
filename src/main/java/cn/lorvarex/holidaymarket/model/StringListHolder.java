/*
 * Wraps a list of strings in a Serializable object; the list is kept by reference and is null if
 * null was passed.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;
import java.util.List;

public class StringListHolder implements Serializable {

	private static final long serialVersionUID = -4696349095079424657L;

	private List<String> values = null;

	public StringListHolder(final List<String> value) {
		this.values = value;
	}

	/**
	 * @return the values
	 */
	public List<String> getValues() {
		return values;
	}

}
