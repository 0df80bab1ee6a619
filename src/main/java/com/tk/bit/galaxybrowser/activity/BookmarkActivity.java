/*
 * Shows the bookmark store as a folder tree: the current folder's entries can be opened, filtered,
 * dragged into a new order, deleted, or added to with new folders. folderStack holds the path of
 * opened folders, and bookmarks holds the rows shown. Each navigation step reloads bookmarks from
 * the database for the top of the stack, or for the root when the stack is empty, then notifies
 * BookmarkAdapter, which reads that field on every call. editMode turns rows into a selectable,
 * draggable form and swaps the menus via updateBottomMenu. selectedBookmarks gathers the checked
 * rows for the delete dialog.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mobeta.android.dslv.DragSortListView;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ThemeHelper;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BookmarkActivity extends ThemedBaseActivity {

    @BindView(R.id.rootViewBookmark)
    RelativeLayout rootViewBookmark;

    @BindView(R.id.listViewBookmark)
    DragSortListView listViewBookmark;

    @BindView(R.id.autoSearchHistory)
    AutoCompleteTextView autoSearchHistory;

    @BindView(R.id.btnCancelSearch)
    Button btnCancelSearch;

    @BindView(R.id.imbClearBookmark)
    ImageButton imbClearBookmark;

    @BindView(R.id.layoutBottomMenu)
    RelativeLayout layoutBottomMenu;

    @BindView(R.id.butDeleteSelectedBookmark)
    Button butDeleteSelectedBookmark;

    @BindView(R.id.butDeleteCancel)
    Button butDeleteCancel;

    @BindView(R.id.layoutFolderPath)
    LinearLayout layoutFolderPath;

    @BindView(R.id.imbEditBookmark)
    ImageButton imbEditBookmark;

    @BindView(R.id.imbNewBookmarkFolder)
    ImageButton imbNewBookmarkFolder;

    @BindView(R.id.tvFolderPath)
    TextView tvFolderPath;

    @BindView(R.id.buttonBackParent)
    Button buttonBackParent;

    @BindView(R.id.topbar_menu_right)
    LinearLayout topbar_menu_right;

    @BindView(R.id.topbar_menu_selected)
    LinearLayout topbar_menu_selected;

    @BindView(R.id.whitelist_empty)
    TextView whitelist_empty;

    @BindView(R.id.layoutNoHistory)
    LinearLayout layoutNoHistory;

    String TAG = "BookmarkActivity";

    String searchQuery;

    /**
     * Folders the user has opened, outermost first. The last entry is the folder whose children
     * are listed; an empty stack means the root is shown.
     */
    List<Bookmark> folderStack = new LinkedList<>();

    /**
     * Created in onInitialized. Every change to bookmarks, editMode or the selection that should
     * show on screen needs a notifyDataSetChanged call on it.
     */
    BookmarkAdapter adapter;

    /**
     * Fetched in onCreate before loadBookmarks, which is its first reader.
     */
    BrowserDatabase bookmarkDb;

    /**
     * Built in onInitialized. clearAnimation plays on the clear button before a dialog opens, and
     * deleteAnimation plays after one closes. Both stay null if loading the frames throws.
     */
    AnimationDrawable clearAnimation, deleteAnimation;

    /**
     * When true, rows show checkbox, remove and drag controls, taps toggle selection instead of
     * opening, and the bottom delete menu is visible.
     */
    boolean editMode = false;

    /**
     * Rows shown by the adapter, in display order. Several methods replace this list object rather
     * than change it, so code must read the field each time instead of keeping a reference.
     */
    private List<Bookmark> bookmarks = new LinkedList<>();

    /**
     * Request code passed to the new-folder screen and checked again in onActivityResult.
     */
    public static int newFolderRequestCode = 1;

    @OnClick(R.id.btnCancelSearch)
    public void onClickCancelSearch() {
        autoSearchHistory.setText("");
        searchQuery = "";
    }

    /**
     * AFTER_TEXT_CHANGED fires after every edit, including the reset to "" done by the cancel
     * button, which matches every row and so brings back the full list of the folder shown.
     */
    @OnTextChanged(value = R.id.autoSearchHistory, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        searchQuery = s.toString();
        List<Bookmark> shown;
        // Filters only the folder currently shown. It re-reads that folder from the database each
        // time, so an earlier query never narrows a later one.
        if (folderStack.size() > 0)
            shown = bookmarkDb.getChildBookmarks(folderStack.get(folderStack.size() - 1).getId());
        else
            shown = bookmarkDb.getRootBookmarks();
        // A fresh list replaces the field, so the adapter, which reads bookmarks on each call,
        // picks up only the matching rows.
        bookmarks = new LinkedList<>();
        for (Bookmark bookmark : shown) {
            // The match is a case-sensitive substring test on title or URI. For example, the query
            // "Map" keeps a row titled "Maps" but not one titled "maps".
            if (bookmark.getTitle().contains(searchQuery) || bookmark.getSiteURI().contains(searchQuery))
                bookmarks.add(bookmark);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imbClearBookmark)
    public void onClickClearBookmark() {
        clearAnimation.start();
        // The 600 ms delay equals clearAnimation's four frames of 150 ms each (4 × 150 = 600), so
        // the confirm dialog appears as the animation ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showClearHistoryDialog(appContext);
            }
        }, 600);

    }

    @OnClick(R.id.butDeleteSelectedBookmark)
    public void onButDeleteSelectedBookmark() {
        // updateBottomMenu already disables this button when nothing is selected; this check also
        // stops an empty selection from opening the dialog.
        if (selectedBookmarks.size() > 0) {
            showDeleteSelectedDialog();
        }
    }

    @OnClick(R.id.imbClearSelectedBookmark)
    public void onImbClearSelectedBookmark() {
        // This button is not disabled by updateBottomMenu, so an empty selection gets a toast
        // instead of a dialog.
        if (selectedBookmarks.size() > 0)
            showDeleteSelectedDialog();
        else
            Toast.makeText(this, "Nothing selected", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.butDeleteCancel)
    public void onButDeleteCancel() {
        // The selection is emptied before updateBottomMenu runs, so the delete button returns to
        // its disabled label without a count.
        selectedBookmarks.clear();
        editMode = !editMode;
        updateBottomMenu();
    }

    @OnClick(R.id.imbEditBookmark)
    public void onEditBookmarkPressed() {
        // Edit mode is refused on an empty list because there is nothing to select, drag or
        // remove.
        if (bookmarks.size() > 0) {
            editMode = !editMode;
            updateBottomMenu();
            adapter.notifyDataSetChanged();
        } else
            ToastUtils.show(appContext, R.string.cannot_edit_list_bookmark_empty);
    }

    @OnClick(R.id.imbNewBookmarkFolder)
    public void onNewBookmarkFolderPressed() {
        // Leaves edit mode before opening the new-folder screen, so the list is back in its normal
        // form when the user returns.
        editMode = false;
        adapter.notifyDataSetChanged();
        updateBottomMenu();
        Intent i = new Intent(this, BookmarkNewFolderActivity.class);
        // The new folder is placed under the folder on top of the stack; 0 is sent when the stack
        // is empty, that is, at the root.
        if (folderStack.size() > 0)
            i.putExtra("FOLDER_ID", folderStack.get(folderStack.size() - 1).getId());
        else
            i.putExtra("FOLDER_ID", 0);
        // onActivityResult reloads the list only if this screen returns RESULT_OK.
        startActivityForResult(i, newFolderRequestCode);
    }

    @OnClick(R.id.buttonBackParent)
    public void onButtonBackParentPressed() {
        // Pops the open folder and lists the children of its parent id. The id comes from the
        // popped folder itself, not from the new top of the stack. Nothing happens at the root.
        if (folderStack.size() > 0) {
            Bookmark folder = folderStack.get(folderStack.size() - 1);
            folderStack.remove(folderStack.size() - 1);
            Logger.debug("back to folder id " + folder.getParentId());
            editMode = false;
            bookmarks.clear();
            bookmarks = bookmarkDb.getChildBookmarks(folder.getParentId());
            adapter.notifyDataSetChanged();
            updateFolderPath();
            updateBottomMenu();
        }
    }

    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_bookmark);
        // Fields must be bound before anything below touches views.
        ButterKnife.bind(this);
        // The adapter casts appContext to Activity to inflate rows, and the dialogs use it, so it
        // is set before the list is built.
        appContext = this;
        bookmarkDb = BrowserDatabase.getInstance();
        super.initSettings();
        // bookmarks must be filled before onInitialized, which uses its size to pick the empty or
        // non-empty look.
        loadBookmarks();
        onInitialized();
        // Both listeners are instance-field initializers, so they already exist when onCreate
        // runs.
        listViewBookmark.setDropListener(onDrop);
        listViewBookmark.setRemoveListener(onRemove);
        ViewUtils.applyStyle(rootViewBookmark, 0);
        ViewUtils.applyStyle(findViewById(R.id.textViewHeader), 2);
        // Applies the starting non-edit layout: top menu visible, bottom delete menu hidden.
        updateBottomMenu();
        new ActivityHelper().init(this);
    }

    private void loadBookmarks() {
        bookmarks = bookmarkDb.getRootBookmarks();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The adapter needs no list passed in, since it reads the bookmarks field directly.
        adapter = new BookmarkAdapter();
        listViewBookmark.setAdapter(adapter);

        try {
            // Six frames are shared by both animations. Every frame is loaded before either
            // animation is created, so a failure here is logged and leaves both animations null.
            BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_0);
            BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_1);
            BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_2);
            BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_3);
            BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_4);
            BitmapDrawable frame6 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_5);
            clearAnimation = new AnimationDrawable();
            clearAnimation.addFrame(frame1, 150);
            clearAnimation.addFrame(frame2, 150);
            clearAnimation.addFrame(frame3, 150);
            clearAnimation.addFrame(frame4, 150);
            clearAnimation.setOneShot(true);
            // Plays frames 5 and 6, holds 6, then runs back down to frame 1. That totals 150 + 150
            // + 200 + 5 × 100 = 1000 ms, inside the 1200 ms wait the dialogs use before resetting
            // the icon.
            deleteAnimation = new AnimationDrawable();
            deleteAnimation.addFrame(frame5, 150);
            deleteAnimation.addFrame(frame6, 150);
            deleteAnimation.addFrame(frame6, 200);
            deleteAnimation.addFrame(frame5, 100);
            deleteAnimation.addFrame(frame4, 100);
            deleteAnimation.addFrame(frame3, 100);
            deleteAnimation.addFrame(frame2, 100);
            deleteAnimation.addFrame(frame1, 100);
            deleteAnimation.setOneShot(true);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // With no rows, the clear button shows its static final frame and is disabled, search is
        // disabled, and the empty-state layout is shown.
        if ((bookmarks == null) || (bookmarks.size() <= 0)) {
            imbClearBookmark.setEnabled(false);
            imbClearBookmark.setImageResource(R.drawable.tk_clear_6);
            autoSearchHistory.setEnabled(false);
            layoutNoHistory.setVisibility(View.VISIBLE);
        } else {
            imbClearBookmark.setEnabled(true);
            imbClearBookmark.setImageDrawable(clearAnimation);
            autoSearchHistory.setEnabled(true);
            layoutNoHistory.setVisibility(View.GONE);
        }

        updateFolderPath();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            Logger.debugWithTag(TAG, "Drop from " + from + " to " + to);
            // Moves the item within the shown list, then saves the order of the whole shown list.
            // Example: rows [A, B, C] and drop(0, 2) give [B, C] after the remove and [B, C, A]
            // after the insert.
            if (from != to) {
                Bookmark item = bookmarks.get(from);
                bookmarks.remove(from);
                bookmarks.add(to, item);
                adapter.notifyDataSetChanged();
                bookmarkDb.reorderBookmarks(bookmarks);
            }
        }
    };

    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {

        @Override
        public void remove(int which) {
            // Removes the row object from the list and the list view, drops it from the selection
            // by its id as text, then deletes it from the database by its URI.
            Bookmark item = bookmarks.get(which);
            bookmarks.remove(item);
            listViewBookmark.removeItem(which);
            Logger.debug("DragSortListView.RemoveListener::" + item.getSiteURI());
            selectedBookmarks.remove(item.getId() + "");
            bookmarkDb.removeBookmark(item.getSiteURI(), true);
            adapter.notifyDataSetChanged();
        }
    };

    private void finishWithUrl(String url) {
        // The caller reads the chosen address from the "URL" extra of a RESULT_OK result.
        resultIntent.putExtra("URL", url);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void openBookmark(Bookmark bookmark) {
        // In edit mode nothing is opened; a toast explains why.
        if (editMode) {
            ToastUtils.show(appContext, R.string.bookmark_is_editting);
            return;
        }
        // type 3 marks a folder
        if (bookmark.getType() != 3) {
            finishWithUrl(bookmark.getSiteURI());
        } else if (bookmark.getType() == 3) {
            Logger.debug("filter by folder id " + bookmark.getId());
            // Entering a folder pushes it onto the stack. Later searches, new folders and back
            // steps all work relative to it.
            folderStack.add(bookmark);
            bookmarks.clear();
            bookmarks = bookmarkDb.getChildBookmarks(bookmark.getId());
            adapter.notifyDataSetChanged();
            updateFolderPath();
        }
    }

    private void updateFolderPath() {
        if (folderStack.size() > 0)
            layoutFolderPath.setVisibility(View.VISIBLE);
        else
            layoutFolderPath.setVisibility(View.GONE);
        // Builds the breadcrumb from the stack, e.g. [Work, Docs] gives "Root/Work/Docs". The bar
        // is hidden at the root, where the text stays "Root".
        String path = "Root";
        for (int i = 0; i < folderStack.size(); i++)
            path += "/" + folderStack.get(i).getFolderName();
        tvFolderPath.setText(path);
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one step at a time: first leave edit mode, then climb one folder, and only
        // at the root outside edit mode close the screen.
        if (editMode) {
            editMode = !editMode;
            adapter.notifyDataSetChanged();
            updateBottomMenu();
            selectedBookmarks.clear();
        } else if (folderStack.size() > 0) {
            onButtonBackParentPressed();
            selectedBookmarks.clear();
        } else {
            super.onBackPressed();
            resultIntent.putExtra("URL", "");
        }
    }

    public class BookmarkAdapter extends BaseAdapter {
        /**
         * The row count follows the bookmarks field, so replacing that list and notifying the
         * adapter is enough to redraw.
         */
        @Override
        public final int getCount() {
            return bookmarks.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Listeners below capture this row's bookmark, so they are set again on every call
            // rather than once per inflated view.
            final Bookmark bookmark = bookmarks.get(position);
            ViewHolder holder;
            // Looks each child view up once per inflated row and keeps the results in a ViewHolder
            // tag, reused when the list recycles the row.
            if (convertView == null) {
                convertView = ((Activity) appContext).getLayoutInflater().inflate(R.layout.item_bookmark, parent, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.text);
                holder.thumbView = (ImageView) convertView.findViewById(R.id.bookmarkThumb);
                holder.titleView = (TextView) convertView.findViewById(R.id.bookmarkTitle);
                holder.urlView = (TextView) convertView.findViewById(R.id.bookmarkURL);
                holder.removeView = (ImageView) convertView.findViewById(R.id.click_remove);
                holder.dragHandleView = (ImageView) convertView.findViewById(R.id.drag_handle);
                holder.folderArrowView = (ImageView) convertView.findViewById(R.id.folderArrow);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Edit rows show the checkbox, remove and drag controls and hide the folder arrow.
            // Normal rows hide and disable those controls and show the arrow only for folders.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.removeView.setVisibility(View.VISIBLE);
                holder.dragHandleView.setVisibility(View.VISIBLE);
                holder.folderArrowView.setVisibility(View.GONE);
                holder.checkBox.setEnabled(true);
                holder.removeView.setEnabled(true);
                holder.dragHandleView.setEnabled(true);
                // A recycled row's old listener must not see this setChecked; it is set again below.
                holder.checkBox.setOnCheckedChangeListener(null);
                // The checked state is taken from selectedBookmarks, since a recycled row would
                // otherwise keep the state it last showed.
                if ((selectedBookmarks.size() > 0) && (selectedBookmarks.containsValue(bookmark)))
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.removeView.setVisibility(View.GONE);
                holder.dragHandleView.setVisibility(View.GONE);
                if (bookmark.getType() == 3)
                    holder.folderArrowView.setVisibility(View.VISIBLE);
                else
                    holder.folderArrowView.setVisibility(View.GONE);
                holder.checkBox.setEnabled(false);
                holder.removeView.setEnabled(false);
                holder.dragHandleView.setEnabled(false);
            }
            // Folders show their folder name and folder icon with no URL line; other entries show
            // title, URI and the app icon.
            if (bookmark.getType() == 3) {
                holder.urlView.setVisibility(View.GONE);
                holder.titleView.setText(bookmark.getFolderName());
                holder.thumbView.setImageResource(R.drawable.tk_bookmark_folder);
            } else {
                holder.urlView.setVisibility(View.VISIBLE);
                holder.titleView.setText(bookmark.getTitle());
                holder.urlView.setText(bookmark.getSiteURI());
                holder.thumbView.setImageResource(R.drawable
                        .ic_launcher);
            }
            // Checking stores the bookmark under its id as text, and unchecking removes it. A
            // repeated put replaces the same key, so a bookmark is never counted twice before
            // updateBottomMenu refreshes the count.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        selectedBookmarks.put(bookmark.getId() + "", bookmark);
                    else
                        selectedBookmarks.remove(bookmark.getId() + "");
                    updateBottomMenu();
                }
            });
            // In edit mode a tap on the title or URL toggles selection and redraws so the checkbox
            // follows; outside edit mode it opens the entry.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        if ((selectedBookmarks.size() > 0) && (selectedBookmarks.containsValue(bookmark)))
                            selectedBookmarks.remove(bookmark.getId() + "");
                        else
                            selectedBookmarks.put(bookmark.getId() + "", bookmark);
                        adapter.notifyDataSetChanged();
                    } else
                        openBookmark(bookmark);
                }
            });
            holder.urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        if ((selectedBookmarks.size() > 0) && (selectedBookmarks.containsValue(bookmark)))
                            selectedBookmarks.remove(bookmark.getId() + "");
                        else
                            selectedBookmarks.put(bookmark.getId() + "", bookmark);
                        adapter.notifyDataSetChanged();
                    } else
                        openBookmark(bookmark);
                }
            });
            ViewUtils.applyStyle(holder.titleView, 0);
            ViewUtils.applyStyle(holder.urlView, 0);
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            ImageView thumbView;
            TextView titleView;
            TextView urlView;
            ImageView removeView;
            ImageView dragHandleView;
            ImageView folderArrowView;
        }
    }

    /**
     * Created with the activity on the main thread, so the delayed icon updates posted to it run
     * on that thread.
     */
    Handler handler = new Handler();

    /**
     * Selected rows keyed by bookmark id as text, kept in selection order; deleteSelectedBookmarks
     * walks this map.
     */
    LinkedHashMap<String, Bookmark> selectedBookmarks = new LinkedHashMap<>();

    public void showClearHistoryDialog(Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_clear_history);
            // The button shows deleteAnimation while the dialog is open; the dismiss listener
            // starts it.
            imbClearBookmark.setImageDrawable(deleteAnimation);
            dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    bookmarks.clear();
                    bookmarkDb.removeAllBookmarks();
                    adapter.notifyDataSetChanged();
                }
            });

            // The dismiss listener runs however the dialog closes, so the icon is always reset.
            // The 1200 ms wait outlasts deleteAnimation's 1000 ms of frames.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    deleteAnimation.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After OK the list is empty, so this takes the else branch: the
                            // button is disabled and the empty-state layout is shown.
                            if (bookmarks.size() > 0) {
                                imbClearBookmark.setImageDrawable(clearAnimation);
                                layoutNoHistory.setVisibility(View.GONE);
                            } else {
                                imbClearBookmark.setImageResource(R.drawable.tk_clear_6);
                                imbClearBookmark.setEnabled(false);
                                layoutNoHistory.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1200);
                }
            });

            ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(R.string.history_clear_bookmark);
            ViewUtils.applyStyle(dialog.findViewById(R.id.rootViewDialog), 0);
            dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    Intent resultIntent = new Intent();

    /**
     * Edit mode shows the bottom menu and the selection top bar in place of the normal top bar.
     * The delete button is enabled and carries a count only when something is selected; three
     * selections append "(3)" to its label.
     */
    private void updateBottomMenu() {
        if (editMode) {
            layoutBottomMenu.setVisibility(View.VISIBLE);
            topbar_menu_selected.setVisibility(View.VISIBLE);
            topbar_menu_right.setVisibility(View.GONE);
        } else {
            layoutBottomMenu.setVisibility(View.GONE);
            topbar_menu_selected.setVisibility(View.GONE);
            topbar_menu_right.setVisibility(View.VISIBLE);
        }
        if (selectedBookmarks.size() > 0) {
            butDeleteSelectedBookmark.setTextColor(getResources().getColor(R.color.gray_700));
            butDeleteSelectedBookmark.setEnabled(true);
            butDeleteSelectedBookmark.setText(getString(R.string.btn_delete_selected) + "(" + selectedBookmarks.size() + ")");
        } else {
            butDeleteSelectedBookmark.setTextColor(getResources().getColor(R.color.gray_300));
            butDeleteSelectedBookmark.setEnabled(false);
            butDeleteSelectedBookmark.setText(getString(R.string.btn_delete_selected));
        }
    }

    /**
     * Uses the same dialog layout, icon animation and dismiss handling as showClearHistoryDialog,
     * but OK deletes only the selected entries.
     */
    private void showDeleteSelectedDialog() {
        try {
            final Dialog dialog = new Dialog(appContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_clear_history);
            imbClearBookmark.setImageDrawable(deleteAnimation);
            dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    deleteSelectedBookmarks();

                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    deleteAnimation.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bookmarks.size() > 0) {
                                imbClearBookmark.setImageDrawable(clearAnimation);
                                layoutNoHistory.setVisibility(View.GONE);
                            } else {
                                imbClearBookmark.setImageResource(R.drawable.tk_clear_6);
                                imbClearBookmark.setEnabled(false);
                                layoutNoHistory.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1200);
                }
            });

            ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(R.string.clear_selected_bookmark);
            ViewUtils.applyStyle(dialog.findViewById(R.id.rootViewDialog), 0);
            dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful new-folder result triggers a reload, re-read from the database for the
        // folder still on top of the stack, or the root.
        if (requestCode == newFolderRequestCode && resultCode == Activity.RESULT_OK) {
            if (folderStack.size() > 0) {
                bookmarks.clear();
                bookmarks = bookmarkDb.getChildBookmarks(folderStack.get(folderStack.size() - 1).getId());
                adapter.notifyDataSetChanged();
            } else {
                bookmarks = bookmarkDb.getRootBookmarks();
                adapter.notifyDataSetChanged();
            }
            // The new folder means the store is no longer empty.
            imbClearBookmark.setEnabled(true);
            imbClearBookmark.setImageDrawable(clearAnimation);
            autoSearchHistory.setEnabled(true);
            layoutNoHistory.setVisibility(View.GONE);
        }
    }

    private void deleteSelectedBookmarks() {
        // Each selected entry is removed from the shown list by object and deleted from the
        // database by URI. The map is only read in the loop and is cleared afterwards, so it is
        // never changed while being iterated.
        for (Map.Entry<String, Bookmark> entry : selectedBookmarks.entrySet()) {
            bookmarks.remove(entry.getValue());
            Logger.debugWithTag(TAG, "Delete bookmark id=" + entry.getValue().getId() + " URI=" + entry.getValue().getSiteURI());
            bookmarkDb.removeBookmark(entry.getValue().getSiteURI(), true);
        }
        selectedBookmarks.clear();
        updateBottomMenu();
        adapter.notifyDataSetChanged();
    }
}
