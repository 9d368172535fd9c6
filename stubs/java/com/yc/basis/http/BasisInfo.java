// Stand-in for the maker's base library: the server's address (setting api.url)
// and the user agreement and privacy policy pages, opened in the browser.
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.base.BasisApplication;

public class BasisInfo {

    public static final String ip = System.getProperty("api.url", "https://api.service.example/api/v1/");

    public static void startXY() {
        open(ip + "agreement");
    }

    public static void startZC() {
        open(ip + "privacy");
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BasisApplication.context.startActivity(intent);
    }
}
