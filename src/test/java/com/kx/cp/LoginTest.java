/*
 * Covers the login dialog's four buttons, the phone-and-code login in LoginActivity against the
 * server from ServerTest, and the agreement links. The phone test steps through a local format
 * check, a server refusal, the countdown and agreement gating. It then tries a wrong code and
 * finishes with a successful login whose user name is read from SPUtils.
 */
package com.kx.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.cp.dialog.LoginDialog;
import com.kx.cp.ui.LoginActivity;
import com.kx.cp.ui.MainActivity;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Its last four digits, 1234, reappear in the expected user name.
     */
    private static final String PHONE = "13800001234";

    /**
     * Opens a new dialog on each call, taps one view and asserts that the tap dismissed it.
     */
    private Dialog tapInDialog(MainActivity activity, int id) {
        LoginDialog.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void dialogStartsEachLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapInDialog(activity, R.id.iv_login_sj);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapInDialog(activity, R.id.iv_login_wx);
        // This is the same text WeChatPay.api toasts when WeChat is absent, as it is under
        // Robolectric.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        tapInDialog(activity, R.id.iv_login_qq);
        tapInDialog(activity, R.id.iv_dialog_cancel);
        assertFalse(SPUtils.isLogin());
    }

    private LoginActivity activity;

    /**
     * Fills both fields before every click, so each step states its full input.
     */
    private void tap(int id, String phone, String code) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_yzm)).setText(code);
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void phoneLoginWithTheIssuedCode() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        TextView send = activity.findViewById(R.id.tv_login_send);
        // Ten digits fail the phone check, and the toast is there at once, with no wait.
        tap(R.id.tv_login_send, "1380000123", "");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A code the server refuses to send starts no countdown.
        ShadowToast.reset();
        tap(R.id.tv_login_send, "1380000123a", "");
        // The reset above keeps this wait from matching the previous toast, and the server must
        // also hold no code for this number.
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()) && server.smsCode("1380000123a") == null);
        assertTrue(send.isEnabled());
        tap(R.id.tv_login_send, PHONE, "");
        // The send button turning disabled marks the started countdown; the issued code is then
        // read back from the server.
        await(() -> !send.isEnabled());
        String code = server.smsCode(PHONE);

        tap(R.id.tv_login_dl, PHONE, "12345");
        // Five digits are rejected before agreement is checked.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_login_dl, PHONE, code);
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_xy).performClick();
        // Builds a code that surely differs: the issued one plus one, modulo 1000000 and
        // zero-padded, so 999999 becomes 000000.
        tap(R.id.tv_login_dl, PHONE, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.isLogin());
        tap(R.id.tv_login_dl, PHONE, code);
        await(activity::isFinishing);
        assertEquals("用户1234", SPUtils.getUser().name);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        TextView xy = activity.findViewById(R.id.tv_login_xy);
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        // The spans are expected in this order, each opening api.url plus its page name.
        String[] pages = {"agreement", "privacy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(xy);
            assertEquals(System.getProperty("api.url") + pages[i], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
    }
}
