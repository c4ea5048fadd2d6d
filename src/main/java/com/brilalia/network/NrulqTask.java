/*
 * Routes the NRULQ answer through the same rename-result path.
 */
package com.brilalia.network;

/** "NRULQ": the answer to the rename dialog's {"evt":"NRULQ","U":name}. */
final class NrulqTask extends RenameResultTask {
    NrulqTask(int error) {
        super(error);
    }
}
