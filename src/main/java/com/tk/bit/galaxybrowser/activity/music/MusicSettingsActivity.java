package com.tk.bit.galaxybrowser.activity.music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tk.bit.galaxybrowser.R;

/**
 * The music player's settings screen. The player has no options yet, so it only says so.
 */
public class MusicSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_settings);
        findViewById(R.id.imbBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
