/*
 * Both entry points go through api(), which builds an IWXAPI and returns null after a toast when
 * WeChat is missing. Otherwise it registers the app id before the caller sends its request.
 */
package com.kx.cp.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

/**
 * WeChat login and payment through the WeChat SDK; both need the WeChat app.
 */
public class WeChatPay {

    /**
     * The app's WeChat app id (a placeholder until the app is registered with WeChat).
     */
    private static final String APP_ID = "wx0000000000000000";

    /**
     * Callers must check for null, and registerApp runs only once the install check has passed.
     */
    private static IWXAPI api(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还没有安装微信");
            return null;
        }
        api.registerApp(appId);
        return api;
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context, APP_ID);
        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat echoes state back in the auth response, so the reply can be matched to this
            // request.
            req.state = "login";
            api.sendReq(req);
        }
    }

    public static void pay(Activity activity, WeChatPayEntity entity) {
        // Payment registers under the app id carried in the order data, not under APP_ID.
        IWXAPI api = api(activity, entity.appid);
        if (api != null) {
            PayReq req = new PayReq();
            req.appId = entity.appid;
            req.partnerId = entity.partnerid;
            req.prepayId = entity.prepayid;
            req.packageValue = entity.packageValue;
            req.nonceStr = entity.noncestr;
            req.timeStamp = entity.timestamp;
            // Each field is passed on unchanged, because the signature covers these exact values
            // and any change made here would make it fail.
            req.sign = entity.sign;
            api.sendReq(req);
        }
    }
}
