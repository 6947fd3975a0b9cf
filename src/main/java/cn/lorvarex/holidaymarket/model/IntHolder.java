package cn.lorvarex.holidaymarket.model;

/**
 * Mutable int box; the -1 initializer is always overwritten by the constructor.
 */
public class IntHolder {

	private int value = -1;

	public IntHolder(final int value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param count the value to set
	 */
	public void setValue(int count) {
		this.value = count;
	}

}
