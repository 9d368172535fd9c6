/*
 * Fills the inherited "me" page views from SPUtils. setUser shows logged-out defaults or the
 * stored user's photo and name, depending on whether a token is stored. setVipText sets the
 * membership label and its switch. login opens the login dialog only for logged-out users.
 */
package com.kx.cp.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;

import com.kx.cp.R;
import com.kx.cp.dialog.LoginDialog;
import com.kx.cp.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

/**
 * “我的”
 */
public class MeFragment extends MeBasisFragment {
    @Override
    protected void setUser() {
        vivo();
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }

    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            // For members the switch follows the stored ad setting; for everyone else it is off.
            vipKg.setSelected(SPUtils.getAd());

            long l = SPUtils.getUser().time;
            // The expiry date is shown only when the stored time is above 1000, formatted as
            // yyyy-MM-dd. A time of 0 leaves only the plain "会员中心" label.
            if (l > 1000) {
                vip.setText("会员中心      到期时间:" + DataUtils.timeToData(l, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }

        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        TextView textView = findViewById(R.id.linkTv);
        Linkify.addLinks(textView, Linkify.ALL);

    }

    @Override
    protected void login() {
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
