/*
 * A header row in the statistics list, holding one observable title for data binding.
 */
package com.norrara.solitaire.statistic;

import androidx.databinding.BaseObservable;

import androidx.databinding.ObservableField;


import com.norrara.solitaire.util.EscapeProguard;

public class StatisticSectionItem extends BaseObservable implements EscapeProguard {
    public ObservableField<String> title = new ObservableField<>();
    public StatisticSectionItem(String title) {
        this.title.set(title);
    }
}
