package com.tk.bit.galaxybrowser.view.treeview;

/**
 * The value of a tree node: an icon, a label and the id of what it stands for.
 */
public class IconTreeItem {
    public int icon;
    public String text;
    public int id;

    public IconTreeItem(int icon, String text, int id) {
        this.icon = icon;
        this.text = text;
        this.id = id;
    }
}
