// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): base of the chart views; keeps the data, the selection
// (highlight), its listener and the marker drawn at the selected value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Highlight highlighted;
    protected MarkerView marker;
    protected boolean touchEnabled = true;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private OnChartValueSelectedListener listener;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        boolean valid = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount();
        highlightValue(valid ? new Highlight(x, dataSetIndex) : null, callListener);
    }

    /** Selects the value (null clears the selection) and tells the listener when asked to. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        highlighted = e == null ? null : h;
        if (callListener && listener != null) {
            if (e == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart shows its no-data text.
        if (mData == null) {
            return;
        }
        drawData(canvas);
        Entry e = highlighted == null ? null : mData.getEntryForHighlight(highlighted);
        if (marker != null && e != null) {
            marker.refreshContent(e, highlighted);
            float[] pos = getMarkerPosition(e);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** Where the marker points for a selected entry; the chart's centre unless a chart knows better. */
    protected float[] getMarkerPosition(Entry e) {
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }
}
