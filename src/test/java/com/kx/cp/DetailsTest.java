/*
 * Opens DetailsActivity with a DetailsEntity extra against the server from ServerTest and checks
 * both lesson paths. The audio test builds PlayService itself from the intent the activity
 * recorded, because Robolectric only records startService. It then walks auto-advance, next, up,
 * pause, screen-off and close through the bar and broadcasts. The video test checks the
 * VideoView's URI and the VIP gating.
 */
package com.kx.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.cp.entity.DataTypeEnum;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.service.PlayService;
import com.kx.cp.ui.DetailsActivity;
import com.kx.cp.ui.MainActivity;
import com.yc.basis.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DetailsActivity activity;
    private RecyclerView list;

    private void open(int pid, DataTypeEnum type) {
        DetailsEntity entity = new DetailsEntity();
        entity.pid = pid;
        entity.type = type;
        activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app, DetailsActivity.class).putExtra("DetailsEntity", entity)).setup().get();
        list = activity.findViewById(R.id.rlv_details);
        // The indices 0 to 2 used below need exactly these three rows.
        await(() -> list.getChildCount() == 3);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click queued on the main looper before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the track name plus a " paused" suffix when not playing, so one equality checks both
     * the track and its state.
     */
    private String playing() {
        return PlayService.mData.get(PlayService.playIndex).name + (PlayService.isPlay() ? "" : " paused");
    }

    @Test
    public void audioPlaysInTheServiceUnderTheBar() throws Exception {
        // Every source reports a 1000 ms duration with no preparation delay, so a track finishes
        // after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(301, DataTypeEnum.Audio);
        list.getChildAt(0).performClick();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(PlayService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        String first = PlayService.mData.get(0).name;
        assertEquals(first, playing());
        assertEquals(PlayService.mData.get(0).url, PlayService.url);
        assertEquals(first, ((TextView) activity.findViewById(R.id.tv_details_yp_name)).getText().toString());

        // A finished track moves on; the third one is VIP-only and does not play; next and up wrap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1500 ms passes the 1000 ms end of track 0, so completion moves the index to 1.
        assertEquals(1, PlayService.playIndex);
        tap(R.id.iv_details_yp_next);
        // Index 2 is reached but not started, hence the paused suffix and the VIP toast.
        assertEquals(PlayService.mData.get(2).name + " paused", playing());
        assertEquals("该资源需要VIP才能播放哦~", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("nextCp"));
        shadowOf(getMainLooper()).idle();
        // From index 2, the broadcast's next wraps to 0.
        assertEquals(first, playing());
        tap(R.id.iv_details_yp_up);
        // Up from 0 wraps to the last index, 2.
        assertEquals(2, PlayService.playIndex);
        tap(R.id.iv_details_yp_up);
        tap(R.id.iv_details_yp_play);
        // The second up lands on 1 and plays it; the play button then toggles it to paused.
        assertEquals(PlayService.mData.get(1).name + " paused", playing());

        // Screen-off brings the app to the front only while playing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        tap(R.id.iv_details_yp_play);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        // Once the tap resumes playback, the same broadcast opens MainActivity, whereas nothing
        // was launched while paused.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.iv_details_yp_close);
        // An empty list fails updateBar's range check, so the bar hides, and the service is
        // stopped.
        assertTrue(PlayService.mData.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_details_yp).getVisibility());
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void videoPlaysInTheVideoViewAndVipOnlyForVip() throws Exception {
        open(303, DataTypeEnum.Video);
        VideoView video = activity.findViewById(R.id.vv_details);
        list.getChildAt(0).performClick();
        String url = shadowOf(video).getVideoURIString();
        assertTrue(url.endsWith(".mp4"));
        list.getChildAt(2).performClick();
        // Row 2 is VIP-only, so the URI stays that of row 0's .mp4 and a toast appears.
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals("该资源需要VIP才能播放哦~", ShadowToast.getTextOfLatestToast());

        SPUtils.setToken("token");
        // Sets a token and a user whose time lies 86400 s, one day, past now, which the test
        // expects to count as VIP.
        SPUtils.setUser(new JSONObject().put("time", System.currentTimeMillis() / 1000 + 86400));
        list.getChildAt(2).performClick();
        assertFalse(url.equals(shadowOf(video).getVideoURIString()));
    }
}
