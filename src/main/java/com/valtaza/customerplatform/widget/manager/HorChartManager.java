package com.valtaza.customerplatform.widget.manager;

import android.graphics.Color;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * Sets up the trade count chart: bar i carries label i on the left and its count at its end.
 * The chart only shows the counts, so taps do nothing.
 */
public class HorChartManager {
    private final HorizontalBarChart barChart;

    public HorChartManager(HorizontalBarChart barChart, List<String> labels) {
        this.barChart = barChart;
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        barChart.setTouchEnabled(false);
    }

    public void setData(List<BarEntry> entries) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#5B8FF9"));
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f);
        barChart.setData(data);
        barChart.invalidate();
    }
}
