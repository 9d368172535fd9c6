/*
 * Shows a bottom-anchored login chooser: the QQ, WeChat and phone icons each hand off to a
 * separate login path and then dismiss the dialog, while the cancel icon only dismisses it. The
 * static login helper builds and shows a fresh dialog on each call, so callers never keep an
 * instance.
 */
package com.kx.cp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.kx.cp.R;
import com.kx.cp.pay.WeChatPay;
import com.kx.cp.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        // Every icon wired here routes to the single onClick below, so a new icon needs both a
        // listener here and a case there.
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_qq:
                // The QQ helper takes an Activity, so this cast throws ClassCastException when the
                // dialog was built from a non-Activity context.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
