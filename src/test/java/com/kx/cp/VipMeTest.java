/*
 * Robolectric tests that drive the VIP centre screen and the main screen's fourth tab against the
 * server that ServerTest starts, checking their texts, dialogs, toasts and started activities.
 * Answers to requests arrive on the main looper, so the tests sign in through login, which chains
 * the SMS and phone-login calls and pumps the looper with await between them. The first test
 * covers plans, plan choice and both pay buttons, first logged out and then logged in. The second
 * follows the page through login, a VIP user stored by hand, and logout.
 */
package com.kx.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.kx.cp.dialog.LoginDialog;
import com.kx.cp.ui.MainActivity;
import com.kx.cp.ui.VipActivity;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipMeTest extends ServerTest {

    private static void login(String phone) {
        // A one-element array lets the anonymous listener count its successes; success runs on the
        // main looper, which await pumps from the test thread.
        int[] done = {0};
        BaseHttpListener listener = new BaseHttpListener() {
            @Override
            public void success(Object data) {
                done[0]++;
            }

            @Override
            public void error(String msg) {
            }
        };
        HttpCommon.sms(phone, listener);
        await(() -> done[0] == 1);
        HttpCommon.mobileLogin(phone, server.smsCode(phone), listener);
        await(() -> done[0] == 2);
    }

    private static void awaitToast(String text) {
        // Polls until the newest toast has this exact text; an earlier toast with the same text
        // doesn't end the wait unless it is still the latest.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void vipCentreListsPlansAndPaymentsEndUnpaid() {
        VipActivity activity = Robolectric.setupActivity(VipActivity.class);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof LoginDialog);
        GridView plans = activity.findViewById(R.id.gv_vip);
        // The plans load asynchronously, and the server is expected to offer three of them.
        await(() -> plans.getCount() == 3);
        activity.findViewById(R.id.tv_vip_zfb).performClick();
        // Logged out, pay calls login() instead of ordering, and a new dialog is expected from it.
        assertNotSame(asked, ShadowDialog.getLatestDialog());

        login("13800005678");
        // A fresh activity after login so the plan load runs with the stored token; getChildCount
        // waits for laid-out item views, not just the adapter count.
        activity = Robolectric.setupActivity(VipActivity.class);
        GridView grid = activity.findViewById(R.id.gv_vip);
        await(() -> grid.getChildCount() == 3);
        assertEquals("¥18.00", text(grid.getChildAt(0), R.id.tv_vip_item_zfb));
        assertEquals("未开通会员", text(activity.getWindow().getDecorView(), R.id.tv_vip_time));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Runs the pending layout pass so the redrawn item views show the new selection before it
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(grid.getChildAt(1).findViewById(R.id.ll_vip_item).isSelected());
        activity.findViewById(R.id.tv_vip_zfb).performClick();
        // The PayTask stub answers unpaid at once, so the Alipay path is expected to end in this
        // toast.
        awaitToast("支付失败");
        activity.findViewById(R.id.tv_vip_wx).performClick();
        awaitToast("您还没有安装微信");
    }

    @Test
    public void mePageFollowsLoginVipAndLogout() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_main_four).performClick();
        View me = activity.getWindow().getDecorView();
        assertEquals("未登录", text(me, R.id.tv_me_name));
        me.findViewById(R.id.tv_me_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        login("13800005678");
        assertEquals("用户5678", text(me, R.id.tv_me_name));
        assertEquals("退出登录", text(me, R.id.tv_me_login));
        assertEquals("会员中心", text(me, R.id.tv_me_vip));

        // Stores a user whose VIP end, in seconds, is one day (86400 s) from now, then posts a
        // successful login event so the page re-reads the user without the server.
        SPUtils.setUser(new JSONObject().put("name", "会员").put("time", System.currentTimeMillis() / 1000 + 86400));
        EventBus.getDefault().post(new LoginEventEntity("1"));
        assertTrue(text(me, R.id.tv_me_vip).startsWith("会员中心      到期时间:"));
        me.findViewById(R.id.iv_me_kg).performClick();
        assertTrue(me.findViewById(R.id.iv_me_kg).isSelected());
        me.findViewById(R.id.tv_me_vip).performClick();
        // Only the intent is checked; Robolectric doesn't launch the next activity.
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same button now logs out, and the labels return to their logged-out texts.
        me.findViewById(R.id.tv_me_login).performClick();
        assertEquals("未登录", text(me, R.id.tv_me_name));
        assertEquals("会员中心", text(me, R.id.tv_me_vip));
    }
}
