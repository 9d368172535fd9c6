// Stand-in for the maker's base library: the base of every screen.
package com.yc.basis.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;

public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected void initData() {
    }

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            loadLayout = new ProgressBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(loadLayout, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            loadLayout = null;
        }
    }

    public void setTitleText(String title) {
        TextView tv = findViewById(R.id.tv_title);
        tv.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
