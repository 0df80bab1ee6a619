/*
 * Runs TKBrightnessActivity under Robolectric against the emulated system settings. It seeds
 * SCREEN_BRIGHTNESS and checks that the slider and the percentage label start from it. It then
 * ends drags by calling the slider's listener directly, and checks the label, the stored setting
 * and the window's brightness after each one.
 */
package com.tk.bit.galaxybrowser.activity;

import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TKBrightnessActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }


    // The slider shows the system brightness; the end of a drag writes the new value (at least 20).
    @Test
    public void sliderSetsBrightness() throws Exception {
        // The value is written before setupActivity, and the checks right after show the activity
        // reads it at startup; 128 of 255 is about 50.2, shown as "50%".
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        TKBrightnessActivity activity = Robolectric.setupActivity(TKBrightnessActivity.class);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.brightbar);
        TextView label = (TextView) activity.findViewById(R.id.txtPercentage);
        assertEquals(128, bar.getProgress());
        assertEquals("50%", label.getText().toString());

        bar.setProgress(200);
        // Setting progress fires no end-of-drag event, so the listener is taken from the shadow
        // and onStopTrackingTouch is called by hand; 200/255 is about 78.4, shown as "78%".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("78%", label.getText().toString());
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // The window's brightness is the 0 to 255 setting scaled to a 0 to 1 float, so 200 becomes
        // about 0.784.
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);

        bar.setProgress(5);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A progress of 5 is stored as the floor of 20.
        assertEquals(20, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
