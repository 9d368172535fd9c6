/*
 * Shows one category's articles in a vertical list, using the paging flow of BaseRefreshFragment.
 * getData sends the current pageIndex and the category id through the inherited httpListener.
 * onSuccess replaces the list on a refresh and appends the next page otherwise. Tapping a row
 * opens ArticleDetailsActivity for that article.
 */
package com.kx.cp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.cp.R;
import com.kx.cp.adapter.ReadAdapter;
import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.http.response.HttpData;
import com.kx.cp.ui.ArticleDetailsActivity;
import com.yc.basis.base.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paged list for one category. setId must be called before the first load, because getData sends
 * id. It is kept in the arguments, so a restored page keeps it.
 */
public class OnePageFragment extends BaseRefreshFragment {

    private ReadAdapter adapter;
    private List<ArticleEntity> mData = new ArrayList<>();
    private RecyclerView rlvData;
    private String id;

    public void setId(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Reads id back from the arguments because the field is null in a fragment the system has
        // recreated; getArguments is null if setId was never called.
        id = getArguments().getString("id");
        rlvData = findViewById(R.id.rlv_one_data);
        rlvData.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReadAdapter(getContext(), mData);
        rlvData.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnItemClickListener((view, position) -> startArticleDetailsActivity(mData.get(position)));
    }

    private void startArticleDetailsActivity(ArticleEntity articleEntity) {
        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
        intent.putExtra("ArticleEntity", articleEntity);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty; inside OneFragment's pager this happens when the
        // page first becomes current.
        if (mData.size() == 0) {
            autoRefresh();
        }
    }


    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void getData() {
        HttpData.qinganList(pageIndex, id, httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object data) {
        if (isRefresh) {
            mData.clear();
        }
        // For example, after a refresh returns 20 items, a next page of 20 more leaves 40 rows.
        mData.addAll((Collection<? extends ArticleEntity>) data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(String msg) {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_page;
    }
}
