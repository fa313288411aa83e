package com.norrara.solitaire.statistic;

import a.j.i;

import com.norrara.solitaire.util.EscapeProguard;

/**
 * Header row that holds only a section title.
 */
public class StatisticSectionItem extends a.j.a_2 implements EscapeProguard {
    public i<String> title = new i<>();
    public StatisticSectionItem(String title) {
        // The title is reassigned and notified only when it differs by reference.
        if (title != this.title.b) {
            this.title.b = title;
            this.title.notifyChange();
        }
    }
}
