package com.tk.bit.galaxybrowser.activity.music;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Base of the app's standalone screens; context is the screen itself from onCreate on. */
public class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
