/*
 * Builds a SignInRequest from the application context and passes it to a transport from
 * RequestManager through its onResponse method.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.SignInRequest;

class SignRequestClickListener implements View.OnClickListener{
    final MineSignActivity activity;
    SignRequestClickListener(MineSignActivity mineSignActivity){
        this.activity=mineSignActivity;
    }
    @Override
    public void onClick(View v) {
        SignInRequest signInRequest=new SignInRequest(activity.getApplicationContext());
        // Any exception from creating the transport or sending the request is printed and goes no
        // further, so the click changes nothing on screen.
        try{
            RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(signInRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
