/*
 * Checks that TKSetDefaultBrowserActivity's Start button starts a plain ACTION_VIEW intent for its
 * page, read back from Robolectric's record of started activities.
 */
package com.tk.bit.galaxybrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TKSetDefaultBrowserActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    // Start opens the page itself, not through a chooser, which has no "Always" to set a default.
    @Test
    public void startOpensThePageWithoutAChooser() {
        TKSetDefaultBrowserActivity activity = Robolectric.setupActivity(TKSetDefaultBrowserActivity.class);
        activity.findViewById(R.id.startBtn).performClick();
        // getNextStartedActivity returns the intent exactly as it was started, so a chooser would
        // show up here as ACTION_CHOOSER and fail the check on the action.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://backstage.example/defaultbrowser.html", started.getDataString());
    }
}
