/*
 * Receives a URL intent, forwards it to BrowserActivity as "SHORT_URL", then stays open briefly to
 * catch a second link. openBrowser records the forwarded URL as currentSite and schedules finish
 * after 3000 ms. onNewIntent cancels that timer. If the new URL equals currentSite it shows a
 * menu; otherwise it queues the URL in PendingSiteQueue for HolderService and finishes. onDestroy
 * stops the timer, shows a background-load toast if a URL was queued, and resets all four fields.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.helper.BrowserStateHelper;
import com.tk.bit.galaxybrowser.util.DataCleaner;
import com.tk.bit.galaxybrowser.helper.PendingSiteQueue;
import com.tk.bit.galaxybrowser.service.HolderService;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.view.ThemedContext;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.view.widget.adapter.DialogListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HolderActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without data, the activity finishes at once and nothing is forwarded.
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            openBrowser(this.getIntent().getData().toString());
        } else {
            this.finish();
        }
    }

    /**
     * It stays null until openBrowser takes a first URL, and onNewIntent finishes the activity in
     * that case.
     */
    private UrlRecord currentSite = null;
    private UrlRecord pendingSite = null;
    private Timer timer = null;
    /**
     * Set only when a URL was handed to HolderService. onDestroy reads it to decide on the toast.
     */
    private boolean backgroundLoading = false;

    private void openBrowser(String url) {
        if (url != null && url.length() > 0) {
            Logger.debugWithTag("CatchURL", url);
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("SHORT_URL", url);
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(browserIntent);
            // The forwarded URL is the current site: the same URL again within a short while brings up
            // the menu, another URL loads in the background. Then the activity closes.
            currentSite = new UrlRecord();
            currentSite.setTitle(getString(R.string.album_untitled));
            currentSite.setSiteURL(url);
            currentSite.setTime(System.currentTimeMillis());
            timer = new Timer();
            // The task runs on the Timer's own thread after 3000 ms, unless onNewIntent or
            // onDestroy cancels it first.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HolderActivity.this.finish();
                }
            }, 3000);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A second intent without data, or one arriving before any first URL was taken, just ends
        // the activity.
        if (intent == null || intent.getData() == null || currentSite == null) {
            this.finish();
            return;
        }
        // Cancelling stops the 3 s auto-finish, so it cannot close the activity while the menu is
        // up or during the handoff below.
        if (timer != null) {
            timer.cancel();
        }
        pendingSite = new UrlRecord();
        pendingSite.setTitle(getString(R.string.album_untitled));
        pendingSite.setSiteURL(intent.getData().toString());
        pendingSite.setTime(System.currentTimeMillis());
        if (currentSite.getSiteURL().equals(pendingSite.getSiteURL())) {
            showMenuDialog();
        } else {
            Intent backIntent = new Intent(this, HolderService.class);
            // The record reaches HolderService only through PendingSiteQueue; backIntent carries
            // no extras.
            PendingSiteQueue.add(pendingSite);
            startService(backIntent);
            backgroundLoading = true;
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (backgroundLoading) {
            ToastUtils.show(this, R.string.toast_load_in_background);
        }
        currentSite = null;
        pendingSite = null;
        timer = null;
        backgroundLoading = false;
        super.onDestroy();
    }

    /**
     * The menu labels come from R.array.holder_menu, and the handler maps positions to actions: 0
     * opens the site, 1 passes it to DataCleaner.handleUrl, 2 shares it. Any other position only
     * closes the activity.
     */
    private void showMenuDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(new ThemedContext(this));

        dialog.setCancelable(true);

        final RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_list, null, false);

        dialog.setView(layout);

        String[] menu = getResources().getStringArray(R.array.holder_menu);

        List<String> items = new ArrayList<>();

        items.addAll(Arrays.asList(menu));

        final ListView list = (ListView) layout.findViewById(R.id.dialog_list);

        DialogListAdapter adapter = new DialogListAdapter(dialog.getContext(), R.layout.dialog_text_item, items);

        list.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        final AlertDialog dialogInterface = dialog.create();

        // Backing out of the dialog finishes the activity. The timer was already cancelled in
        // onNewIntent, so it would not close it.
        dialogInterface.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface cancelledDialog) {
                HolderActivity.this.finish();
            }

        });

        dialogInterface.show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(HolderActivity.this, BrowserActivity.class);
                        // This uses the "OPEN" extra and no task flags, unlike the "SHORT_URL"
                        // intent in openBrowser.
                        intent.putExtra("OPEN", currentSite.getSiteURL());
                        startActivity(intent);
                        break;
                    case 1:
                        DataCleaner.handleUrl(HolderActivity.this, currentSite.getSiteURL());
                        break;
                    case 2:
                        BrowserStateHelper.share(HolderActivity.this, currentSite.getTitle(), currentSite.getSiteURL());
                        break;

                }
                dialogInterface.hide();
                // dismiss does not fire the cancel listener, so the activity is finished
                // explicitly after every selection.
                dialogInterface.dismiss();
                HolderActivity.this.finish();
            }
        });

    }
}
