/*
 * Binds article rows: the title, the description, the node text, and the icon Glide loads from
 * item.icon.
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

public class ReadAdapter extends BaseRecyclerAdapter<ArticleEntity> {

    public ReadAdapter(Context context, List<ArticleEntity> mData) {
        super(context, mData, R.layout.item_read);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_item_read_title)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_item_read_desc)).setText(item.desc);
        ((TextView) holder.getView(R.id.tv_item_read_node)).setText(item.node);
        // Glide cancels the earlier request on a reused ImageView, so a recycled row doesn't end
        // up with a previous item's picture.
        Glide.with(context).load(item.icon).into((ImageView) holder.getView(R.id.iv_item_read_icon));
    }
}
