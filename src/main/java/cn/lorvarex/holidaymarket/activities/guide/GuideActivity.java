/*
 * A guide screen whose only code passes false, -1 and an empty string to BaseActivity.
 */
package cn.lorvarex.holidaymarket.activities.guide;

import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class GuideActivity extends BaseActivity {

    public GuideActivity() {
        super(false, -1, "");
    }

}
