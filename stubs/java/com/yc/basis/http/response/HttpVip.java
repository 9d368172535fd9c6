// Stand-in for the maker's base library: the VIP plans, the enabled pay types
// and the orders, against the server at BasisInfo.ip.
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpVip {

    public interface PayTypeListener {
        void weChat(WeChatPayEntity weChatPayEntity);

        void aliPay(String ali);

        void error();
    }

    public static class PayType {
        public boolean isZfbPay;
        public boolean isWxPay;
    }

    // Hands the plans to success, after marking in payType which pay types the server enables.
    public static void vipList(PayType payType, BaseHttpListener listener) {
        HttpCommon.post("vip-list", new HttpBody(), listener, info -> {
            JSONObject object = new JSONObject(info);
            payType.isZfbPay = object.optInt("zfb") == 1;
            payType.isWxPay = object.optInt("wx") == 1;
            JSONArray array = object.getJSONArray("data");
            List<VipEntity> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                VipEntity vip = new VipEntity();
                vip.id = item.optString("id");
                vip.name = item.optString("name");
                vip.zfbMoney = item.optString("zfb_money");
                vip.wxMoney = item.optString("wx_money");
                list.add(vip);
            }
            listener.success(list);
        });
    }

    // type is "zfb" (Alipay) or "wx" (WeChat)
    public static void order(String vipId, String type, PayTypeListener listener) {
        HttpBody body = new HttpBody().add("token", SPUtils.getToken()).add("vip_id", vipId).add("type", type);
        HttpCommon.post("order", body, new BaseHttpListener() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void error(String msg) {
                listener.error();
            }
        }, info -> {
            JSONObject object = new JSONObject(info);
            if ("zfb".equals(type)) {
                listener.aliPay(object.getString("data"));
                return;
            }
            JSONObject data = object.getJSONObject("data");
            WeChatPayEntity entity = new WeChatPayEntity();
            entity.appid = data.getString("appid");
            entity.partnerid = data.getString("partnerid");
            entity.prepayid = data.getString("prepayid");
            entity.packageValue = data.getString("package");
            entity.noncestr = data.getString("noncestr");
            entity.timestamp = data.getString("timestamp");
            entity.sign = data.getString("sign");
            listener.weChat(entity);
        });
    }
}
