/*
 * Phone-number login screen: the user enters a phone number, requests an SMS code, ticks the
 * agreement sentence and submits. initView builds that sentence, and initData turns its two titles
 * into tappable links and clears the stored agreement, so the user must agree again on each visit.
 * baseClick handles taps on the send, login and agreement views. A successful code request starts
 * a 60-second countdown on the send button, and onDestroy cancels it.
 */
package com.kx.cp.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.cp.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

public class LoginActivity extends BasisBaseActivity {

    /**
     * Created only after an SMS request succeeds and null until then, which is why onDestroy
     * checks it.
     */
    private CountDownTimer timer;
    private EditText phone;
    private EditText yzm;
    private TextView send;
    private TextView xy;
    /**
     * Built in initView and searched by initData to place the link spans, so initView must run
     * before initData.
     */
    private String value;
    private String desc = "用户协议";
    private String desc2 = "隐私政策";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
        xy.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // indexOf returns the first match, so each span covers the first occurrence of its title.
        // If the app name had 3 characters, desc would start at 7 + 3 = 10 and its span would be
        // [10, 14).
        final int index = value.indexOf(desc);
        final int index2 = value.indexOf(desc2);
        SpannableString ss = new SpannableString(value);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // xy is disabled before the agreement page opens and is re-enabled 200 ms later by
                // a task posted to the view's own queue.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            // Overriding this without calling super drops ClickableSpan's default link color and
            // underline; the color comes from the ForegroundColorSpan added below.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index, index + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index, index + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index2, index2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(ss);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        // LinkMovementMethod passes taps on the text to the ClickableSpans; without it the two
        // titles cannot be clicked.
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    private void time() {
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                // Integer division truncates, so 59,400 ms left shows as "59S".
                send.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps running after the activity is destroyed, so cancelling it stops
        // further ticks from writing to the button.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_dl:
                // The checks run in order, and the first one that fails shows its message and
                // returns. For example, a 10-digit number stops here before the code or the
                // agreement is checked. Only lengths are checked: 11 characters for the phone and
                // 6 for the code.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                // Both callbacks remove the loading layout; on success the activity also finishes.
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadLayout();
                    }
                });

                break;
            case R.id.tv_login_send:
                // Requesting a code only needs a valid phone length. The countdown starts only
                // after the server call succeeds, so a failed request leaves the button usable.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadLayout();
                    }
                });

                break;
            case R.id.tv_login_xy:
                // Each tap on xy flips the stored agreement and swaps the left icon to match.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
        }
    }
}
