/*
 * Draws one dot per page of a bound BaseViewPager, the current page's dot in selectedDotColor. It
 * redraws when the page changes or the adapter's data changes. Height wraps the dot size, and the
 * dots are centred horizontally.
 */
package com.dorrobex.core.component.ui.swiper.pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DotIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotColor;
    private int selectedDotColor;
    private float dotSize;
    private BaseViewPager pager;

    public DotIndicator(Context context) {
        super(context);
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setDotSize(float size) {
        dotSize = size;
        requestLayout();
    }

    public void bindPager(BaseViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Observes only the adapter present at bind time.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(dotSize), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager != null ? pager.getCount() : 0;
        // Without a pager or with an empty adapter nothing is drawn.
        if (count == 0) {
            return;
        }
        float radius = dotSize / 2;
        float step = dotSize * 2;
        // Centres sit one dot size apart at step 2 * dotSize, e.g. width 200, dotSize 10, 3 pages:
        // step 20, first x 80, dots at 80, 100 and 120.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedDotColor : dotColor);
            canvas.drawCircle(x + step * i, y, radius, paint);
        }
    }
}
