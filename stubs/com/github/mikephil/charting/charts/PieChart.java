// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): slices drawn as solid arcs from the top, clockwise, with a
// hole in the middle (a ring).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Unlike MPAndroidChart's PieChart, this stub draws no slice labels or values, ignores taps and
 * rotation drags, and puts its marker at the view's centre rather than at the selected slice.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hole radius in percent of the pie's radius; 0 draws a full pie. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet ds = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < ds.getEntryCount(); i++) {
            total += ds.getEntryForIndex(i).getY();
        }
        if (total <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2, cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        for (int i = 0; i < ds.getEntryCount(); i++) {
            float sweep = ds.getEntryForIndex(i).getY() / total * 360f;
            paint.setColor(ds.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
    }
}
