/*
 * Renders a node's IconTreeItem as one TextView: the text as the label and the icon drawable at
 * its natural size on the left. An 8dp gap serves both as padding all round and between icon and
 * text.
 */
package com.tk.bit.galaxybrowser.view.treeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Draws an IconTreeItem as its label with the icon on the left.
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        TextView view = new TextView(context);
        // Converts 8dp to pixels, so a screen with density 2.0 gives 16 px; the cast drops any
        // fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        // An icon of 0 leaves the left side without a drawable, as the zeros do for the other
        // sides.
        view.setCompoundDrawablesWithIntrinsicBounds(value.icon, 0, 0, 0);
        view.setText(value.text);
        return view;
    }
}
