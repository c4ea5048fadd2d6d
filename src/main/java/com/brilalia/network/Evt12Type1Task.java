/*
 * Shows the notice text through AlertTask; an empty text shows nothing.
 */
package com.brilalia.network;

/** "12" of type 1: a notice of the server. */
final class Evt12Type1Task extends AlertTask {
    Evt12Type1Task(String data) {
        super(data);
    }
}
