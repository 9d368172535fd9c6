/*
 * Membership purchase screen built on state inherited from BasisVipActivity: the plan list mData,
 * the selected index, the payType flags and typeListener. initView supplies the listener, which
 * hands a WeChat order entity or an Alipay string to the matching payment helper. It also supplies
 * the grid adapter that renders each plan. initData shows a login dialog to logged-out users;
 * otherwise it passes the cached user to setTimeText right away and again after getUserInfo
 * succeeds. Login events arrive from EventBus on the main thread and update the user and the time
 * view.
 */
package com.kx.cp.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.cp.R;
import com.kx.cp.dialog.LoginDialog;
import com.kx.cp.pay.WeChatPay;
import com.kx.cp.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    private TextView vipName, time;
    private GridView gv;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Each of the three callbacks removes the loading layout, however the pay-type request
        // ends.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity weChatPayEntity) {
                WeChatPay.pay(VipActivity.this, weChatPayEntity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String ali) {
                ZFBPay.startAlipay(VipActivity.this, ali);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        adapter = new CommonAdapter<VipEntity>(VipActivity.this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity item, int position) {
                View ll = holder.getView(R.id.ll_vip_item);
                TextView name = holder.getView(R.id.tv_vip_item_name);
                TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView iv = holder.getView(R.id.iv_vip_tj);
                // Highlights only the row whose position equals the inherited index, which
                // setIndex receives when a grid cell is tapped.
                ll.setSelected(position == index);
                name.setText(item.name);
                zfb.setText(DataUtils.getYuan() + item.zfbMoney);
                wx.setText(DataUtils.getYuan() + item.wxMoney);
                // Each price line is shown only when the inherited payType enables that payment
                // method.
                wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // vipName is set while rows are bound. It shows the name of the plan whose id
                // equals user.vipId, but only once that row has been bound; if no plan matches, it
                // keeps its earlier text.
                if (user != null && !DataUtils.isEmpty(user.vipId)) {
                    if (user.vipId.equals(item.id)) {
                        vipName.setText(item.name);
                    }
                }


                iv.setVisibility(View.GONE);
            }
        };

        gv.setAdapter(adapter);

        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));


    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            setTimeText(user, time);
            // The response object is not used. After a success the user is read again from
            // SPUtils, and after an error the time text set just above stays.
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        // Flag "1" counts as a successful login. Any other flag keeps the previous user, which may
        // be null, and the time text is redrawn from that user in both cases.
        if ("1".equals(entity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View v) {

    }
}
