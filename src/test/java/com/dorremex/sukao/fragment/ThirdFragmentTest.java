/*
 * Tests that launch installs JXSKApplication and puts a ThirdFragment in the content view, that
 * the tab bar has two subject tabs in the order 科一 then 科四, and that selecting a tab clears the
 * background of the tab left behind.
 */
package com.dorremex.sukao.fragment;

import android.graphics.drawable.ColorDrawable;

import com.dorremex.sukao.JXSKApplication;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorremex.sukao.Launch.settle;
import static com.dorremex.sukao.Launch.startDownloaded;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ThirdFragmentTest {

    @Test
    public void startShowsSubjectTabs() {
        MainActivity activity = startDownloaded();
        assertTrue(RuntimeEnvironment.getApplication() instanceof JXSKApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ThirdFragment);
    }

    @Test
    public void twoSubjectTabsAndUnselectedTabLosesBackground() {
        TabLayout tabs = startDownloaded().findViewById(R.id.tl_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals("科一", tabs.getTabAt(0).getText().toString());
        assertEquals("科四", tabs.getTabAt(1).getText().toString());
        // Both tabs get a background first, so the test can see which one is cleared.
        tabs.getTabAt(0).view.setBackground(new ColorDrawable(0xFF1E88E5));
        tabs.getTabAt(1).view.setBackground(new ColorDrawable(0xFF1E88E5));
        tabs.getTabAt(1).select();
        // Runs the looper so that work from the selection listener completes before the checks.
        settle();
        assertNull(tabs.getTabAt(0).view.getBackground());
        assertNotNull(tabs.getTabAt(1).view.getBackground());
    }
}
