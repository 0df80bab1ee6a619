/*
 * Robolectric test that builds an ImageLoader under the hdpi density qualifier and checks the
 * image size it computes.
 */
package com.tk.bit.galaxybrowser.ui.imageloader;

import com.tk.bit.galaxybrowser.FreshStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void imagesScaleByTheWholeScreenDensity() {
        // Robolectric's hdpi density is 1.5, so the expected 225 is 150 multiplied by 1.5.
        assertEquals(225, new ImageLoader(RuntimeEnvironment.getApplication(), false, true).imageSize);
    }
}
