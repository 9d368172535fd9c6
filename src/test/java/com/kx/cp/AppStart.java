package com.kx.cp;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.cp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the server stand-in, opens MainActivity under Robolectric, lets the first page
 * load and prints the texts that the screen shows (the tab labels and the current page).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTest {

    @Test
    public void start() {
        System.out.println("server stand-in: " + System.getProperty("api.url"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.rlv_one_data);
        await(() -> list.getChildCount() > 0);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
