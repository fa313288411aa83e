package com.norrara.solitaire.statistic;

import a.j.i;

import com.norrara.solitaire.util.EscapeProguard;

/**
 * One statistics row: a label, its value as text, and a flag for the final row.
 */
public class StatisticValueItem extends a.j.a_2 implements EscapeProguard {
    public i<String> name = new i<>();
    public i<String> value = new i<>();
    public i<Boolean> isLast = new i<>();

    /**
     * value is turned into a String with toString, so a null value throws. The name is notified
     * only when it changes by reference.
     */
    public StatisticValueItem(String name, Object value) {
        if (name != this.name.b) {
            this.name.b = name;
            this.name.notifyChange();
        }
        this.value.a(value.toString());
    }

    public StatisticValueItem(String name, Object value, boolean isLast) {
        this(name, value);
        this.isLast.a(isLast);
    }
}
