/*
 * Draws one circle per adapter page of the pager given to setViewPager. The current item's circle
 * is filled and the rest are outlined, and the view redraws whenever a page is selected.
 */
package com.tk.bit.galaxybrowser.view.introduction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page; the current page's dot is filled. Circles are the
 * one indicator type.
 */
public class PageIndicator extends View {

    public enum IndicatorType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorType indicatorType = IndicatorType.CIRCLE;
    private ViewPager pager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The listener only asks for a redraw, and onDraw reads the current item from the pager
        // itself.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setIndicatorType(IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            // Nothing is drawn until a pager with an adapter is set.
            return;
        }
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Each dot takes one view height and the row is centred. With height 40, width 400 and 3
        // pages, the radius is 10, the step is 40 and the centres are at 160, 200 and 240, at y
        // 20.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++, x += step) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
