/*
 * Holds the observable texts and flags for one settings row, along with fields for its action: a
 * target activity and bundle, a click listener, a config key with its value mode, and an event
 * key. Setting an ObservableField updates any views bound to it. The bind methods fill the key and
 * mode fields, and the getters expose them to the binding code.
 */
package com.norrara.solitaire.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import app.settings.item.ValueMode;

import com.norrara.solitaire.util.EscapeProguard;

/**
 * The view model data for the RecyclerView item view
 */

public class CommonItem extends BaseObservable implements EscapeProguard {
    /**
     * Defaults to true, so a row counts as available unless something sets it to false.
     */
    public ObservableField<Boolean> isAvailable = new ObservableField<>(true);
    public ObservableField<String> mainTitle = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableField<Boolean> checked = new ObservableField<>(false);

    public Class targetActivity = null;
    public Bundle targetActivityBundle = new Bundle();
    public View.OnClickListener onClickListener = null;

    /**
     * Shared by switch and single-choice rows. The last bind call decides both the key and
     * itemValueMode.
     */
    public String configKey = null;
    public ValueMode itemValueMode = null;
    /**
     * Only bindSingleChoiceKey sets this, to its ChoiceValue. Switch rows leave it null.
     */
    public Object itemValue = null;
    public String eventKey = null;

    public void bindClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void bindSwitchKey(String key) {
        itemValueMode = ValueMode.SwitchMode;
        configKey = key;
    }

    public void bindEventKey(String key) {
        eventKey = key;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void bindSingleChoiceKey(String key, ValueMode.ChoiceValue choiceValue) {
        itemValueMode = ValueMode.SingleChoice;
        configKey = key;
        itemValue = choiceValue;
    }

    public ValueMode getItemValueMode() {
        return itemValueMode;
    }

    public String getConfigKey() {
        return configKey;
    }

    public Object getItemValue() {
        return itemValue;
    }
}
