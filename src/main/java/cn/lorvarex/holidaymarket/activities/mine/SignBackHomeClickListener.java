/*
 * Closes the sign-in screen and starts HomeActivity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.HomeActivity;

class SignBackHomeClickListener implements View.OnClickListener {

    final MineSignActivity activity;

    SignBackHomeClickListener(MineSignActivity mineSignActivity){
        this.activity=mineSignActivity;
    }

    @Override
    public void onClick(View v) {
        // finish only marks this activity to close, so the startActivity after it still runs with
        // this activity as its context.
        this.activity.finish();
        Intent intent=new Intent(this.activity,HomeActivity.class);
        this.activity.startActivity(intent);
    }
}
