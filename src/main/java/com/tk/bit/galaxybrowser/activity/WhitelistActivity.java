/*
 * Lists the whitelisted domains and lets the user add or clear them. The list is loaded once from
 * BrowserDatabase into domains, which the adapter shows directly. Each add or clear changes the
 * stored whitelist through HomeGridManager, applies the same change to domains, and calls
 * notifyDataSetChanged so the list stays in step with storage without a reload.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.util.DataCleaner;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.WhiteDomain;
import com.tk.bit.galaxybrowser.manager.HomeGridManager;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ThemeHelper;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.view.WhitelistAdapter;

import java.util.List;

public class WhitelistActivity extends Activity {

	private WhitelistAdapter adapter;
	/**
	 * The adapter displays this list object itself, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private List<WhiteDomain> domains;
	RelativeLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.whitelist);
		layout = (RelativeLayout) findViewById(R.id.parentLayout);
		ViewUtils.applyStyle(layout, 0);
		ViewUtils.applyStyle(findViewById(R.id.textViewHeader), 2);
		domains = BrowserDatabase.getInstance().getIgnoredUrls();
		ListView listView = (ListView) findViewById(R.id.whitelist);
		// The empty view shows whenever domains has no entries, including right after a clear.
		listView.setEmptyView(findViewById(R.id.whitelist_empty));
		adapter = new WhitelistAdapter(this, R.layout.whitelist_item, domains);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		final EditText edit = (EditText) findViewById(R.id.whilelist_edit);
		// The input field is focused and the keyboard forced open as the screen starts; onPause
		// hides it again.
		showKeyboard(edit);
		Button add = (Button) findViewById(R.id.whilelist_add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String domain = edit.getText().toString().trim();
				// The checks run in order: empty, then an invalid domain, then one already stored;
				// only input that passes all three is added.
				if (domain.isEmpty()) {
					ToastUtils.show(WhitelistActivity.this, R.string.toast_input_empty);
				} else if (!DataCleaner.isValidDomain(domain)) {
					ToastUtils.show(WhitelistActivity.this, R.string.toast_invalid_domain);
				} else if (BrowserDatabase.getInstance().hasIgnoredUrl(domain)) {
					ToastUtils.show(WhitelistActivity.this, R.string.toast_domain_already_exists);
				} else {
					HomeGridManager.getInstance(WhitelistActivity.this).addWhitelistDomain(domain.trim());
					// Inserted at index 0 so the newest domain appears at the top without
					// reloading from the database.
					domains.add(0,new WhiteDomain(domain.trim()));
					adapter.notifyDataSetChanged();
					ToastUtils.show(WhitelistActivity.this, R.string.toast_add_whitelist_successful);
					// The field is cleared only after a successful add; rejected input stays for
					// editing.
					edit.setText("");
				}
			}
		});
		findViewById(R.id.imbBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WhitelistActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onPause() {
		// Clears focus and hides the keyboard that showKeyboard forced open.
		hideKeyboard(findViewById(R.id.whilelist_edit));
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.whitelist_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.whitelist_menu_clear:
				// Stored and in-memory lists are both emptied so the view matches storage.
				HomeGridManager.getInstance(WhitelistActivity.this).clearWhitelist();
				domains.clear();
				adapter.notifyDataSetChanged();
				break;
			default:
		}
		// Returns true for every item, including ones with no case here.
		return true;
	}


	private void hideKeyboard(View view) {
		view.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as onPause does.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
