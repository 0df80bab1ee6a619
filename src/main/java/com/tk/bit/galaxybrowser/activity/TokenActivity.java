/*
 * Screen with one text field for the readability token: the field is prefilled from AppSettings,
 * Save stores the trimmed text and closes, and the back button closes without saving.
 */
package com.tk.bit.galaxybrowser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

/**
 * Edits the token the readability service is called with.
 */
public class TokenActivity extends AppCompatActivity {

    /**
     * Kept as a field so the Save listener can read it after onCreate has returned.
     */
    EditText tokenInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);
        tokenInput = (EditText) findViewById(R.id.editToken);
        tokenInput.setText(AppSettings.getInstance(this).getReadabilityToken());
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so leading or trailing spaces are never stored; a blank field stores an
                // empty string.
                AppSettings.getInstance(TokenActivity.this).setReadabilityToken(tokenInput.getText().toString().trim());
                finish();
            }
        });
        findViewById(R.id.imbBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
