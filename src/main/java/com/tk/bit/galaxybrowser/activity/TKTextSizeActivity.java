package com.tk.bit.galaxybrowser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

/**
 * Sets the web page text size in tens of percent (10 = 100%), from 50% to 200%. Every change is
 * stored at once and answered with RESULT_OK.
 */
public class TKTextSizeActivity extends AppCompatActivity {
    private static final int MIN_SIZE = 5;

    TextView valueText;
    TextView previewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size);
        valueText = (TextView) findViewById(R.id.textSizeValue);
        previewText = (TextView) findViewById(R.id.textSizePreview);
        int size = AppSettings.getInstance(this).getTextSize();
        showSize(size);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        seekBar.setProgress(size - MIN_SIZE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppSettings.getInstance(TKTextSizeActivity.this).setTextSize(progress + MIN_SIZE);
                showSize(progress + MIN_SIZE);
                setResult(RESULT_OK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.imbBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showSize(int size) {
        valueText.setText((size * 10) + "%");
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1.6f * size);
    }
}
