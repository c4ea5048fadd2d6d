/*
 * Shows the notice text through AlertTask; an empty text shows nothing.
 */
package com.brilalia.network;

/** "5": a notice of the server. */
final class Evt5Task extends AlertTask {
    Evt5Task(String data) {
        super(data);
    }
}
