/*
 * Builds MainActivity through a controller and drives the tab pager, the fragments' lists and the
 * article screens against the server from ServerTest. Helpers find a fragment's view by position,
 * wait for a list to have rows, and advance the looper in 100 ms steps so the refresh layout's
 * animations can finish. The tests cover tab highlighting, opening audio and video categories,
 * article paging, refresh and details, and state kept across recreation.
 */
package com.kx.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.entity.DataTypeEnum;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.ui.ArticleDetailsActivity;
import com.kx.cp.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity already through
     * create, start and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();
    private final ViewPager pager = activity.findViewById(R.id.vp_main);

    private View page(int position) {
        // Assumes the fragment manager lists fragments in tab order.
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private RecyclerView list(View page, int id) {
        RecyclerView list = page.findViewById(id);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private int color(int label) {
        return ((TextView) activity.findViewById(label)).getCurrentTextColor();
    }

    private static boolean frames() {
        // Returns true so it can sit inside an await condition, moving time forward on each check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        int on = activity.getColor(R.color.main_color);
        assertEquals(on, color(R.id.tv_main_one));
        activity.findViewById(R.id.tv_main_two).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(on, color(R.id.tv_main_two));
        assertEquals(activity.getColor(R.color.color_AAAAAA), color(R.id.tv_main_one));
        // A programmatic page change, like a swipe, must move the highlight too.
        pager.setCurrentItem(3);
        assertEquals(on, color(R.id.tv_main_four));
    }

    private DetailsEntity openCategory(int tab, int count) {
        pager.setCurrentItem(tab);
        RecyclerView list = list(page(tab), R.id.rlv_one_data);
        assertEquals(count, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The started intent is only recorded, so the category is read back from its extra.
        return (DetailsEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("DetailsEntity");
    }

    @Test
    public void audioAndVideoCategoriesOpenTheirDetails() {
        // Tab 0 lists two categories, and the first opens as audio with pid 301.
        DetailsEntity audio = openCategory(0, 2);
        assertEquals(DataTypeEnum.Audio, audio.type);
        assertEquals(301, audio.pid);
        // Only the video classes under pid 251 are listed.
        DetailsEntity video = openCategory(2, 2);
        assertEquals(DataTypeEnum.Video, video.type);
        assertEquals(3, video.count);
    }

    @Test
    public void articlesPageByCommissionAndOpen() {
        activity.findViewById(R.id.tv_main_two).performClick();
        RecyclerView row = list(page(1), R.id.rlv_one_qg);
        assertEquals(3, row.getAdapter().getItemCount());
        ViewPager pages = page(1).findViewById(R.id.vp_one);
        View first = pages.getChildAt(0);
        RecyclerView articles = list(first, R.id.rlv_one_data);
        // The first commission's first page holds ten articles.
        assertEquals(10, articles.getAdapter().getItemCount());
        // Load-more appends the next page, pull-to-refresh replaces the list with page 1.
        SmartRefreshLayout refresh = first.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Load-more adds a second page of two, giving 12.
        await(() -> frames() && articles.getAdapter().getItemCount() == 12);
        // Lets the load-more finish before the refresh starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        await(() -> frames() && articles.getAdapter().getItemCount() == 10);

        articles.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        TextView content = details.findViewById(R.id.tv_article_content);
        await(() -> content.getText().length() > 0);
        // The title comes from the article extra, the body from the fetched HTML.
        assertEquals("清廉家风建设", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(content.getText().toString().startsWith("家风正则政风清。"));

        row.getChildAt(1).performClick();
        // Tapping the second commission turns the pager to page 1.
        assertEquals(1, pages.getCurrentItem());

        // A refused request shows the server's message.
        ArticleEntity missing = (ArticleEntity) intent.getSerializableExtra("ArticleEntity");
        // Uses an id the server has no article for.
        missing.id = "0";
        Robolectric.buildActivity(ArticleDetailsActivity.class, intent.putExtra("ArticleEntity", missing)).setup();
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void restoredArticlePageKeepsItsCommission() {
        activity.findViewById(R.id.tv_main_two).performClick();
        list(page(1), R.id.rlv_one_qg);
        // recreate destroys and rebuilds the activity with its saved state; the restored article
        // page must still load its commission's ten items.
        activity = controller.recreate().get();
        ViewPager pages = page(1).findViewById(R.id.vp_one);
        assertEquals(10, list(pages.getChildAt(0), R.id.rlv_one_data).getAdapter().getItemCount());
    }
}
