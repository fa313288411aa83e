/*
 * A name/value row in the statistics list, with an observable last-row flag. value stores
 * value.toString(), so a null value throws a NullPointerException.
 */
package com.norrara.solitaire.statistic;

import androidx.databinding.BaseObservable;

import androidx.databinding.ObservableField;


import com.norrara.solitaire.util.EscapeProguard;

public class StatisticValueItem extends BaseObservable implements EscapeProguard {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    /**
     * Stays null unless the three-argument constructor is used.
     */
    public ObservableField<Boolean> isLast = new ObservableField<>();

    public StatisticValueItem(String name, Object value) {
        this.name.set(name);
        this.value.set(value.toString());
    }

    /**
     * Same as the two-argument form, but also sets isLast.
     */
    public StatisticValueItem(String name, Object value, boolean isLast) {
        this(name, value);
        this.isLast.set(isLast);
    }
}
