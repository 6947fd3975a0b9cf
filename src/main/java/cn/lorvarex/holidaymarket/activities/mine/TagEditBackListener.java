/*
 * Finishes TagEditActivity without sending the edited tags.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class TagEditBackListener implements View.OnClickListener{
    final TagEditActivity activity;
    TagEditBackListener(TagEditActivity tagEditActivity){
        this.activity=tagEditActivity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
