/*
 * Builds one checkable wrapper per adapter item in setAdapter, seeds the selection from the
 * adapter's pre-selected positions, and wires taps only when the maximum is above 0, so
 * setMaxSelectNum must come before setAdapter for labels to be tappable. The sorted selected set
 * is shared state: toggle changes it, re-checks every wrapper by child index and hands the
 * listener a copy in ascending order. onMeasure and onLayout apply the same greedy line-breaking
 * rule to margin-inclusive sizes, so the measured height matches the rows laid out.
 */
package com.valtaza.customerplatform.widget.flowviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Lays the adapter's label views out left to right, wrapping into new lines. Each label sits in a
 * checkable LabelView (state_checked reaches the label through duplicateParentState). With a
 * max select number above 0, taps select/deselect labels (1: the tap replaces the selection;
 * otherwise taps past the maximum are ignored) and the listener gets the selected positions.
 */
public class LabelFlowlayout extends ViewGroup {

    public interface OnLabelSelectedListener {
        void selected(List<Integer> selectedPositions);
    }

    /**
     * Kept by setAdapterNull though nothing is drawn from it there; setAdapter reads the items and
     * pre-selected positions through it.
     */
    private LabelAdapter<?> adapter;
    /**
     * 0 or less leaves labels untappable, 1 makes a tap replace the selection, and a higher value
     * caps the count. It is read while setAdapter builds click listeners and inside toggle.
     */
    private int maxSelectNum;
    private OnLabelSelectedListener listener;
    /**
     * A TreeSet keeps positions unique and sorted, so duplicate pre-selections collapse. Positions
     * equal child indices because setAdapter adds exactly one wrapper per position, in order.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    /**
     * Margin on every side of each label, 5dp in pixels: at density 2.0 it is 10px, so each label
     * takes its own width plus 20px across.
     */
    private final int margin;

    public LabelFlowlayout(Context context) {
        this(context, null);
    }

    public LabelFlowlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setLabelSelectedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    /** Drops the current labels and selection and keeps the given adapter without drawing it. */
    public void setAdapterNull(LabelAdapter<?> adapter) {
        this.adapter = adapter;
        selected.clear();
        // Clearing the set stops stale positions from checking the new labels; removeAllViews also
        // drops the old wrappers' click listeners.
        removeAllViews();
    }

    public void setAdapter(LabelAdapter<?> adapter) {
        setAdapterNull(adapter);
        // Taken as given, with no limit from maxSelectNum; if it already holds the maximum, toggle
        // refuses further additions until one is removed.
        selected.addAll(adapter.getPreSelected());
        for (int i = 0; i < adapter.getCount(); i++) {
            View label = labelView(adapter, i);
            // Lets the label take the wrapper's drawable state, so checked or pressed selectors on
            // the label follow setChecked on the wrapper.
            label.setDuplicateParentStateEnabled(true);
            LabelView wrap = new LabelView(getContext());
            wrap.addView(label);
            wrap.setChecked(selected.contains(i));
            // Tap handling is fixed here. Changing maxSelectNum later does not add or remove
            // listeners until setAdapter runs again, though toggle reads the new value.
            if (maxSelectNum > 0) {
                // A final copy is needed because the lambda cannot capture the loop counter.
                final int position = i;
                wrap.setOnClickListener(v -> toggle(position));
            }
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(wrap, lp);
        }
    }

    /**
     * Binds the wildcard adapter to a named T so the item from getItem can be passed back to
     * getView with a matching type.
     */
    private <T> View labelView(LabelAdapter<T> a, int position) {
        return a.getView(this, position, a.getItem(position));
    }

    /**
     * With maximum 2 and selection {1,3}: tapping 3 removes it; tapping 5 while two are selected
     * returns early with no redraw and no callback. With maximum 1, tapping any unselected label
     * clears and adds it, so one stays selected.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectNum == 1) {
            selected.clear();
            selected.add(position);
        } else if (selected.size() < maxSelectNum) {
            selected.add(position);
        } else {
            return;
        }
        // Every wrapper is re-checked, not only the tapped one, because the single-select branch
        // may have unchecked another. The cast relies on setAdapter adding only LabelViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((LabelView) getChildAt(i)).setChecked(selected.contains(i));
        }
        if (listener != null) {
            listener.selected(new ArrayList<>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Line width available inside the padding. UNSPECIFIED means no limit, so every label
        // lands on one line.
        int maxW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineW = 0, lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cw = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineW > 0 test puts a label wider than maxW on its own line instead of breaking
            // before it. With maxW 300 and widths 120, 120, 120, this gives lines of 240 and 120,
            // so width 240 and two rows of height.
            if (lineW > 0 && lineW + cw > maxW) {
                width = Math.max(width, lineW);
                height += lineH;
                lineW = 0;
                lineH = 0;
            }
            lineW += cw;
            lineH = Math.max(lineH, ch);
        }
        // Adds the last, still-open line, which the loop never closes.
        width = Math.max(width, lineW) + getPaddingLeft() + getPaddingRight();
        height += lineH + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the content size under AT_MOST, capped at the limit, and the given size
        // under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The break rule uses the laid-out width, so rows match onMeasure when that width equals
        // the measured one. The x > paddingLeft test mirrors lineW > 0 there.
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cw = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineH;
                lineH = 0;
            }
            // The child sits inside its margins, while x advances by the margin-inclusive width.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            x += cw;
            lineH = Math.max(lineH, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting other params makes addView convert them through generateLayoutParams(p), so the
     * MarginLayoutParams casts in measure and layout hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
