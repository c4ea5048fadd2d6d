/*
 * Builds a title-less dialog from the message_dialog layout and keeps its text and two buttons, so
 * the caller can set texts and listeners before showing it. Both buttons start with a listener
 * that only dismisses. Setting a listener replaces that one, so the button then closes the dialog
 * only if the new listener does. showSized shows the dialog first and then resizes its window,
 * overriding the scaled 300 width set in the constructor.
 */
package com.brilalia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * A message with one or two buttons. A button without a listener of its own closes the dialog.
 */
public class MessageDialog extends Dialog {
    private final Activity activity;
    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;

    public MessageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background shows; unsized, the dialog is 300 wide and as high as its text.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.message_dialog);
        getWindow().setLayout(BaseActivity.scale(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        messageText = (TextView) findViewById(R.id.message_text);
        positiveButton = (Button) findViewById(R.id.message_positive);
        negativeButton = (Button) findViewById(R.id.message_negative);
        // One shared listener serves both buttons until a setter replaces it on one of them.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        positiveButton.setOnClickListener(close);
        negativeButton.setOnClickListener(close);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /** Only the positive button shows. */
    public void useSingleButton() {
        // GONE rather than INVISIBLE, so the hidden button leaves no gap.
        negativeButton.setVisibility(View.GONE);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // Replaces the closing listener; call dismiss() inside the new one if the dialog should
        // still close.
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /** Shows the dialog with the given size in pixels. */
    public void showSized(int width, int height) {
        show();
        // Sized after show(), so this size wins over the layout chosen in the constructor.
        getWindow().setLayout(width, height);
    }

    /** Shows the dialog with the given share of the screen's width and height. */
    public void showSized(float widthShare, float heightShare) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Shares are of the whole display: 0.8 of a 1280-pixel-wide screen gives 1024, and the
        // cast truncates any fraction.
        showSized((int) (widthShare * metrics.widthPixels), (int) (heightShare * metrics.heightPixels));
    }
}
