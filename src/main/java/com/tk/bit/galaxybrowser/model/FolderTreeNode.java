package com.tk.bit.galaxybrowser.model;

import com.tk.bit.galaxybrowser.view.treeview.IconTreeItem;
import com.tk.bit.galaxybrowser.view.treeview.TreeNode;

/**
 * A tree node for a bookmark folder, keeping the folder's id and its parent's id.
 */
public class FolderTreeNode extends TreeNode {

    private int parentId;
    private int folderId;

    public FolderTreeNode(IconTreeItem value) {
        super(value);
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getFolderId() {
        return folderId;
    }
}
