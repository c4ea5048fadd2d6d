/*
 * Lets callers set a rule number and show the dialog without knowing its class; BetDialog
 * implements it.
 */
package com.welvovex.game;

/** A table's settings dialog (ChatGameActivity.gameView): the rule of the table is set before it shows. */
public interface GameView {
    void setRuleType(int rule);

    void show();
}
