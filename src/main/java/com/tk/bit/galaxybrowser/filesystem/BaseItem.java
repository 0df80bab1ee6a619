/*
 * Base list item that holds a path and an integer progress, set by the constructor and changed
 * later through setProgress.
 */
package com.tk.bit.galaxybrowser.filesystem;

public class BaseItem {

    String      path;
    int    progress = 0;


    public BaseItem(int progress, String path) {
        this.path = path;
        this.progress = progress;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress(){
        return progress;
    }

    public String getPath() {
        return path;
    }

}
