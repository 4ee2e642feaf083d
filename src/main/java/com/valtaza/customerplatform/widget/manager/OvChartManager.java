package com.valtaza.customerplatform.widget.manager;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Sets up the monthly holdings bar chart: one bar per month, no value texts; the selected month
 * shows its value in the marker.
 */
public class OvChartManager {
    private final BarChart barChart;

    public OvChartManager(BarChart barChart) {
        this.barChart = barChart;
    }

    public void setData(List<BarEntry> entries) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#5B8FF9"));
        dataSet.setDrawValues(false);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.4f);
        barChart.setData(data);
        barChart.invalidate();
    }

    public void setMarkView(OvChartMarkView markView) {
        markView.setChartView(barChart);
        barChart.setMarker(markView);
    }
}
