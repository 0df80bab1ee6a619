/*
 * Lets the user name a new bookmark folder, pick its parent, and save it as a Bookmark of type 3.
 * The parent can come from a FOLDER_ID extra on the starting intent, or from
 * BookmarkFolderSelectActivity, started for a result with requestCode. Both paths go through
 * getFolder, where id 0 gives an unsaved "Root" folder. onClickCreateFolder saves only once
 * parentFolder is set; it then writes with updateBookmark and finishes with RESULT_OK.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.settings.IdGenerator;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ThemeHelper;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.util.Calendar;

public class BookmarkNewFolderActivity extends ThemedBaseActivity {

    BrowserDatabase database;

    @BindView(R.id.rootViewNewFolder)
    LinearLayout rootViewNewFolder;

    @BindView(R.id.imbCreate)
    ImageButton imbCreate;

    @BindView(R.id.editTextFolderName)
    EditText editTextFolderName;

    @BindView(R.id.editTextFolderParrent)
    EditText editTextFolderParrent;


    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.imbCreate)
    public void onClickCreateFolder() {
        // Only the parent is required here; the name text is saved as entered.
        if (parentFolder != null) {
            Bookmark newBookmark = new Bookmark();
            newBookmark.setLastModifiedDate(Calendar.getInstance().getTime());

            newBookmark.setTitle(editTextFolderName.getText().toString());
            newBookmark.setFolderName(editTextFolderName.getText().toString());

            newBookmark.setParentName(parentFolder.getFolderName());
            newBookmark.setParentId(parentFolder.getId());

            newBookmark.setType(3);
            newBookmark.setIconId(R.drawable.tk_bookmark_folder);

            // The URI joins the parent id with a random number. For example, parent id 12 gives
            // "TKFolder_P12R" followed by the value from IdGenerator.
            newBookmark.setSiteURI("TKFolder_P"+parentFolder.getId()+ "R" + IdGenerator.randomInt(10000000));
            newBookmark.setDeleteable(false);

            database.updateBookmark(newBookmark);

            // resultIntent carries no extras, so the caller learns only that a folder was created.
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            ToastUtils.show(this, "Please select the parent folder");
        }

    }

    Intent resultIntent = new Intent();

    @OnClick(R.id.editTextFolderParrent)
    public void onClickSelectParrentFolder() {
        // The picker's answer comes back in onActivityResult, matched on this same requestCode.
        startActivityForResult(new Intent(this, BookmarkFolderSelectActivity.class), requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);

        setContentView(R.layout.activity_bookmark_new_folder);
        ButterKnife.bind(this);

        appContext = this;
        database = BrowserDatabase.getInstance();

        super.initSettings();


        init();

        onInitialized();

        // after init UI

        if (getIntent() != null && getIntent().getExtras() != null) {
            // parent folder
            parentFolderId = getIntent().getIntExtra("FOLDER_ID", -1);
            // -1 means the extra was absent. Id 0 passes this check and gives the Root folder.
            if (parentFolderId >= 0) {
                parentFolder = getFolder(parentFolderId);
                if (parentFolder != null) {
                    editTextFolderParrent.setText(parentFolder.getFolderName());
                }
            }
        }

        ViewUtils.applyStyle(rootViewNewFolder, 0);
        ViewUtils.applyStyle(findViewById(R.id.textViewTitle), 2);
    }

    int parentFolderId = -1;

    private void init() {

    }

    Bookmark parentFolder;

    /**
     * Id 0 is the root, which has no row of its own: it is given as an unsaved folder with id 0.
     */
    private Bookmark getFolder(int folderId) {
        // Only nonzero ids are looked up in the database; callers check the result for null before
        // using it.
        if (folderId != 0) {
            return database.getBookmarkById(folderId);
        }
        Bookmark root = new Bookmark();
        root.setFolderName("Root");
        return root;
    }

    public static int requestCode = 1;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // the parent folder is picked from a list, not typed
        editTextFolderParrent.setFocusable(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the picker is left without a choice, resultCode is not RESULT_OK, so the current
        // parent stays unchanged.
        if (requestCode == BookmarkNewFolderActivity.requestCode && resultCode == RESULT_OK) {
            data.getStringExtra("FOLDER_NAME");
            int folderId = data.getIntExtra("FOLDER_ID", -1);

            // The name shown comes from getFolder, not from the FOLDER_NAME extra.
            if (folderId >= 0) {
                parentFolder = getFolder(folderId);
                if (parentFolder != null) {
                    editTextFolderParrent.setText(parentFolder.getFolderName());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
