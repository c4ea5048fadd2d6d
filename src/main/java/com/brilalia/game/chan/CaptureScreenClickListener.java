/*
 * On a click, draws the table window's whole decor view into a bitmap of the same size, writes it
 * as a PNG to the app's external pictures folder and reports the result by toast.
 */
package com.brilalia.game.chan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps a picture of the table (a PNG among the app's pictures) and says where. */
final class CaptureScreenClickListener implements View.OnClickListener {
    private final PlayingTableChan table;

    CaptureScreenClickListener(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        View screen = table.getWindow().getDecorView();
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; createBitmap rejects a zero size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The millisecond time in the name keeps captures taken at different moments from
        // overwriting each other.
        File file = new File(table.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "chan_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream whether compress succeeds or throws; only an
        // IOException shows the failure toast.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            table.showToast("Đã lưu ảnh: " + file.getName());
        } catch (IOException e) {
            table.showToast("Không lưu được ảnh");
        }
    }
}
