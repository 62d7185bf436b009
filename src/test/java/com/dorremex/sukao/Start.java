/*
 * Entry point that runs one Robolectric test through JUnitCore. The test starts the question
 * server, launches MainActivity as a new user and prints the consent dialog's message and buttons.
 * It then waits for both banks to download and prints each tab's name with its first four
 * main-list rows, and stops the server at the end.
 */
package com.dorremex.sukao;

import android.view.View;

import com.dorremex.sukao.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import questions.QuestionServer;

import static com.dorremex.sukao.Launch.item;
import static com.dorremex.sukao.Launch.page;
import static com.dorremex.sukao.Launch.text;

/**
 * The start, not a test: runs the launcher activity with the question server and prints the screen.
 */
public class Start {

    public static void main(String[] args) {
        // Goes through JUnitCore because Robolectric supplies the Android runtime only inside its
        // test runner.
        JUnitCore.main(Run.class.getName());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            HttpServer server = QuestionServer.start();
            MainActivity activity = Launch.start();
            View dialog = ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView();
            System.out.println(text(dialog, R.id.tv_message) + "\n[" + text(dialog, R.id.btn_submit) + "] " + text(dialog, R.id.tv_disagree));
            // Downloads finish on OkHttp threads, so the flags are polled while the looper runs.
            Launch.waitFor(Launch::downloaded);
            // One more settle lets the lists show the downloaded counts.
            Launch.settle();
            TabLayout tabs = activity.findViewById(R.id.tl_title);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("== " + tabs.getTabAt(i).getText());
                for (int j = 0; j < 4; j++) {
                    View item = item(page(activity, i), R.id.rv_list_1, j);
                    System.out.println(text(item, R.id.tv_title) + ": " + text(item, R.id.tv_slogan));
                }
            }
            // stop(0) shuts the server down without waiting for exchanges still in progress.
            server.stop(0);
        }
    }
}
