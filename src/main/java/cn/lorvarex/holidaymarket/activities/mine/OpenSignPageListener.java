/*
 * Opens the daily sign-in page in WebViewActivity. The URL, title, sharing flag and page type all
 * travel as intent extras.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.WebViewActivity;

class OpenSignPageListener implements View.OnClickListener{
     final MineSimpleFragment fragment;
     OpenSignPageListener(MineSimpleFragment mineSimpleFragment){
         this.fragment=mineSimpleFragment;
     }
    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("INTENT_KEY_WEBVIEW_URL", "http://app.shop.example/event/signin/");
        intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", "每日签到");
        intent.putExtra("INTENT_KEY_WEBVIEW_SHARABLE", false);
        intent.putExtra("INTENT_KEY_WEBVIEW_TYPE", "SignPage");
        fragment.startActivity(intent);
        // Saves today's date through userManager and hides signImage, which marks today's sign-in
        // prompt as seen as soon as the page opens.
        fragment.userManager.setDate(fragment.todayDate);
        fragment.signImage.setVisibility(View.GONE);
    }
}
