/*
 * Each getView call builds a ScrollView whose vertical list holds one row per child of the root,
 * made by a fresh instance of the configured view holder class. Each node's children go in an
 * indented, hidden container below its row. The animation, container style and holder class
 * setters are read while building, so they must be called before getView, while the click
 * listeners are read at click time. expandAll shows every hidden container built so far.
 */
package com.tk.bit.galaxybrowser.view.treeview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a TreeNode tree as nested vertical lists. Children start collapsed; expandAll shows
 * every level. The container style's paddingLeft indents each level.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private boolean useAnimation;
    private int containerStyle;
    private Class<? extends TreeNode.BaseNodeViewHolder> viewHolderClass;
    private TreeNode.TreeNodeClickListener nodeClickListener;
    private TreeNode.TreeNodeLongClickListener nodeLongClickListener;
    /**
     * Grows with every getView call and is never cleared, so expandAll also reaches containers of
     * earlier views.
     */
    private final List<View> childContainers = new ArrayList<>();

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public void setDefaultContainerStyle(int style) {
        this.containerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    public void setDefaultNodeLongClickListener(TreeNode.TreeNodeLongClickListener listener) {
        this.nodeLongClickListener = listener;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = newContainer();
        // The root's own value is not drawn. Its children form the top level, which stays visible.
        addChildren(list, root);
        scrollView.addView(list);
        return scrollView;
    }

    public void expandAll() {
        for (View container : childContainers) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void addChildren(LinearLayout parent, TreeNode node) {
        for (final TreeNode child : node.children) {
            View row;
            try {
                // Each node gets a new holder built through the holder's public (Context)
                // constructor. An unset class, a missing constructor or a throwing holder surfaces
                // as a RuntimeException wrapping the cause.
                row = viewHolderClass.getConstructor(Context.class).newInstance(context).createNodeView(child, child.value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so setting it after getView still
                    // takes effect.
                    if (nodeClickListener != null) {
                        nodeClickListener.onClick(child, child.value);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a listener the long click is not consumed.
                    return nodeLongClickListener != null && nodeLongClickListener.onLongClick(child, child.value);
                }
            });
            parent.addView(row);
            if (!child.children.isEmpty()) {
                LinearLayout container = newContainer();
                TypedArray style = context.obtainStyledAttributes(containerStyle, new int[]{android.R.attr.paddingLeft});
                // Only the left padding comes from the style. A style without paddingLeft gives 0,
                // so that level is not indented.
                container.setPadding(style.getDimensionPixelSize(0, 0), 0, 0, 0);
                style.recycle();
                // Nested levels start collapsed, and only expandAll makes them visible.
                container.setVisibility(View.GONE);
                addChildren(container, child);
                // The container is registered after its own subtree is built, so deeper containers
                // precede it in the list.
                childContainers.add(container);
                parent.addView(container);
            }
        }
    }

    private LinearLayout newContainer() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        if (useAnimation) {
            // A LayoutTransition animates the container's rows as their visibility changes.
            container.setLayoutTransition(new LayoutTransition());
        }
        return container;
    }
}
