// Stand-in for the maker's base library: the account calls (SMS code, phone
// login, user info) against the server at BasisInfo.ip.
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpCommon {

    public static void sms(String phone, BaseHttpListener listener) {
        post("sms", new HttpBody().add("phone", phone), listener, listener::success);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        post("mobile-login", new HttpBody().add("phone", phone).add("code", code), listener, info -> {
            JSONObject object = new JSONObject(info);
            SPUtils.setToken(object.getString("token"));
            SPUtils.setUser(object.getJSONObject("user"));
            listener.success(SPUtils.getUser());
            EventBus.getDefault().post(new LoginEventEntity("1"));
        });
    }

    public static void getUserInfo(BaseHttpListener listener) {
        post("user-info", new HttpBody().add("token", SPUtils.getToken()), listener, info -> {
            SPUtils.setUser(new JSONObject(info).getJSONObject("user"));
            listener.success(SPUtils.getUser());
        });
    }

    interface Success {
        void run(String info) throws JSONException;
    }

    static void post(String name, HttpBody body, BaseHttpListener listener, Success success) {
        OkhttpManager.getInstance().post(BasisInfo.ip + name, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                success.run(info);
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }
}
