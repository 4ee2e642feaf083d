// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): one content child filling the layout; a pull down at
// the top runs the refresh listener, a pull up at the bottom runs the load-more listener, finishRefresh/finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private boolean enableRefresh = true, enableLoadMore = true, enableOverScrollDrag = true, enableOverScrollBounce = true;
    // Auto load on reaching the end of the list is not simulated; every caller switches it off.
    private boolean enableAutoLoadMore = true;
    private boolean refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the first child is measured, laid out and dragged, and no header or footer is ever
     * shown, whereas the real layout also places header and footer views.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View c = content();
        int w = 0, h = 0;
        if (c != null) {
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            w = c.getMeasuredWidth();
            h = c.getMeasuredHeight();
        }
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w + padW, widthMeasureSpec), resolveSize(h + padH, heightMeasureSpec));
        if (c != null) {
            c.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - padW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - padH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = content();
        if (c != null) {
            c.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
    }

    private boolean canDrag(float dy) {
        View c = content();
        if (c == null) {
            return false;
        }
        if (dy > touchSlop) {
            return !c.canScrollVertically(-1) && (enableRefresh || enableOverScrollDrag);
        }
        return dy < -touchSlop && !c.canScrollVertically(1) && (enableLoadMore || enableOverScrollDrag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return canDrag(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (c != null && canDrag(dy)) {
                    // The content only shifts by half the drag here, while the real layout also
                    // pulls its header or footer into view.
                    c.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null) {
                    if (enableOverScrollBounce) {
                        c.animate().translationY(0).start();
                    } else {
                        c.setTranslationY(0);
                    }
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= triggerDistance && canDrag(dy)) {
                    autoRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 <= -triggerDistance && canDrag(dy)) {
                    autoLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a refresh as a finished pull would; false when refresh is off or one is running. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            // The listener runs at once, before this method returns, whereas the real autoRefresh
            // first animates the header open.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as a finished pull up would; false when load-more is off or one is running. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and nothing animates, whereas the real layout closes its
        // header, which here never opened.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored, and only the loading flag is cleared.
        loading = false;
        return this;
    }
}
