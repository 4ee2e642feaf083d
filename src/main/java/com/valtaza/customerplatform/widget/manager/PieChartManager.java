package com.valtaza.customerplatform.widget.manager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Shows the asset split as a ring; the legend is a list beside it, so the ring has no texts.
 */
public class PieChartManager {
    private final PieChart pieChart;

    public PieChartManager(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /** Colour i paints slice i. */
    public void showRingPieChart(List<PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setHoleRadius(60f);
        pieChart.setTouchEnabled(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
