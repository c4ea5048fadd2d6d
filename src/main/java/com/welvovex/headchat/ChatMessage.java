/*
 * An immutable private-chat message: its direction, text, partner and the player's own name.
 * toString gives the text a list row shows, and fromPrivate splits a server body into an incoming
 * message.
 */
package com.welvovex.headchat;

/** A message of the private chat: from the partner (incoming) or sent by the player. */
public final class ChatMessage {
	public final boolean incoming;
	public final String text;
	/** The other player of the chat. */
	public final String partner;
	/** The player's own name. */
	public final String userName;

	public ChatMessage(boolean incoming, String text, String partner, String userName) {
		this.incoming = incoming;
		this.text = text;
		this.partner = partner;
		this.userName = userName;
	}

	/** The message as a row of a chat list shows it: "sender: text". */
	@Override
	public String toString() {
		return partner + ": " + text;
	}

	/** An incoming private message, from the server's body "receiver#text#sender". */
	public static ChatMessage fromPrivate(String data, String userName) {
		// The text runs between the first and the last '#', so it may itself contain '#'. For
		// "bob#hi#there#alice", the text is "hi#there" and the partner is "alice". With fewer than
		// two '#', the substring throws.
		int first = data.indexOf('#');
		int last = data.lastIndexOf('#');
		return new ChatMessage(true, data.substring(first + 1, last), data.substring(last + 1), userName);
	}
}
