/*
 * Test helpers shared by the Robolectric tests. start builds and sets up MainActivity, keeps its
 * controller for lifecycle calls, and runs the main looper for 100 ms so that posted work
 * finishes. startDownloaded and downloaded use the two isDownlaodData flags to skip or detect bank
 * downloads. waitFor polls a condition with real sleeps, and page, item and text reach into the
 * tab pages, list rows and text views.
 */
package com.dorremex.sukao;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.fragment.SubjectFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Launch {
    /** The last start's activity controller, to drive its lifecycle. */
    public static ActivityController<MainActivity> controller;

    public static MainActivity start() {
        // Each call overwrites controller, so it always refers to the latest start.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Starts with both question banks already downloaded, so no request is made. */
    public static MainActivity startDownloaded() {
        SPUtils.setParam("isDownlaodData1", true);
        SPUtils.setParam("isDownlaodData4", true);
        return start();
    }

    public static boolean downloaded() {
        return (boolean) SPUtils.getParam("isDownlaodData1", false) && (boolean) SPUtils.getParam("isDownlaodData4", false);
    }

    public static void settle() {
        // idleFor advances the main looper's clock by 100 ms and runs the tasks due in that
        // window, including callbacks that HttpBuiler posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Settles until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms sleeps, about five seconds, giving real OkHttp threads
        // time to finish before the final assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static SubjectFragment page(MainActivity activity, int position) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Pages are the content fragment's child fragments in tab order, so position 0 is the
        // first tab.
        return (SubjectFragment) tabs.getChildFragmentManager().getFragments().get(position);
    }

    public static View item(SubjectFragment page, int listId, int position) {
        RecyclerView list = page.requireView().findViewById(listId);
        // Works only for rows that are already laid out, because off-screen positions have no view
        // holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
