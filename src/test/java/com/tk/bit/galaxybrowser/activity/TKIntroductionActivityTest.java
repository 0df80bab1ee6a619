/*
 * Checks TKIntroductionActivity's pager: it has four pages, Start is hidden except on the last
 * page and is hidden again on paging back, and Skip finishes the activity.
 */
package com.tk.bit.galaxybrowser.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TKIntroductionActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }


    // Four pages; Start shows only on the last one and closes the intro.
    @Test
    public void pagesThroughAndCloses() {
        TKIntroductionActivity activity = Robolectric.setupActivity(TKIntroductionActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        View start = activity.findViewById(R.id.btnStart);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // Items are zero-based, so 3 is the fourth and last page.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());

        // Skip is clicked here rather than Start, and isFinishing shows the activity has finished.
        activity.findViewById(R.id.btnSkip).performClick();
        assertTrue(activity.isFinishing());
    }
}
