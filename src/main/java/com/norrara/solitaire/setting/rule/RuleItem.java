package com.norrara.solitaire.setting.rule;

import a.j.i;

import com.norrara.solitaire.util.EscapeProguard;

/**
 * One row of the rules list: a title, its text, and a flag for the final row.
 */
public class RuleItem extends a.j.a_2 implements EscapeProguard {

    public i<String> name = new i<>();
    public i<String> value = new i<>();
    public i<Boolean> isLast = new i<>();

    /**
     * value is turned into a String with toString, so a null value throws.
     */
    public RuleItem(String name, Object value) {
        if (name != this.name.b) {
            this.name.b = name;
            this.name.notifyChange();
        }
        this.value.a(value.toString());
    }

    public RuleItem(String name, Object value, boolean isLast) {
        this(name, value);
        this.isLast.a(isLast);
    }
}
