/*
 * An immutable holder: the constructor fixes all three values, and data is typed Object, so the
 * receiver casts it to what it expects.
 */
package com.brilalia.util;

/** One table event handed from the network thread to a table screen: its command, sender and data. */
public class GameEvent {
    private final String command;
    private final String sender;
    private final Object data;

    public GameEvent(String command, String sender, Object data) {
        this.command = command;
        this.sender = sender;
        this.data = data;
    }

    public String getCommand() {
        return command;
    }

    public String getSender() {
        return sender;
    }

    public Object getData() {
        return data;
    }
}
