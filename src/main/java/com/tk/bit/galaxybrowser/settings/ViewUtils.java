package com.tk.bit.galaxybrowser.settings;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Styles a view by its role: 0 body, 1 tile title, 2 header. A header is set in bold and a
     * tile title is kept to one line, ellipsized. A body, and any view that is not a TextView,
     * keeps the look that its layout and the theme give it.
     */
    public static void applyStyle(View view, int style) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (style == 2) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        } else if (style == 1) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
