// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): turns axis and bar values into label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
