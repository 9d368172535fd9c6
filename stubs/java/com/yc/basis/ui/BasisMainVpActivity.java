// Stand-in for the maker's base library: a main screen of pages under tab
// labels; a tap on a label or a swipe changes page and marks the current label.
package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public abstract class BasisMainVpActivity extends BasisBaseActivity {

    protected ViewPagerFixed pager;
    protected List<Fragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY;
    protected int colorN;

    @Override
    protected void initData() {
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        pager.setOffscreenPageLimit(mData.size());
        pager.addOnPageChangeListener((ViewPagerFixed.pageChangeListener) this::select);
        for (int i = 0; i < textViews.size(); i++) {
            int position = i;
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(position));
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            boolean selected = i == position;
            textViews.get(i).setTextColor(selected ? colorY : colorN);
            textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, (selected ? drawablesY : drawablesN).get(i), null, null);
        }
    }
}
