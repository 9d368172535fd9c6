/*
 * Binds each commission title, marking the row whose position equals index as selected in the main
 * colour and every other row grey.
 */
package com.kx.cp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kx.cp.R;
import com.kx.cp.entity.ArticleEntity;
import com.yc.basis.base.ViewHolder;

import java.util.List;

/**
 * The row of commissions; the one at index is drawn as selected.
 */
public class OneQgAdapter extends BaseRecyclerAdapter<ArticleEntity> {

    /**
     * Changing index redraws nothing by itself; a notify call is needed for the highlight to move.
     */
    public int index;

    public OneQgAdapter(Context context, List<ArticleEntity> mData) {
        super(context, mData, R.layout.item_one_qg);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleEntity item, int position) {
        TextView name = holder.getView(R.id.tv_item_qg_name);
        name.setText(item.title);
        name.setSelected(position == index);
        name.setTextColor(context.getResources().getColor(position == index ? R.color.main_color : R.color.color_AAAAAA));
    }
}
