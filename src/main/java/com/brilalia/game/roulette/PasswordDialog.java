/*
 * Modal password prompt for the roulette screen. The constructor inflates the input layout and
 * attaches key, focus and click listeners to the field. It hooks the send button to
 * SendPasswordListener and a relabelled logout button to LogoutClickListener. It then makes the
 * dialog non-cancelable, shows it at once, and posts a keyboard request 300 ms later.
 */
package com.brilalia.game.roulette;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.vn.bai0102.xocdia.R;

public final class PasswordDialog extends Dialog {
	GameRoulette game;

	public PasswordDialog(GameRoulette paramRoulette, Context paramContext) {
		super(paramContext);
		this.game = paramRoulette;
		final View localView = getLayoutInflater().inflate(R.layout.activity_input_password, null);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(localView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		EditText localEditText = (EditText) localView.findViewById(R.id.pwd);
		((InputMethodManager) paramRoulette.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(localEditText, InputMethodManager.SHOW_IMPLICIT);
		localEditText.setOnKeyListener(new PasswordKeyListener(this));
		localEditText.setOnFocusChangeListener(new PasswordFocusListener(this, localEditText));
		localEditText.setOnClickListener(new PasswordClickListener(this));
		((Button) localView.findViewById(R.id.sendpwd)).setOnClickListener(new SendPasswordListener(this));
		Button localButton = (Button) localView.findViewById(R.id.logout);
		localButton.setText("Thoát tài khoản");
		localButton.setOnClickListener(new LogoutClickListener(this));
		// Neither the back key nor a touch outside dismisses the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		super.show();
		// The first showSoftInput call happens before the dialog is shown. ShowKeyboardRunnable
		// receives the field 300 ms after show.
		localEditText.postDelayed(new ShowKeyboardRunnable(this, localEditText), 300L);
	}
}
