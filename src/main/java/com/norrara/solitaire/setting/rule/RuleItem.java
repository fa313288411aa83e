/*
 * One row of the rules list, holding an observable title (name), body text (value) and last-row
 * flag for data binding. value stores value.toString(), so a null value throws a
 * NullPointerException.
 */
package com.norrara.solitaire.setting.rule;

import androidx.databinding.BaseObservable;

import androidx.databinding.ObservableField;


import com.norrara.solitaire.util.EscapeProguard;

public class RuleItem extends BaseObservable implements EscapeProguard {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    /**
     * Stays null unless the three-argument constructor is used.
     */
    public ObservableField<Boolean> isLast = new ObservableField<>();

    public RuleItem(String name, Object value) {
        this.name.set(name);
        this.value.set(value.toString());
    }

    /**
     * Same as the two-argument form, but also sets the last-row flag.
     */
    public RuleItem(String name, Object value, boolean isLast) {
        this(name, value);
        this.isLast.set(isLast);
    }
}
