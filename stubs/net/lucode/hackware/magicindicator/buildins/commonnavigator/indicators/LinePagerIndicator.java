// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;   // as wide as the title
    public static final int MODE_WRAP_CONTENT = 1; // as wide as the title without its padding
    public static final int MODE_EXACTLY = 2;      // lineWidth, centred under the title

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth, lineHeight;
    private ViewGroup titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // The library blends the colours of the current and next positions while scrolling; this
        // stub keeps only the first.
        paint.setColor(colors[0]);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(ViewGroup titleContainer) {
        titles = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(lineHeight), heightMeasureSpec));
    }

    private float[] edges(View title) {
        if (mode == MODE_EXACTLY) {
            float centre = title.getLeft() + title.getWidth() / 2f;
            return new float[]{centre - lineWidth / 2, centre + lineWidth / 2};
        }
        if (mode == MODE_WRAP_CONTENT) {
            // The library uses content bounds here, the drawn text's width for its text titles;
            // this stub takes the title box minus its padding.
            return new float[]{title.getLeft() + title.getPaddingLeft(), title.getRight() - title.getPaddingRight()};
        }
        return new float[]{title.getLeft(), title.getRight()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position < 0 || position >= titles.getChildCount()) {
            return;
        }
        float[] from = edges(titles.getChildAt(position));
        float[] to = position + 1 < titles.getChildCount() ? edges(titles.getChildAt(position + 1)) : from;
        float left = from[0] + (to[0] - from[0]) * offset, right = from[1] + (to[1] - from[1]) * offset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
