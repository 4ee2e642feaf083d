// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): bars drawn as solid rectangles (x steps across, values
// up), optional value texts and x labels; a tap selects the bar under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Unlike MPAndroidChart's BarChart, this stub draws no axis lines, grid lines, legend or
 * description, and prepare scales values so the tallest bar reaches the top of the plot area with
 * no headroom above it.
 */
public class BarChart extends Chart<BarData> {
    /** Set by HorizontalBarChart: x steps go up the chart, values to the right. */
    protected boolean horizontal;
    private final XAxis xAxis = new XAxis();
    private final ValueFormatter valueFormatter = new ValueFormatter();
    private final RectF content = new RectF();
    private float xMin, slot, yMin, ySpan, gap;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    private String label(float x) {
        return xAxis.getValueFormatter().getFormattedValue(x);
    }

    /** Works out the plot area (leaving room for the texts) and the scales from the data. */
    private void prepare() {
        paint.setTextSize(11 * density);
        gap = 4 * density;
        float xMax = -Float.MAX_VALUE, yMax = 0, labelSize = 0, valueSize = 0;
        xMin = Float.MAX_VALUE;
        yMin = 0;
        for (BarDataSet ds : mData.getDataSets()) {
            for (int i = 0; i < ds.getEntryCount(); i++) {
                BarEntry e = ds.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                if (ds.isDrawValuesEnabled()) {
                    valueSize = Math.max(valueSize, horizontal ? paint.measureText(valueFormatter.getFormattedValue(e.getY())) : paint.getTextSize());
                }
                if (xAxis.getValueFormatter() != null) {
                    labelSize = Math.max(labelSize, horizontal ? paint.measureText(label(e.getX())) : paint.getTextSize());
                }
            }
        }
        valueSize += valueSize > 0 ? gap : 0;
        labelSize += labelSize > 0 ? gap : 0;
        content.set(getPaddingLeft() + (horizontal ? labelSize : 0), getPaddingTop() + (horizontal ? 0 : valueSize),
                getWidth() - getPaddingRight() - (horizontal ? valueSize : 0), getHeight() - getPaddingBottom() - (horizontal ? 0 : labelSize));
        int steps = xMin > xMax ? 1 : (int) (xMax - xMin) + 1;
        slot = (horizontal ? content.height() : content.width()) / steps;
        ySpan = yMax - yMin == 0 ? 1 : yMax - yMin;
    }

    private RectF barRect(BarEntry e) {
        float centre = (e.getX() - xMin + 0.5f) * slot, half = slot * mData.getBarWidth() / 2;
        float low = (Math.min(e.getY(), 0) - yMin) / ySpan, high = (Math.max(e.getY(), 0) - yMin) / ySpan;
        if (horizontal) {
            float cy = content.bottom - centre;
            return new RectF(content.left + low * content.width(), cy - half, content.left + high * content.width(), cy + half);
        }
        float cx = content.left + centre;
        return new RectF(cx - half, content.bottom - high * content.height(), cx + half, content.bottom - low * content.height());
    }

    @Override
    protected void drawData(Canvas canvas) {
        prepare();
        Entry selected = highlighted == null ? null : mData.getEntryForHighlight(highlighted);
        float textShift = paint.getTextSize() / 3;
        for (BarDataSet ds : mData.getDataSets()) {
            for (int i = 0; i < ds.getEntryCount(); i++) {
                BarEntry e = ds.getEntryForIndex(i);
                RectF r = barRect(e);
                paint.setColor(ds.getColor(i));
                canvas.drawRect(r, paint);
                if (e == selected) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(r, paint);
                }
                paint.setColor(Color.DKGRAY);
                if (ds.isDrawValuesEnabled()) {
                    String v = valueFormatter.getFormattedValue(e.getY());
                    paint.setTextAlign(horizontal ? Paint.Align.LEFT : Paint.Align.CENTER);
                    canvas.drawText(v, horizontal ? r.right + gap : r.centerX(), horizontal ? r.centerY() + textShift : r.top - gap, paint);
                }
                if (xAxis.getValueFormatter() != null) {
                    paint.setTextAlign(horizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    canvas.drawText(label(e.getX()), horizontal ? content.left - gap : r.centerX(),
                            horizontal ? r.centerY() + textShift : content.bottom + gap + paint.getTextSize(), paint);
                }
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        RectF r = barRect((BarEntry) e);
        return horizontal ? new float[]{r.right, r.centerY()} : new float[]{r.centerX(), r.top};
    }

    /** A tap selects the bar in whose step it falls; a tap on the selected bar or beside all bars clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lifting of a tap is handled here; this stub has no dragging, pinch zoom or
        // double-tap zoom, which MPAndroidChart offers.
        if (!touchEnabled || mData == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            prepare();
            Highlight h = null;
            for (int d = 0; d < mData.getDataSetCount(); d++) {
                BarDataSet ds = mData.getDataSetByIndex(d);
                for (int i = 0; i < ds.getEntryCount(); i++) {
                    RectF r = barRect(ds.getEntryForIndex(i));
                    if ((horizontal ? Math.abs(ev.getY() - r.centerY()) : Math.abs(ev.getX() - r.centerX())) <= slot / 2) {
                        h = new Highlight(ds.getEntryForIndex(i).getX(), d);
                    }
                }
            }
            if (h != null && highlighted != null && h.getX() == highlighted.getX() && h.getDataSetIndex() == highlighted.getDataSetIndex()) {
                h = null;
            }
            highlightValue(h, true);
            performClick();
        }
        return true;
    }
}
