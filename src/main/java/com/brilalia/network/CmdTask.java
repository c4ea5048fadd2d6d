/*
 * Shows the command text through AlertTask unchanged; an empty text shows nothing.
 */
package com.brilalia.network;

/** "cmd": the server's command text, decoded. */
final class CmdTask extends AlertTask {
    CmdTask(String cmd) {
        super(cmd);
    }
}
