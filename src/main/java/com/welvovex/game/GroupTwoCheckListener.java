/*
 * Behaves exactly as GroupOneCheckListener; it only gives the second row its own type.
 */
package com.welvovex.game;

/** The second row of stakes: see GroupOneCheckListener. */
final class GroupTwoCheckListener extends GroupOneCheckListener {
	GroupTwoCheckListener(CreateTableOption option) {
		super(option);
	}
}
