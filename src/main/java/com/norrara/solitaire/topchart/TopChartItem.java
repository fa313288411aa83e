package com.norrara.solitaire.topchart;

import a.j.a_2;
import a.j.i;

import com.norrara.solitaire.util.EscapeProguard;

/**
 * One chart row holding rank, nickname and score or move count as strings.
 */
public class TopChartItem extends a_2 implements EscapeProguard {
	public i<String> chartNO = new i<>();
	public i<String> nikeName = new i<>();
	public i<String> value = new i<>();
}
