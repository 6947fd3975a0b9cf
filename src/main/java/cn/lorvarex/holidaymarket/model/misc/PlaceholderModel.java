/*
 * Declares an empty class with no fields or methods.
 */
package cn.lorvarex.holidaymarket.model.misc;

public class PlaceholderModel {
}
