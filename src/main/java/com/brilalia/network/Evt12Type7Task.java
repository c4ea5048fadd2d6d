/*
 * Shows the notice text through AlertTask; an empty text shows nothing.
 */
package com.brilalia.network;

/** "12" of type 7: a notice of the server. */
final class Evt12Type7Task extends AlertTask {
    Evt12Type7Task(String data) {
        super(data);
    }
}
