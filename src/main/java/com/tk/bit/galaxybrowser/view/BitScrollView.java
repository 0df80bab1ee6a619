/*
 * A ScrollView whose touch handling can be switched off with setScrollingEnabled.
 */
package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BitScrollView extends ScrollView {
    /**
     * Starts true, so the view scrolls normally until disabled.
     */
    private boolean scrollingEnabled  = true;

    public BitScrollView(final Context context) {
        super(context);
    }

    public BitScrollView (final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BitScrollView (final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public BitScrollView (final Context context, final AttributeSet attrs, final int defaultStyle, final int styleResId) {
        super(context, attrs, defaultStyle, styleResId);
    }
    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, returns false without calling super, so the view neither scrolls nor
        // consumes the touch.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so touches go on to the children instead of starting
        // a scroll.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }
}
