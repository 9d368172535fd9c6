// Stand-in for the maker's base library: the stored token, user and settings.
// isVip() is the purchase check: the user's VIP end is after now.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    private static SharedPreferences sp() {
        return BasisApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static void logout() {
        sp().edit().remove("token").remove("user").apply();
    }

    public static void setUser(JSONObject user) {
        sp().edit().putString("user", user.toString()).apply();
    }

    public static User getUser() {
        try {
            JSONObject object = new JSONObject(sp().getString("user", ""));
            User user = new User();
            user.id = DataUtils.getString(object, "id");
            user.name = DataUtils.getString(object, "name");
            user.photo = DataUtils.getString(object, "photo");
            user.vipId = DataUtils.getString(object, "vip_id");
            user.time = object.optLong("time");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isVip() {
        User user = getUser();
        return isLogin() && user != null && user.time * 1000 > System.currentTimeMillis();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }
}
