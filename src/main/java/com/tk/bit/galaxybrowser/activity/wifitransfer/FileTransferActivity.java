/*
 * Screen that owns the WiFi transfer server for its lifetime: onCreate builds it with this
 * activity and starts it on its own thread, and onDestroy stops and shuts it down. Client handlers
 * report back through showMessage.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.PermissionBaseActivity;

/**
 * Runs the WiFi transfer server while it is open and shows the address a web browser can reach it on.
 */
public class FileTransferActivity extends PermissionBaseActivity {
    WifiTransferServer server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_transfer);
        setTitle(R.string.wifi_transfer_title);
        server = new WifiTransferServer(this);
        new Thread(server).start();
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, TKFileTransferSettingActivity.class));
    }

    /**
     * runOnUiThread posts the toast to the UI thread, so this can be called from a background
     * thread.
     */
    public void showMessage(final String message, final boolean longToast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FileTransferActivity.this, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopped here because the plain Thread started in onCreate is not tied to the activity's
        // lifecycle.
        server.stop();
        server.shutdown();
        super.onDestroy();
    }
}
