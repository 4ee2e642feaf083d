/*
 * A single pixel offset is the scroll state; when looping, indexAt folds any offset, negative or
 * past the end, back into the list. Drags change offset directly, flings and tap jumps hand it to
 * the OverScroller, and computeScroll copies the scroller's position back each frame. Once motion
 * stops, settle first animates to the nearest row boundary and, only when exactly there, updates
 * selected and calls the listener if the index changed. setCurrentPosition and setItems move the
 * wheel without a callback.
 */
package com.valtaza.customerplatform.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items are drawn as text lines, the centre one (between two divider lines) in
 * the dark colour. Dragging, flinging or tapping an item scrolls the wheel; when it comes to rest
 * on another item the OnItemSelectedListener is told the new index. It wraps around unless
 * setNotLoop() was called.
 */
public class LoopView extends View {

    /**
     * Rows that fit the measured height. onDraw paints one extra row above and below, nine in all,
     * so text scrolling in shows at the edges.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xff313131;
    private static final int COLOR_OUTER = 0xffafafaf;
    private static final int COLOR_DIVIDER = 0xffd5d5d5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Derived from the 16sp text size: with 32px text, rows are 76px, so a wrap-content wheel asks
     * for 532px plus padding.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    /**
     * When false, offset is clamped to 0..maxOffset and rows outside the list are not drawn.
     */
    private boolean loop = true;
    private int offset;       // scroll position in px; item i is centred at offset == i * itemHeight
    /**
     * Last index set or reported; settle compares the resting index against it to decide whether
     * the listener fires.
     */
    private int selected;
    private float lastY;
    /**
     * True from DOWN until UP or CANCEL, so computeScroll does not settle the wheel under a
     * finger.
     */
    private boolean touching;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because an upward fling (negative velocityY) must raise
                // offset. A looping wheel gets half-range int bounds, effectively unlimited; a
                // non-looping one stops at the first and last item.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0,
                        loop ? Integer.MIN_VALUE / 2 : 0, loop ? Integer.MAX_VALUE / 2 : maxOffset());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows between the tap and the centre, rounded. With 76px rows in a 532px view, a
                // tap at y 420 is 154px below centre, so steps is 2.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Counts from the nearest aligned row, so a tap in mid-scroll still lands on an
                // item. Because the detector consumed the up event, onTouchEvent skips settle and
                // this scroll runs.
                scrollTo(clamp((Math.round((float) offset / itemHeight) + steps) * itemHeight));
                return true;
            }
        });
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** New items; the selection stays, cut back to the last item if the list got shorter. */
    public void setItems(List<String> items) {
        this.items = items;
        // An empty list gives position 0, which indexAt also maps to 0.
        setCurrentPosition(Math.min(selected, Math.max(0, items.size() - 1)));
        requestLayout();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    /** Jumps to the item without telling the listener. */
    public void setCurrentPosition(int position) {
        // Stopping the scroller first keeps computeScroll from overwriting the new offset.
        scroller.forceFinished(true);
        selected = position;
        offset = position * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    /**
     * Offset of the last item; 0 for an empty or one-item list.
     */
    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return loop ? value : Math.max(0, Math.min(value, maxOffset()));
    }

    private int indexAt(int position) {
        int n = items.size();
        // Floor modulo, so negatives wrap: with 5 items, -1 maps to 4 and 7 maps to 2. An empty
        // list returns 0 instead of dividing by zero.
        return n == 0 ? 0 : ((position % n) + n) % n;
    }

    private void scrollTo(int target) {
        scroller.forceFinished(true);
        // startScroll takes a delta, so the 250ms animation runs from the current offset to
        // target, driven frame by frame by computeScroll.
        scroller.startScroll(0, offset, 0, target - offset, 250);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is seven rows plus padding unless the parent fixes it; width follows the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not taken and pass on to views below.
        if (items.isEmpty()) {
            return false;
        }
        // The detector sees each event first so it can report a fling or tap on UP; its result
        // decides below whether settle is needed.
        boolean gesture = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                touching = true;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and moves to later items; the cast
                // drops fractions of a pixel on each move.
                offset = clamp(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A fling or tap has already started the scroller, and settling now would cancel
                // it.
                if (!gesture) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, offset follows it and another frame is requested; on its final
        // frame control falls through to settle.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (!scroller.isFinished()) {
                return;
            }
        } else if (touching || offset % itemHeight == 0 && indexAt(offset / itemHeight) == selected) {
            return;
        }
        settle();
    }

    /** Aligns the wheel on the nearest item, or, once aligned, makes that item the selection. */
    private void settle() {
        // Rounds to the nearest row: offset 120 with 76px rows is 1.58 rows, so the target is 152.
        // clamp keeps a non-looping wheel within its ends.
        int target = clamp(Math.round((float) offset / itemHeight) * itemHeight);
        if (target != offset) {
            scrollTo(target);
            return;
        }
        // offset is a multiple of itemHeight here, so the division is exact.
        int index = indexAt(offset / itemHeight);
        if (index != selected && !items.isEmpty()) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        // Row nearest the centre; the loop draws from four rows above it to four below.
        int first = Math.round((float) offset / itemHeight);
        // Half of ascent plus descent is negative, so subtracting it lowers the baseline until the
        // glyphs centre on y.
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int position = first + k;
            if (!loop && (position < 0 || position >= items.size())) {
                continue;
            }
            float y = centerY + position * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            // Only the row within half a row of the centre, between the dividers, gets the dark
            // colour.
            textPaint.setColor(distance < itemHeight / 2f ? COLOR_CENTER : COLOR_OUTER);
            // Set after the colour, because setColor also sets alpha. With 76px rows the fade
            // scale is 342px, so a row two steps away (152px) gets about 55%, and rows four away
            // hit the 20% floor.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (VISIBLE_ITEMS / 2f + 1)))));
            canvas.drawText(items.get(indexAt(position)), centerX, y - textShift, textPaint);
        }
    }
}
