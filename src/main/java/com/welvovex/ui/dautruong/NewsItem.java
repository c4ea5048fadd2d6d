/*
 * An immutable pair of the title and time that a news row shows.
 */
package com.welvovex.ui.dautruong;

/** A row of the news list: its title and its time. */
final class NewsItem {
	final String title;
	final String time;

	NewsItem(String title, String time) {
		this.title = title;
		this.time = time;
	}
}
