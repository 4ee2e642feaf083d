/*
 * Lays out its children in a row wider than the view and lets a drag reveal the trailing children
 * by scrolling the whole row. onMeasure and onLayout put the first child at full inner width and
 * the rest to its right. onInterceptTouchEvent claims a leftward drag only once the first child
 * cannot scroll further right. onTouchEvent then moves scrollX, clamped to the range 0 to maxPull,
 * and on release animates it back to 0.
 */
package com.valtaza.customerplatform.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Horizontal row whose first child (a horizontal list) fills the width; any further children sit
 * past its right edge. Dragging left once the list is at its end pulls the row open (half the
 * finger's distance); releasing past the trigger calls the OnStartActivityListener, then the row
 * springs back.
 */
public class DZStickyNavLayouts extends LinearLayout {

    public interface OnStartActivityListener {
        void onStart();
    }

    private OnStartActivityListener listener;
    private final int touchSlop;
    private final int trigger;
    private float downX, downY, lastX;

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 50dp in pixels, e.g. 150px at density 3. Releasing with scrollX at or past it
        // fires the listener.
        trigger = (int) (50 * getResources().getDisplayMetrics().density);
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int innerW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Every child is measured at exactly the row's inner height, whatever its own layout
        // height is.
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int lw = c.getLayoutParams().width;
            // Trailing children keep their fixed width when one is set. match_parent and
            // wrap_content are negative values, so those children are measured without a width
            // limit.
            int w = i == 0 ? MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY)
                    : lw >= 0 ? MeasureSpec.makeMeasureSpec(lw, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            c.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.layout(x, getPaddingTop(), x + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
            x += c.getMeasuredWidth();
        }
    }

    /** How far the row may open: the width of the views past the list, at least 80dp. */
    private int maxPull() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return Math.max(w, (int) (80 * getResources().getDisplayMetrics().density));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dx = ev.getX() - downX;
            // Only a leftward drag past the touch slop counts, and it must be more horizontal than
            // vertical. It also needs the first child to be at its right end already, so the list
            // keeps its own scrolling until then.
            if (dx < -touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && !getChildAt(0).canScrollHorizontally(1)) {
                lastX = ev.getX();
                // Once this row has claimed the gesture, ancestors such as a vertical scroller can
                // no longer take it over.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The finger's movement is halved: a 40px drag to the left adds 20px to scrollX.
                int x = (int) (getScrollX() + (lastX - ev.getX()) / 2);
                lastX = ev.getX();
                // Clamping keeps scrollX between 0 and maxPull, so the row never scrolls to the
                // right of its start.
                scrollTo(Math.max(0, Math.min(x, maxPull())), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel springs the row back without firing the listener.
                if (ev.getAction() == MotionEvent.ACTION_UP && getScrollX() >= trigger && listener != null) {
                    listener.onStart();
                }
                ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(200).start();
                break;
            default:
                break;
        }
        return true;
    }
}
