// Stand-in for BGABanner (cn.bingoogolapple.bgabanner, androidx flavour): a RelativeLayout holding a ViewPager with one
// item view per model, filled by the Adapter; optional auto play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike BGABanner, this stub draws no page indicator and reads none of the banner's XML
 * attributes, because attrs go only to RelativeLayout; the Adapter fills the items and touch
 * pauses auto play as usual.
 */
public class BGABanner extends RelativeLayout {
    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private List<? extends Object> models = new ArrayList<>();
    private Adapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Auto play steps through a plain pager, so from the last page it scrolls back across
            // every page to the first, whereas BGABanner keeps looping forward without that jump.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            postDelayed(this, autoPlayInterval);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
        restartAutoPlay();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /** One view inflated from layoutResId per model; the tips (captions) are not shown. */
    public void setData(int layoutResId, List<? extends Object> models, List<String> tips) {
        this.models = models;
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            views.add(LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, BGABanner.this.models.get(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (autoPlayAble && views.size() > 1) {
            postDelayed(autoPlay, autoPlayInterval);
        }
    }

    // Auto play pauses while the user touches the banner and while it is off screen.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlay);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
