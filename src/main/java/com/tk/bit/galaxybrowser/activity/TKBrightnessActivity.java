package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.Logger;

/**
 * Lets the user pick a brightness on a 0–255 scale and shows it as a percentage. The value is
 * written to the system setting and to this window only when a drag ends.
 */
public class TKBrightnessActivity extends Activity {
    @BindView(R.id.brightbar)
    SeekBar brightbar;
    @BindView(R.id.txtPercentage)
    TextView txtPerc;
    private int brightness;
    private ContentResolver contentResolver;
    private Window window;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness);
        initViews();

        // Get the current system brightness
        try {
            // This must run after initViews(), which assigns contentResolver. If the read throws,
            // brightness stays 0 and the label keeps its layout text.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            // For example, 128 / 255 * 100 = 50.19, which the int cast shows as "50%".
            float parcentage = (brightness / (float) 255) * 100;
            txtPerc.setText((int) parcentage+"%");
        }
        catch (Exception e) { Logger.logException(e);
        }

        // Set the progress of the seek bar based on the system's brightness
        brightbar.setProgress(brightness);

        // Register OnSeekBarChangeListener to indicate when the user interacts with the seek bar.

        brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress ticks only update the label. The setting and the window change once per
            // drag, here.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Set the system brightness using the brightness variable value
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                // Apply the screen brightness value to the system, this will change the value in Settings ---> Display ---> Brightness level.
                // Refreshes the window
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                // Set the brightness of this window
                layoutpars.screenBrightness = brightness / (float) 255;
                // Apply attribute changes to this window
                window.setAttributes(layoutpars);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Set the value for the brightness, minimum is 20
                if (progress <= 20) {
                    brightness = 20;
                }
                else {
                    brightness = progress;
                }
                float parcentage = (brightness / (float) 255) * 100;
                txtPerc.setText((int) parcentage+"%");
            }
        });
    }
    /**
     * This must run before anything reads brightbar, txtPerc, contentResolver or window, since all
     * of them are assigned here. The max of 255 matches the divisor used in the percentage math.
     */
    public void initViews(){
        ButterKnife.bind(this);
        contentResolver = getContentResolver();
        window = getWindow();
        // Set the maximum value to 255
        brightbar.setMax(255);
        // Set the increment value to 1, this is value changes by left and right keyboard keys only
        brightbar.setKeyProgressIncrement(1);
    }
}
