/*
 * Shows the add-bookmark dialog for a page and saves the user's choice as a bookmark, a speed-dial
 * entry or a home screen shortcut. showAddBookmark builds the dialog. Its type rows write the
 * static selectedType and swap which panels are visible, and the folder row opens
 * showFolderPicker, which writes the static selectedFolder. The OK button reads both statics,
 * closes the dialog, then writes to BrowserDatabase or broadcasts a shortcut, and reports bookmark
 * and speed-dial saves to the optional BookmarkCallback. Every instance shares these statics, so
 * showAddBookmark resets them before the dialog appears.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.BrowserActivity;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ToastUtils;
import com.tk.bit.galaxybrowser.adapter.BookmarkAdapter;

import java.util.List;

public class BookmarkDialog {
	
	// dialog types: 1 = bookmark, 2 = speed dial, 3 = home screen shortcut
	static int lastType = 1;
	/**
	 * 1 = bookmark, 2 = speed dial, 3 = home screen shortcut. The type click listeners write this
	 * and the OK button reads it, so showAddBookmark resets it each time it opens.
	 */
	static int selectedType = 1;
	/**
	 * Set by showFolderPicker and cleared by showAddBookmark each time it opens, so a folder
	 * picked for one bookmark does not carry over to the next.
	 */
	static Bookmark selectedFolder = null;

	/**
	 * Optional listener for finished saves; it may be null, and each use checks it first.
	 */
	private BookmarkCallback callback;
	
	public void setCallback(BookmarkCallback callback) {
		this.callback = callback;
	}
	/**
	 * Any exception thrown while the dialog is being built is logged and no dialog is shown; the
	 * click handlers run later, outside this try.
	 */
	public void showAddBookmark(final Context context, final String title, final String url) {
		try {			
			// The existing entry for this url decides which type starts selected.
			Bookmark bookmark = BrowserDatabase.getInstance().getBookmarkByUri(url);
			
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_bookmark_add);
			
			final LinearLayout folderSelectLayout = (LinearLayout) dialog.findViewById(R.id.layoutSelectFolder);
			final LinearLayout descriptionLayout = (LinearLayout) dialog.findViewById(R.id.layoutBookmarkDescription);
			final LinearLayout folderLayout = (LinearLayout) dialog.findViewById(R.id.layoutFolder);
			
			RelativeLayout folderPathLayout = (RelativeLayout) dialog.findViewById(R.id.layoutFolderPath);
			Button showFolderButton = (Button) dialog.findViewById(R.id.buttonShowFolder);

			folderSelectLayout.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.GONE);
			folderLayout.setVisibility(View.GONE);
			

			final ImageView icon1 = (ImageView) dialog.findViewById(R.id.imageViewBookmark1);
			final ImageView icon2 = (ImageView) dialog.findViewById(R.id.imageViewBookmark2);
			final ImageView icon3 = (ImageView) dialog.findViewById(R.id.imageViewBookmark3);
			final TextView typeDescription = (TextView) dialog.findViewById(R.id.bookmarkTypeDescription);
			
			final EditText nameInput = ((EditText)dialog.findViewById(R.id.editTextBookmarkName));
			nameInput.setText(title);

			Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);
			Button okButton = (Button) dialog.findViewById(R.id.buttonOk);

			LinearLayout bookmarkType1 = (LinearLayout) dialog.findViewById(R.id.bookmarkType1);
			// Each type row repaints all three icons so that one shows as selected and sets the
			// description text. Type 1 shows the folder selection row; types 2 and 3 show the
			// description panel instead.
			bookmarkType1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					icon1.setImageResource(R.drawable.tk_icon_bookmark_selected);
					icon2.setImageResource(R.drawable.tk_icon_speeddial_normal);
					icon3.setImageResource(R.drawable.tk_icon_homescreen_normal);
					typeDescription.setText(R.string.bookmark_dialog_type_bookmark_normal);
					folderSelectLayout.setVisibility(View.VISIBLE);
					descriptionLayout.setVisibility(View.GONE);
					folderLayout.setVisibility(View.GONE);

					selectedType = 1;
				}
			});
			
			LinearLayout bookmarkType2 = (LinearLayout) dialog.findViewById(R.id.bookmarkType2);
			bookmarkType2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					icon1.setImageResource(R.drawable.tk_icon_bookmark_normal);
					icon2.setImageResource(R.drawable.tk_icon_speeddial_selected);
					icon3.setImageResource(R.drawable.tk_icon_homescreen_normal);
					typeDescription.setText(R.string.bookmark_dialog_type_speed_message);
					folderSelectLayout.setVisibility(View.GONE);
					folderLayout.setVisibility(View.GONE);
					descriptionLayout.setVisibility(View.VISIBLE);

					selectedType = 2;
				}
			});
			
			LinearLayout bookmarkType3 = (LinearLayout) dialog.findViewById(R.id.bookmarkType3);
			bookmarkType3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					icon1.setImageResource(R.drawable.tk_icon_bookmark_normal);
					icon2.setImageResource(R.drawable.tk_icon_speeddial_normal);
					icon3.setImageResource(R.drawable.tk_icon_homescreen_selected);
					typeDescription.setText(R.string.bookmark_dialog_type_home_message);

					folderSelectLayout.setVisibility(View.GONE);
					folderLayout.setVisibility(View.GONE);
					descriptionLayout.setVisibility(View.VISIBLE);

					selectedType = 3;
				}
			});
			
			// Default state is type 1 and no folder. selectedType and selectedFolder are reset here
			// because the static fields may still hold the last dialog's choice.
			icon1.setImageResource(R.drawable.tk_icon_bookmark_selected);
			icon2.setImageResource(R.drawable.tk_icon_speeddial_normal);
			icon3.setImageResource(R.drawable.tk_icon_homescreen_normal);
			typeDescription.setText(R.string.bookmark_dialog_type_bookmark_normal);
			folderSelectLayout.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.GONE);
			folderLayout.setVisibility(View.GONE);
			selectedType = 1;
			selectedFolder = null;

			/**
			 * folder
			 */
			showFolderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swaps the folder selection row for the folder panel.
					folderLayout.setVisibility(View.VISIBLE);
					folderSelectLayout.setVisibility(View.GONE);

				}
			});
			// Tapping the folder path opens the picker. Its choice reaches this dialog only
			// through the static selectedFolder, which OK reads at click time.
			folderPathLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFolderPicker(context);
				}
			});
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before saving, so it closes whether or not the save
					// succeeds.
					dialog.dismiss();
					// The name saved is whatever the field holds at click time, empty text
					// included.
					String bookmarkTitle = nameInput.getText().toString();
					if (selectedType == 1) {
						boolean added;
						// Bookmarks are stored with kind 0 and the picked folder, or null when
						// none was picked. The toast and onBookmarkAdded follow only a true result
						// from addBookmark.
						if(selectedFolder!=null){
							added = BrowserDatabase.getInstance().addBookmark(url, bookmarkTitle,0,selectedFolder);
						}else{
							added = BrowserDatabase.getInstance().addBookmark(url, bookmarkTitle,0,null);
						}
						if (added) {
							ToastUtils.show(context, R.string.toast_add_bookmark_successful);
						}
						if (added && callback != null) {
							callback.onBookmarkAdded(url);
						}
					} else if (selectedType == 2) {
						// Speed-dial entries are stored with kind 1 and no folder, and
						// onSpeedDialAdded is called whatever addBookmark returns.
						BrowserDatabase.getInstance().addBookmark(url, bookmarkTitle,1,null);
						if (callback != null) {
							callback.onSpeedDialAdded(url);
						}
					} else if (selectedType == 3) {
						// Type 3 writes nothing to the database and makes no callback; it only
						// asks the launcher for a shortcut.
						addShortcut(context, bookmarkTitle, url);
					}
				}
			});

			dialog.setOnDismissListener(new Dialog.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			

			// Stored type 2 selects the home screen type, 1 speed dial and anything else bookmark,
			// as a click on that type would.
			if (bookmark != null) {
				// callOnClick runs the row's listener directly, so selectedType and the panels
				// change along with the icons. With no stored entry, the default type 1 state set
				// earlier stays.
				if(bookmark.getType()==2){
					bookmarkType3.callOnClick();
				}else if(bookmark.getType()==1){
					bookmarkType2.callOnClick();
				}else{
					// This branch only repaints; selectedType keeps the 1 set above.
					icon1.setImageResource(R.drawable.tk_icon_bookmark_selected);
					typeDescription.setText(R.string.bookmark_dialog_type_bookmark_normal);
				}

			}

			
			RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rootViewDialog);
			ViewUtils.setVisibility(rootView, View.VISIBLE);
			
			// show() is the last step, after every listener and the preselected type are in place.
			dialog.show();
			
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Lists folders from BrowserDatabase in a second dialog. Tapping one stores it in the static
	 * selectedFolder for showAddBookmark's OK button and closes the picker. Cancel closes it and
	 * leaves any earlier choice in place. Errors while building are logged and no picker appears.
	 */
	public void showFolderPicker(Context context){
		try {
			
			final List<Bookmark> folders = BrowserDatabase.getInstance().getBookmarkFolders();
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_bookmark_list_folder);

			ListView listView = (ListView) dialog.findViewById(R.id.listViewBookmarkFolder);
			listView.setAdapter(new BookmarkAdapter(context, folders));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					

					// position indexes the same list that was handed to the adapter, so row 0 is
					// folders.get(0).
					selectedFolder = folders.get(position);

					dialog.dismiss();
				}
			});


			Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rootViewDialog);
			ViewUtils.setVisibility(rootView, View.VISIBLE);
			
			dialog.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * The inner intent reopens BrowserActivity with ACTION_MAIN and the page url in the SHORT_URL
	 * extra. The outer intent is the launcher install-shortcut broadcast, carrying that intent,
	 * the title as label and the app icon.
	 */
	private static void addShortcut(Context context, String title, String url) {
		Intent shortcutIntent = new Intent(context, BrowserActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.putExtra("SHORT_URL", url);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		// Setting duplicate to false asks the launcher not to add a second shortcut with the same
		// name.
		intent.putExtra("duplicate", false);
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		context.sendBroadcast(intent);
	}

	/**
	 * Implemented by whoever owns the dialog. onBookmarkAdded follows a successful bookmark save
	 * and onSpeedDialAdded follows any speed-dial save, each with the page url.
	 */
	public interface BookmarkCallback {
		void onSpeedDialAdded(String url);

		void onBookmarkAdded(String url);
	}
}
