// Stand-in for the maker's base library: the VIP centre's plans, plan choice,
// end date and payment (logged out, it asks for login); a PayEntity is shown, a paid one reloads the user.
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasisVipActivity extends BasisBaseActivity {

    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf;
    protected TextView wxZf;
    protected View zfbZfLayout;
    protected View wxZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    protected HttpVip.PayType payType = new HttpVip.PayType();
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        zfbZf.setOnClickListener(v -> pay("zfb"));
        wxZf.setOnClickListener(v -> pay("wx"));
        showLoadLayout();
        HttpVip.vipList(payType, new BaseHttpListener() {
            @Override
            public void success(Object data) {
                mData.clear();
                mData.addAll((Collection<VipEntity>) data);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                removeLoadLayout();
            }
        });
    }

    private void pay(String type) {
        if (!SPUtils.isLogin()) {
            login();
        } else if (index < mData.size()) {
            showLoadLayout();
            HttpVip.order(mData.get(index).id, type, typeListener);
        }
    }

    protected void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    protected void setTimeText(User user, TextView tv) {
        timeView = tv;
        tv.setText(SPUtils.isVip() ? "到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd") : "未开通会员");
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity entity) {
        Toaster.toast(entity.msg);
        if ("支付成功".equals(entity.msg)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    setTimeText((User) data, timeView);
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }
}
