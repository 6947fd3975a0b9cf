/*
 * Plain holder for a type, a count and four text fields: title, subtitle, note and footer. It has
 * getters, setters and two constructors, and no validation.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

public class GroupMemberInfo {

    private int type;

    private int count;

    private String title;

    private String subtitle;

    private String note;

    private String footer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * Sets count and the four strings, but not type, which stays 0 until setType is called. The
     * four String parameters are adjacent, so arguments must follow the order title, subtitle,
     * note, footer.
     */
    public GroupMemberInfo(int count, String title, String subtitle, String note, String footer) {
        super();
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
        this.footer = footer;
    }

    /**
     * All strings start null, and type and count start at 0.
     */
    public GroupMemberInfo() {
        super();
    }
}
