/*
 * One leader-board row held as three observable strings, chartNO, nikeName and value; calling set
 * on any field updates the views bound to it.
 */
package com.norrara.solitaire.topchart;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.norrara.solitaire.util.EscapeProguard;

public class TopChartItem extends BaseObservable implements EscapeProguard {
	public ObservableField<String> chartNO = new ObservableField<>();
	public ObservableField<String> nikeName = new ObservableField<>();
	public ObservableField<String> value = new ObservableField<>();
}
