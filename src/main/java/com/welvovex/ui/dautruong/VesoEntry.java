/*
 * One day's lottery row: its date text and the numbers drawn that day.
 */
package com.welvovex.ui.dautruong;

import java.util.ArrayList;
import java.util.List;

/** A row of the lottery results: its date (name) and the numbers drawn that day. */
final class VesoEntry {
	final String name;
	/**
	 * Starts empty; ResultCallback appends the numbers.
	 */
	final List<String> values = new ArrayList<String>();

	VesoEntry(VesoFragment fragment, String name) {
		this.name = name;
	}
}
