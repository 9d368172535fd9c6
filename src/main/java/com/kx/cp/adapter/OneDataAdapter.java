/*
 * Binds each category row: the title, a count label whose suffix depends on type, and the icon
 * Glide loads from item.icon.
 */
package com.kx.cp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kx.cp.R;
import com.kx.cp.entity.ArticleEntity;
import com.yc.basis.base.ViewHolder;

import java.util.List;

/**
 * Lesson categories: image, name and count; type 2 counts audio lessons, 3 video lessons.
 */
public class OneDataAdapter extends BaseRecyclerAdapter<ArticleEntity> {

    /**
     * Only 2 picks the audio suffix; the default 0 and any other value get the video one. For
     * example, number 12 with type 2 reads 12个音频.
     */
    private int type;

    public OneDataAdapter(Context context, List<ArticleEntity> mData) {
        super(context, mData, R.layout.item_one_data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, ArticleEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_item_data_name)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_item_data_count)).setText(item.number + (type == 2 ? "个音频" : "个视频"));
        Glide.with(context).load(item.icon).into((ImageView) holder.getView(R.id.iv_item_data_icon));
    }
}
