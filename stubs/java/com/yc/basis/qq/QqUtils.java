// Stand-in for QQ sign-in (the maker's QQ helper and Tencent's QQ SDK, not served): signs nobody in
// and posts a failed login (flag "0").
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {

    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Toaster.toast("QQ登录不可用");
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
