/*
 * Data holder for one picture folder: a path that ResourceGroupAdapter loads as the cover image, a
 * display name and a picture count.
 */
package cn.lorvarex.holidaymarket.activities.publish;

public class PictureFolder {
	private String path;
	private String name;
	private int count;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
