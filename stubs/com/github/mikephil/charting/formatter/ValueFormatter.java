// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): turns values into text (whole numbers without decimals, others with two).
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }
}
