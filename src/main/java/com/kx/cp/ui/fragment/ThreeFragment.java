/*
 * Video section: a two-column grid of video categories, fetched from HttpData.qinganVideoClass
 * under the fixed parent id "251" while the grid is still empty. Tapping a cell copies that
 * ArticleEntity into a DetailsEntity of type Video and opens DetailsActivity with it.
 */
package com.kx.cp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.cp.R;
import com.kx.cp.adapter.OneDataAdapter;
import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.entity.DataTypeEnum;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.http.response.HttpData;
import com.kx.cp.ui.DetailsActivity;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThreeFragment extends BaseFragment {

    private RecyclerView rlvData;
    private List<ArticleEntity> mData = new ArrayList<>();
    private OneDataAdapter dataAdapter;


    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_one_title);
        title.setText("视频学");
        StatusBarUtil.setStatusBarHeight(title);

        rlvData = findViewById(R.id.rlv_one_data);
        rlvData.setNestedScrollingEnabled(false);
        rlvData.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dataAdapter = new OneDataAdapter(getContext(), mData);
        dataAdapter.setType(3);
        rlvData.setAdapter(dataAdapter);
    }

    @Override
    protected void initData() {
        dataAdapter.setRecyclerOnItemClickListener((view, position) -> startDetailsActivity(mData.get(position)));
    }

    private void startDetailsActivity(ArticleEntity articleEntity) {
        DetailsEntity entity = new DetailsEntity();
        // id must be a decimal integer string; any other value makes parseInt throw
        // NumberFormatException, and no screen opens.
        entity.pid = Integer.parseInt(articleEntity.id);
        // Fields are renamed on the way: number becomes count, title becomes name and icon becomes
        // banner.
        entity.count = articleEntity.number;
        entity.desc = articleEntity.desc;
        entity.name = articleEntity.title;
        entity.banner = articleEntity.icon;
        entity.type = DataTypeEnum.Video;
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        // DetailsActivity must read the entity with the same key, "DetailsEntity".
        intent.putExtra("DetailsEntity", entity);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while the grid is empty, so a failed or empty result is retried on the next
        // resume.
        if (mData.size() == 0) {
            getData();
        }
    }


    @Override
    public void baseClick(View v) {

    }

    protected void getData() {
        // The loading layout shown here is removed in both callbacks of getVideoClass.
        showLoadLayout();
        getVideoClass("251");
    }

    private void getVideoClass(String pid) {
        HttpData.qinganVideoClass(1, 2, pid, new BaseHttpListener() {
            @Override
            public void success(Object data) {
                // Appends without clearing; onResume starts this request only while the list is
                // empty.
                mData.addAll((Collection<? extends ArticleEntity>) data);
                dataAdapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                removeLoadLayout();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }
}
