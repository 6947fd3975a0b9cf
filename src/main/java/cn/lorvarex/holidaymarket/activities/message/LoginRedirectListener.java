/*
 * Click handler for the not-logged-in prompt. It starts LoginActivity from the fragment's host
 * activity and does not ask for a result.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.LoginActivity;

class LoginRedirectListener  implements View.OnClickListener{
    final LeaveMessageFragment fragment;
    LoginRedirectListener(LeaveMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
