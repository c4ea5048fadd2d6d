/*
 * GameConfig selects the constant whose name equals the "flavour" property.
 */
package com.brilalia.logic;

/** The game flavours (brands) the app is built as. */
public enum GameType {
    c3, c3gold, c3kh, c3lao, dautruong, fun52, langquat
}
