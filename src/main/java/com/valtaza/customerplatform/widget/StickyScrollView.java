package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that pins the descendant tagged "sticky" (android:tag) to its top once the
 * scroll passes it; the view scrolls on again when the content comes back down.
 */
public class StickyScrollView extends NestedScrollView {

    private static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pin();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pin();
    }

    private void pin() {
        View sticky = getChildCount() > 0 ? getChildAt(0).findViewWithTag(STICKY_TAG) : null;
        if (sticky == null) {
            return;
        }
        // Top of the sticky view within the scrolled content, without its current translation.
        int top = 0;
        for (View v = sticky; v != getChildAt(0); v = (View) v.getParent()) {
            top += v.getTop();
        }
        float shift = Math.max(0, getScrollY() - top);
        sticky.setTranslationY(shift);
        sticky.setTranslationZ(shift > 0 ? 1 : 0);
    }
}
