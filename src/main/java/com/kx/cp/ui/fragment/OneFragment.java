/*
 * Category screen: a horizontal tab strip of categories above a ViewPager that holds one
 * OnePageFragment per category. On a resume with no categories yet, getData fetches the list,
 * fills the strip and creates one page per entry, passing each category id through setId. Tab
 * clicks and page swipes both write the selected position into the adapter's index, redraw the
 * strip and center that tab, so the strip and the pager stay in step.
 */
package com.kx.cp.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.cp.R;
import com.kx.cp.adapter.OneQgAdapter;
import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.http.response.HttpData;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.CenterLayoutManager;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OneFragment extends BaseFragment {

    private ViewPagerFixed pager;
    private RecyclerView rlvQg;
    private List<ArticleEntity> qgData = new ArrayList<>();
    private OneQgAdapter qgAdapter;
    protected FragmentPagerAdapter adapter;
    private CenterLayoutManager centerLayoutManager;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rlvQg = findViewById(R.id.rlv_one_qg);
        rlvQg.setLayoutManager(centerLayoutManager);

        qgAdapter = new OneQgAdapter(getContext(), qgData);
        rlvQg.setAdapter(qgAdapter);

        pager = findViewById(R.id.vp_one);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume, so
        // each OnePageFragment starts its first load when it becomes the current page, not when it
        // is created.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance kept in mData, so the pager shows the same fragment that
                // received setId.
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        };
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(mData.size());
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                qgAdapter.index = position;
                qgAdapter.notifyDataSetChanged();
                centerLayoutManager.smoothScrollToPosition(rlvQg, position);
            }
        });

    }

    @Override
    protected void initData() {

        qgAdapter.setRecyclerOnItemClickListener((view, position) -> {
            qgAdapter.index = position;
            qgAdapter.notifyDataSetChanged();
            pager.setCurrentItem(position);
            centerLayoutManager.smoothScrollToPosition(rlvQg, position);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched only while it is empty, so coming back after a successful load sends
        // no new request; after a failure or an empty result, the next resume tries again.
        if (qgData.size() == 0) {
            getData();
        }
    }

    protected List<BaseFragment> mData = new ArrayList<>();

    private void getData() {
        showLoadLayout();
        HttpData.qgClassList(new BaseHttpListener() {
            @Override
            public void success(Object data) {
                qgData.clear();
                // The unchecked cast assumes the response is a collection of ArticleEntity.
                qgData.addAll((Collection<? extends ArticleEntity>) data);
                qgAdapter.notifyDataSetChanged();
                // Pages are appended in category order, so pager position i matches strip position
                // i.
                for (int i = 0; i < qgData.size(); i++) {
                    OnePageFragment f = new OnePageFragment();
                    f.setId(qgData.get(i).id);
                    mData.add(f);
                }
                adapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                removeLoadLayout();
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }
}
