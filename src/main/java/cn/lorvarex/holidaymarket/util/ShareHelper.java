package cn.lorvarex.holidaymarket.util;

import android.app.Activity;
import android.app.Application;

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
}
