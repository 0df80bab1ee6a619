/*
 * A LinearLayout that takes its checked state from its first child, read as a CheckBox once
 * inflation ends. isChecked and toggle delegate to that box, while setChecked leaves it unchanged.
 * position and checkListener are only stored here.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public interface CheckListener {
    }

    private CheckListener checkListener;

    private CheckBox checkBox;

    public int position = -1;

    public CheckableLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setLinearlayoutCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The first child must be a CheckBox. isChecked and toggle use this reference, so they
        // need inflation to have finished first.
        checkBox = (CheckBox) getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
