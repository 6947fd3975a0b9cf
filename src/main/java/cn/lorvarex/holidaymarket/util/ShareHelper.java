/*
 * Keeps the Umeng social service and the application in static fields set by initShare. initShare
 * must run before any other method, because each share and the WeChat check dereference those
 * fields. Each share method sets one line of text as the share content and then opens the panel,
 * so the latest call decides what the shared service holds.
 */
package cn.lorvarex.holidaymarket.util;

import android.app.Activity;
import android.app.Application;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.model.Commodity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sharing through the Umeng social service.
 */
public class ShareHelper {

    private static UMSocialService socialService;

    private static Application app;

    public static void initShare(Application application) {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        app = application;
    }

    /**
     * Whether the WeChat client (package com.tencent.mm) is installed on this device.
     */
    public static boolean isClientInstalled2() {
        try {
            // Flag 0 asks for no extra package details. Only whether the lookup throws
            // NameNotFoundException matters.
            app.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the share panel with the page's title, summary and address as the text; the picture
     * address is not part of the text.
     */
    public static void shareWebPage(Activity activity, String title, String url, String picture, String summary) {
        // For example, title "Sale", summary "Nice" and url "u" give "Sale Nice u", and a null
        // part appears as "null".
        socialService.setShareContent(title + " " + summary + " " + url);
        socialService.openShare(activity, false);
    }

    /**
     * Opens the share panel with the app's name and an invitation line as the text.
     */
    public static void shareApp(Activity activity) {
        // Both parts come from string resources, so the text follows the app's resources for the
        // current locale.
        socialService.setShareContent(activity.getString(R.string.app_name) + " " + activity.getString(R.string.share_app_content));
        socialService.openShare(activity, false);
    }

    public static UMSocialService getSocialService() {
        return socialService;
    }

    /**
     * Opens the share panel with a listing's description and price as the text; the seller
     * shares it as their own, anyone else as a find.
     */
    public static void shareListing(Activity activity, Commodity commodity, String userId, boolean isSelf) {
        String lead = activity.getString(isSelf ? R.string.share_listing_own : R.string.share_listing_found);
        // formatPrice gives "" for a blank price, which leaves a trailing space after the
        // description.
        socialService.setShareContent(lead + " " + commodity.getDescription() + " "
                + TextFormatter.formatPrice(commodity.getPrice()));
        socialService.openShare(activity, false);
    }

    /**
     * Opens the share panel for a listing the user just published, from its draft: the
     * description and price as the text, shared as the user's own.
     */
    public static void shareCommodity(Activity activity, Album album, String userId) {
        // The value of album.getPlace() is passed to formatPrice, so it gets a leading ¥ unless it
        // is blank.
        socialService.setShareContent(activity.getString(R.string.share_listing_own) + " "
                + album.getShareTitle() + " " + TextFormatter.formatPrice(album.getPlace()));
        socialService.openShare(activity, false);
    }
}
