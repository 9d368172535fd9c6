// Stand-in for the maker's base library: the "me" page: photo, name,
// log-in / log-out, the VIP line and the ad switch, refreshed on resume and on a login event.
package com.yc.basis.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MeBasisFragment extends BaseFragment {

    protected ImageView userPhoto;
    protected TextView userName;
    protected TextView login;
    protected TextView vip;
    protected View vipKg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_kg);
        login.setOnClickListener(v -> {
            if (SPUtils.isLogin()) {
                SPUtils.logout();
                refresh();
            } else {
                login();
            }
        });
        vip.setOnClickListener(v -> startVipActivity());
        vipKg.setOnClickListener(v -> {
            if (SPUtils.isVip()) {
                SPUtils.setAd(!SPUtils.getAd());
                setVipText();
            } else {
                startVipActivity();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void baseClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventEntity entity) {
        refresh();
    }

    private void refresh() {
        setUser();
        setVipText();
    }

    // The maker's app-store channel tweak: this replacement has no channel, so it does nothing.
    protected void vivo() {
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
