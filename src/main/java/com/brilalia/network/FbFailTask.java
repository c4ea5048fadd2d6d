/*
 * Reuses the success task's toast, with the failure text in its place.
 */
package com.brilalia.network;

/** The Facebook reward was refused ("fb" with an error). */
final class FbFailTask extends FbSuccessTask {
    FbFailTask() {
        super("Nhận thưởng Facebook không thành công");
    }
}
