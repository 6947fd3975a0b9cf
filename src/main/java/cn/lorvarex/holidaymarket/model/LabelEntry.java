/*
 * Plain holder pairing a name and a value string with an int count, filled by the three-argument
 * constructor or by setters, with no parsing or checks.
 */
package cn.lorvarex.holidaymarket.model;

public class LabelEntry {

  private String name;
  private String value;
  private int count;

  public LabelEntry() {

  }

  public LabelEntry(String name, String value, int count) {
    this.name = name;
    this.value = value;
    this.count = count;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

}
