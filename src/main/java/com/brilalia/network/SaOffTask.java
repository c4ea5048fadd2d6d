/*
 * Hides the announcement bar by reusing SaOnTask with no text.
 */
package com.brilalia.network;

/** "SAOFF": the announcement bar goes. */
final class SaOffTask extends SaOnTask {
    SaOffTask() {
        super(null);
    }
}
