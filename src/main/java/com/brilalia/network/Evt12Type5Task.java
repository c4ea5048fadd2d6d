package com.brilalia.network;

/** "12" of type 5: a notice of the server. */
final class Evt12Type5Task extends AlertTask {
    Evt12Type5Task(String data) {
        super(data);
    }
}
