package cn.lorvarex.holidaymarket.util;

import android.app.Activity;
import android.app.Application;

import cn.lorvarex.holidaymarket.R;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sharing through the Umeng social service.
 */
public class ShareHelper {

    private static UMSocialService socialService;

    public static void initShare(Application application) {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /**
     * Opens the share panel with the page's title, summary and address as the text; the picture
     * address is not part of the text.
     */
    public static void shareWebPage(Activity activity, String title, String url, String picture, String summary) {
        socialService.setShareContent(title + " " + summary + " " + url);
        socialService.openShare(activity, false);
    }

    /**
     * Opens the share panel with the app's name and an invitation line as the text.
     */
    public static void shareApp(Activity activity) {
        socialService.setShareContent(activity.getString(R.string.app_name) + " " + activity.getString(R.string.share_app_content));
        socialService.openShare(activity, false);
    }
}
