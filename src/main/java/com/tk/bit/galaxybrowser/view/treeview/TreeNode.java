package com.tk.bit.galaxybrowser.view.treeview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree shown by AndroidTreeView. The root carries no value and is not drawn.
 */
public class TreeNode {

    final Object value;

    final List<TreeNode> children = new ArrayList<>();

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    public interface TreeNodeLongClickListener {
        boolean onLongClick(TreeNode node, Object value);
    }

    /**
     * Makes the row of one node. AndroidTreeView creates one holder per node through the public
     * (Context) constructor.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);
    }
}
