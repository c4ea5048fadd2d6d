/*
 * A single method; callers pass sizes that are already scaled to pixels.
 */
package com.brilalia.common;

/** A dialog that shows itself at a size in pixels. */
public interface DialogHandle {
    void showWithSize(int width, int height);
}
