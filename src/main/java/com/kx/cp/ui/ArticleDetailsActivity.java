/*
 * Shows one article. The ArticleEntity extra supplies the title and the id, the id is fetched, and
 * the returned HTML string is rendered into the text view while a loading layout covers the
 * screen.
 */
package com.kx.cp.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.kx.cp.R;
import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.http.response.HttpData;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;

public class ArticleDetailsActivity extends BasisBaseActivity {

    private TextView content;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_article_details);
        content = findViewById(R.id.tv_article_content);
    }

    @Override
    protected void initData() {
        // The extra is required: without it entity is null and the next line throws.
        ArticleEntity entity = (ArticleEntity) getIntent().getSerializableExtra("ArticleEntity");
        setTitleText(entity.title);
        showLoadLayout();
        HttpData.qinganDetail(entity.id, new BaseHttpListener() {
            @Override
            public void success(Object data) {
                content.setText(Html.fromHtml((String) data));
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                // On error the loading layout goes away and the text stays empty.
                removeLoadLayout();
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }
}
