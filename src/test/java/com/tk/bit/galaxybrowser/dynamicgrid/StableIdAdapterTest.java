/*
 * Checks under Robolectric that HotPageGridAdapter gives one item the same id wherever it appears
 * in its list. The same JSONObject placed at positions 0 and 1 must return equal getItemId values.
 */
package com.tk.bit.galaxybrowser.dynamicgrid;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.adapter.HotPageGridAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StableIdAdapterTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    @Test
    public void anItemListedTwiceHasItsIdAtBothPositions() {
        JSONObject site = new JSONObject();
        HotPageGridAdapter adapter = new HotPageGridAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(site, site), 4);
        assertEquals(adapter.getItemId(0), adapter.getItemId(1));
    }
}
