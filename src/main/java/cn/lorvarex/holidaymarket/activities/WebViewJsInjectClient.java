/*
 * Web view client for the activity's pages. After a page whose host matches the start URL finishes
 * loading, it runs a script that sets the access token and the app version name as page globals.
 * The script then calls hmCommonFun with them when the page defines it. isStartSite decides the
 * match by host and scheme, using the activity's url field.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class WebViewJsInjectClient extends WebViewClient {

    final WebViewActivity activity;

  WebViewJsInjectClient(WebViewActivity webViewActivity) {
    this.activity = webViewActivity;
  }

  @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this web view load every link itself rather than handing it to
        // another app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 只对与起始页面同一站点的页面进行初始化
        if (!isStartSite(url)) {
            // Pages on other hosts get no script, so the token goes only to the start host.
            return;
        }

        String javaScript;

        // 获取版本信息
        PackageManager packageManager = activity
                .getPackageManager();
        // Stays empty if the package lookup fails, so the script still runs, with an empty
        // version.
        String packageVersion = "";
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(
                    activity.getPackageName(), 0);
            packageVersion = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // 获得token并通过js进行初始化
        String token = UserInfoStore.getInstance(
                activity).getAccessToken();
        // A null token is written as the text null, because string concatenation turns null into
        // that word.
        javaScript = "javascript:access_token='" + token + "';" + "hm_app_version='"
                + packageVersion + "';"
                + "if (typeof(hmCommonFun) == 'function') hmCommonFun(access_token, hm_app_version);";

        view.loadUrl(javaScript);
    }

    private boolean isStartSite(String url) {
        // A missing page URL or start URL never counts as the start site.
        if (url == null || activity.url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(activity.url);
        String pageHost = page.getHost();
        String pageScheme = page.getScheme();
        // The host comparison ignores case, and a URL with no host or no scheme never matches.
        if (pageHost == null || pageScheme == null
                || !pageHost.equalsIgnoreCase(start.getHost())) {
            return false;
        }
        // Example: with start http on host h, an https page on h passes, since https is accepted
        // on any matching host; with start https on h, an http page on h fails because the schemes
        // differ.
        return "https".equalsIgnoreCase(pageScheme)
                || pageScheme.equalsIgnoreCase(start.getScheme());
    }
}
