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
}
