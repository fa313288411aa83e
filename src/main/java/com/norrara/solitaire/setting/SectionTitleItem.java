/*
 * Observable data for a section header row, holding just its title text.
 */
package com.norrara.solitaire.setting;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.norrara.solitaire.util.EscapeProguard;

public class SectionTitleItem extends BaseObservable implements EscapeProguard {
    public ObservableField<String> title = new ObservableField<>();
}
