/*
 * Runs an Alipay payment off the main thread and reports the outcome through EventBus. startAlipay
 * stores the activity and order string in static fields, then starts a thread running payRunnable;
 * the runnable makes the blocking payV2 call and passes the result map to mHandler, which posts a
 * PayEntity success or failure event.
 */
package com.kx.cp.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static final int SDK_PAY_FLAG = 1001;

    private static Activity myActivity;
    private static String orderInfo = "";

    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The result travels as a Message so it is handled on mHandler's Looper rather than on
            // this worker thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first loads
     * this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is not used; only the status string decides which event is
                    // posted.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayEntity event = new PayEntity("支付成功");
                        EventBus.getDefault().post(event);
                    } else {
                        PayEntity event = new PayEntity("支付失败");
                        EventBus.getDefault().post(event);
                    }
                    break;
                }
            }
        }
    };


    public static void startAlipay(Activity myActivity, String orderInfo) {
        // Both fields must be set before the thread starts, because payRunnable reads them only
        // from these statics.
        ZFBPay.myActivity = myActivity;
        ZFBPay.orderInfo = orderInfo;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
