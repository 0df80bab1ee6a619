/*
 * Shows bookmark folders from BrowserDatabase as a tree and returns the folder the user taps.
 * onCreate binds the views and then calls onInitialized, which builds the tree through buildTree
 * and loadFolders. loadFolders queries child folders recursively, starting from parent id 0 under
 * a "Root" node. A tap puts FOLDER_ID and FOLDER_NAME into resultIntent, sets RESULT_OK and
 * finishes; BookmarkNewFolderActivity reads these extras. Leaving with back sets no result.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.model.FolderTreeNode;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ThemeHelper;
import com.tk.bit.galaxybrowser.view.treeview.AndroidTreeView;
import com.tk.bit.galaxybrowser.view.treeview.IconTreeItem;
import com.tk.bit.galaxybrowser.view.treeview.IconTreeItemHolder;
import com.tk.bit.galaxybrowser.view.treeview.TreeNode;

import java.util.List;

public final class BookmarkFolderSelectActivity extends ThemedBaseActivity {

    BrowserDatabase database;

    protected Context context;

    @BindView(R.id.rootViewSelectFolder)
    LinearLayout rootViewSelectFolder;

    @BindView(R.id.containerTreeView)
    RelativeLayout containerTreeView;

    AndroidTreeView treeView;

    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    // result intent
    Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);

        setContentView(R.layout.activity_bookmark_select_folder);
        // The views must be bound before onInitialized, which adds the tree view into
        // containerTreeView.
        ButterKnife.bind(this);

        // context must be set before onInitialized, which passes it to the tree view.
        context = this;
        database = BrowserDatabase.getInstance();

        super.initSettings();

        onInitialized();

        // after init UI

        ViewUtils.applyStyle(rootViewSelectFolder, 0);
        ViewUtils.applyStyle(findViewById(R.id.textViewTitle), 2);
    }


    @Override
    protected void onInitialized() {
        super.onInitialized();

        TreeNode root = buildTree();
        treeView = new AndroidTreeView(context, root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        treeView.setDefaultViewHolder(IconTreeItemHolder.class);
        treeView.setDefaultNodeClickListener(nodeClickListener);
        treeView.setDefaultNodeLongClickListener(nodeLongClickListener);
        containerTreeView.addView(treeView.getView());
        // Expanding every node shows all folder levels at once, so any folder can be picked with
        // one tap.
        treeView.expandAll();
    }

    /**
     * The top "Root" item carries id 0, so tapping it returns FOLDER_ID 0, which the new-folder
     * screen turns into a Root parent.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {

        @Override
        public void onClick(TreeNode node, Object value) {
            final IconTreeItem item = (IconTreeItem) value;

            resultIntent.putExtra("FOLDER_ID", item.id);
            resultIntent.putExtra("FOLDER_NAME", item.text);

            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    /**
     * Every long click returns true and takes no other action, so it never picks a folder.
     */
    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            final IconTreeItem item = (IconTreeItem) value;
            return true;
        }
    };

    private TreeNode buildTree() {
        TreeNode rootFolders = TreeNode.root();
        // The root (id 0) is a node of its own, so a folder can be made at the top level.
        FolderTreeNode topFolder = new FolderTreeNode(new IconTreeItem(R.drawable.tk_bookmark_folder, "Root", 0));

        // This is the first loadFolders call, so it queries the children of parent id 0.
        loadFolders(topFolder);
        rootFolders.addChild(topFolder);

        return rootFolders;
    }

    /**
     * Set by the first loadFolders call, so only that call queries parent id 0. Every later call
     * reads the folder id from the node it is given.
     */
    boolean rootLoaded = false;

    private void loadFolders(Object root) {

        // search child folders
        List<Bookmark> folders = null;
        if (!rootLoaded) {
            rootLoaded = true;

            // load root folder
            folders = BrowserDatabase.getInstance().getChildFolders(0);
        } else {
            folders = BrowserDatabase.getInstance().getChildFolders(((FolderTreeNode) root).getFolderId());
        }

        // An empty or null result ends the recursion, because the folder has no subfolders.
        if (folders == null || folders.size() == 0) {
            return;
        }

        for (int index = 0; index < folders.size(); index++) {
            IconTreeItem folderItem = new IconTreeItem(R.drawable.tk_bookmark_folder, folders.get(index).getFolderName(), folders.get(index).getId());
            FolderTreeNode folderNode = new FolderTreeNode(folderItem);
            folderNode.setParentId(folders.get(index).getParentId());
            folderNode.setFolderId(folders.get(index).getId());

            // Folders load depth first: a child's subtree is complete before the child is attached
            // to the node passed in. Example: for A (id 5, parent 0) holding B (id 9, parent 5),
            // the first call finds A and recurses into A. That call finds B, whose recursion
            // returns empty, and attaches B to A; then A is attached to Root.
            loadFolders(folderNode);

            // add to attach root node
            if (folders.get(index).getParentId() == 0) {
                ((TreeNode) root).addChild(folderNode);
            } else {
                ((FolderTreeNode) root).addChild(folderNode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
