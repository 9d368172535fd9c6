/*
 * Loads a category's lessons page by page into mData and routes a tapped lesson by the category
 * type. For audio, a copy of the list and the tapped index go into PlayService's static fields and
 * the service is started. The service's state comes back as PlayUpdateUIEvent, which redraws the
 * control bar from those same static fields. The bar's buttons send PlayEvent commands over
 * EventBus instead of calling the service directly.
 */
package com.kx.cp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kx.cp.R;
import com.kx.cp.adapter.BaseRecyclerAdapter;
import com.kx.cp.entity.DataTypeEnum;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.http.response.HttpData;
import com.kx.cp.service.PlayEvent;
import com.kx.cp.service.PlayService;
import com.kx.cp.service.PlayUpdateUIEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A lesson category: its banner, description and count, and its lessons page by page. An audio
 * lesson plays in PlayService under a control bar, a video lesson in the VideoView.
 */
public class DetailsActivity extends BasisBaseActivity {

    private DetailsEntity entity;
    private List<DetailsEntity> mData = new ArrayList<>();
    private BaseRecyclerAdapter<DetailsEntity> adapter;
    private SmartRefreshLayout refreshLayout;
    private VideoView videoView;
    private View bar;
    private TextView barName;
    private ImageView barPlay;
    /**
     * The last page loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_details);
        entity = (DetailsEntity) getIntent().getSerializableExtra("DetailsEntity");
        setTitleText(entity.name);
        ((TextView) findViewById(R.id.tv_details_desc)).setText(entity.desc);
        ((TextView) findViewById(R.id.tv_details_count)).setText("共" + entity.count + "集");
        Glide.with(this).load(entity.banner).into((ImageView) findViewById(R.id.iv_details_banner));
        videoView = findViewById(R.id.vv_details);
        bar = findViewById(R.id.ll_details_yp);
        barName = findViewById(R.id.tv_details_yp_name);
        barPlay = findViewById(R.id.iv_details_yp_play);
        // The activity handles these clicks itself, and baseClick picks the command by view id.
        findViewById(R.id.iv_details_yp_up).setOnClickListener(this);
        findViewById(R.id.iv_details_yp_next).setOnClickListener(this);
        findViewById(R.id.iv_details_yp_close).setOnClickListener(this);
        barPlay.setOnClickListener(this);

        RecyclerView rlvData = findViewById(R.id.rlv_details);
        rlvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<DetailsEntity>(this, mData, R.layout.item_details) {
            @Override
            protected void convert(ViewHolder holder, DetailsEntity item, int position) {
                ((TextView) holder.getView(R.id.tv_item_details_name)).setText(item.name);
                holder.getView(R.id.tv_item_details_vip).setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setRecyclerOnItemClickListener((view, position) -> play(position));
        rlvData.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getData(page + 1));
        // Paired with the unregister in onDestroy; without it PlayUpdateUIEvent would never reach
        // the bar.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Runs before any data arrives, so a track already playing from another screen shows in
        // the bar at once.
        updateBar();
        showLoadLayout();
        getData(1);
    }

    /**
     * The page parameter shadows the field, and the field is set only on success. So after page 2
     * has loaded, a failed request for page 3 leaves page at 2, and the next swipe asks for 3
     * again.
     */
    private void getData(int page) {
        HttpData.qinganVideoDetail(String.valueOf(entity.pid), page, entity.type, new BaseHttpListener() {
            @Override
            public void success(Object data) {
                DetailsActivity.this.page = page;
                // Pages are appended and the list is never cleared, so page 1 is loaded only once
                // per screen.
                mData.addAll((Collection<? extends DetailsEntity>) data);
                adapter.notifyDataSetChanged();
                // Both paths end the load-more spinner and the loading layout, so neither stays up
                // after a failure.
                refreshLayout.finishLoadMore();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                refreshLayout.finishLoadMore();
                removeLoadLayout();
            }
        });
    }

    private void play(int position) {
        DetailsEntity item = mData.get(position);
        if (entity.type == DataTypeEnum.Audio) {
            // PlayService checks the VIP-only items itself.
            PlayService.mData = new ArrayList<>(mData);
            // mData was copied into the service just above, so later load-more pages extend this
            // screen's list only; the index refers to that copy.
            PlayService.playIndex = position;
            PlayService.albumId = entity.pid;
            startService(new Intent(this, PlayService.class));
            // The static fields are filled before the play event is posted, so they are in place
            // when it arrives.
            EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
        } else if (item.status == 1 && !SPUtils.isVip()) {
            // status 1 marks a VIP-only lesson; for a non-VIP user the VideoView keeps whatever it
            // had.
            Toaster.toast("该资源需要VIP才能播放哦~");
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(item.url));
            videoView.start();
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, so updateBar may touch views even when the event
     * is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayUpdateUIEvent event) {
        updateBar();
    }

    private void updateBar() {
        // The bar shows only while playIndex falls inside the service's list. Once close empties
        // that list, every index fails 0 <= i < 0 and the bar hides.
        boolean playing = PlayService.playIndex >= 0 && PlayService.playIndex < PlayService.mData.size();
        bar.setVisibility(playing ? View.VISIBLE : View.GONE);
        if (playing) {
            barName.setText(PlayService.mData.get(PlayService.playIndex).name);
            barPlay.setImageResource(PlayService.isPlay() ? R.drawable.jixu : R.drawable.zanting);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        // Each button only posts a PlayEvent; the bar redraws later, when the service answers with
        // PlayUpdateUIEvent.
        switch (v.getId()) {
            case R.id.iv_details_yp_up:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
                break;
            case R.id.iv_details_yp_play:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.isPlay));
                break;
            case R.id.iv_details_yp_next:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
                break;
            case R.id.iv_details_yp_close:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.close));
                break;
        }
    }
}
