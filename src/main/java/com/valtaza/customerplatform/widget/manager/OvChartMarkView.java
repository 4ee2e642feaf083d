/*
 * Fills the marker's text with the highlighted entry's y value, formatted as currency by
 * StringUtil. It then lets MarkerView refresh itself, and the chart reference lets the marker keep
 * its drawing inside the chart's bounds.
 */
package com.valtaza.customerplatform.widget.manager;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.util.StringUtil;

/**
 * Marker over the selected month's bar showing its holding amount. The layout must hold a
 * TextView with id tv_mark_value.
 */
public class OvChartMarkView extends MarkerView {
    private final TextView tvValue;

    public OvChartMarkView(Context context, int layoutResource, BarChart chart) {
        super(context, layoutResource);
        tvValue = (TextView) findViewById(R.id.tv_mark_value);
        setChartView(chart);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker
        // around the new text.
        tvValue.setText(StringUtil.toCurrencyFromat(e.getY()));
        super.refreshContent(e, highlight);
    }
}
