/*
 * Sends the sign date back to the caller under the "date" extra with result code 99, then closes
 * the sign screen.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class SignConfirmClickListener implements View.OnClickListener{
    final MineSignActivity activity;
    SignConfirmClickListener(MineSignActivity mineSignActivity){
        this.activity=mineSignActivity;
    }
    @Override
    public void onClick(View v){
        Intent intent=new Intent(activity,MineSimpleFragment.class);
        intent.putExtra("date",activity.signDate);
        // setResult has to come before finish, or the caller would not receive this result.
        activity.setResult(99,intent);
        activity.finish();
    }
}
