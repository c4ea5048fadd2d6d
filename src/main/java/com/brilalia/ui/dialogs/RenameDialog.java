/*
 * Activity shown as a dialog in which the user picks a new character name. The rename button or
 * the Enter key passes the text to submitName, which checks it locally, sends a rename request
 * over the socket and remembers the name. The reply comes through the handler that getHandler
 * exposes. onRenameResult saves the name in GameKeys and closes the screen on code 0 or 1. Without
 * the normalRename extra, the close button is hidden and the back key is ignored.
 */
package com.brilalia.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameDialog extends BaseActivity {

	EditText nameField;
	TextView statusText;
	/**
	 * Name from the last valid request; onRenameResult stores this value, not whatever the field
	 * holds now.
	 */
	String pendingName;

	private Button renameButton;
	private boolean normalRename = false;
	/**
	 * Built at field initialisation, so it is bound to the looper of the thread that creates the
	 * activity, and it passes messages to RenameResultCallback.
	 */
	private Handler handler = new Handler(new RenameResultCallback(this, this));

	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	public final void onRenameResult(int error) {
		// Codes 0 and 1 are handled the same way; any other code leaves the dialog open and shows
		// nothing.
		if (error == 1) {
			GameKeys.getInstance().setUsername(this.pendingName);
			showToast("Đổi tên thành công");
			finish();
		} else if (error == 0) {
			GameKeys.getInstance().setUsername(this.pendingName);
			showToast("Đổi tên thành công");
			finish();
		}
	}

	/**
	 * Returns an empty string for an acceptable name, otherwise the error message to show the
	 * user.
	 */
	private static String validateName(String name) {
		String invalidName = "Tên chứa ký tự không hợp lệ";
		try {
			char[] validChar = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o',
					'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x',
					'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3', '4', '5', '6',
					'7', '8', '9', '_', '.' };

			// The maximum is checked on the raw text but the minimum on the trimmed text: "  abcd
			// " has 8 characters but only 4 after trimming, so it is too short.
			if (name.length() > 25)
				return "Tên dài hơn 25 ký tự";

			if (name.trim().length() < 6)
				return "Tên ngắn hơn 6 ký tự";

			// Lowercasing lets capitals pass the a–z check; letters outside plain ASCII, such as
			// accented ones, are rejected.
			char[] chars = name.toLowerCase().toCharArray();
			if (chars[0] == '_' || chars[0] == '.')
				return "Ký tự đầu tiên phải là chữ cái hoặc số";

			if (chars[chars.length - 1] == '_' || chars[chars.length - 1] == '.')
				return "Ký tự cuối cùng phải là chữ cái hoặc số";

			// Stops one short of the end so chars[i + 1] stays in bounds, and the last character
			// is checked after the loop; "ab_.cd" fails here at i = 2.
			for (int i = 0; i < chars.length - 1; i++) {
				boolean isValid = false;
				for (int j = 0; j < validChar.length; j++) {
					if (validChar[j] == chars[i]) {
						isValid = true;
						break;
					}
				}
				if (!isValid)
					return invalidName;

				if (chars[i] == '_' && (chars[i + 1] == '_' || chars[i + 1] == '.'))
					return "Tên chứa chuỗi \"__\" hoặc \"_.\"";

				if (chars[i] == '.' && (chars[i + 1] == '_' || chars[i + 1] == '.'))
					return "Tên chứa chuỗi \"._\" hoặc \"..\"";
			}

			boolean isValid = false;
			for (int j= 0; j<validChar.length; j++)
			{
				if(validChar[j] == chars[chars.length-1])
				{
					isValid = true;
					break;
				}
			}
			if(!isValid)	
				return invalidName;
			return "";
		} catch (Exception e) {
		}
		// Reached when a check throws, for example on a null name.
		return invalidName;
	}

	final void submitName(String name) {
		String error = validateName(name);

		if (error.length() == 0) {
			showLoading("Đang thực hiện...");
			JSONObject json = new JSONObject();
			try {
				// The request carries an event code and the requested name under "U"; the reply is
				// expected through the handler.
				json.put("evt", "NRULQ");
				json.put("U", name);
				com.brilalia.network.SocketClient.getInstance().send(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			pendingName = name;

			statusText.setText("Tên hợp lệ");
			statusText.setVisibility(TextView.VISIBLE);
		} else {
			statusText.setText(error);
			statusText.setVisibility(TextView.VISIBLE);
		}
	}
	
	/**
	 * Back closes the screen only in normal-rename mode; otherwise the press is dropped, because
	 * super is not called.
	 */
	@Override
	public void onBackPressed() {
		if (normalRename) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rename_notice);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only the presence of the extra counts, not its value.
		if (this.getIntent().hasExtra("normalRename")) {
			normalRename = true;
			
			findViewById(R.id.close).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			((TextView) findViewById(R.id.message)).setText("Chọn một tên mới. Tên từ 6-25 ký tự, chỉ bao gồm chữ cái, số, gạch dưới và dấu chấm. Lưu ý bạn chỉ được đặt tên nhân vật một lần duy nhất.");
		} else {
			findViewById(R.id.close).setVisibility(View.GONE);
		}
		
		// Not-touch-modal lets touches outside the window pass to the windows behind it, while
		// watch-outside-touch still sends an ACTION_OUTSIDE event here.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,	WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		nameField = (EditText) findViewById(R.id.name);
		nameField.setImeActionLabel(getString(R.string.dialog_ok), EditorInfo.IME_ACTION_GO);
		nameField.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down submits and is consumed; key-up and all other keys fall through.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						if (nameField != null) {
							submitName(nameField.getText().toString());
						}
						return true;
					}
				}
				return false;
			}
		});
		renameButton = (Button) findViewById(R.id.btnRename);
		renameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitName(nameField.getText().toString());

			}
		});
		statusText = (TextView) findViewById(R.id.txtStatus);
		statusText.setVisibility(TextView.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming the outside touch skips Activity's default handling, which can finish a
		// dialog-styled activity on an outside tap.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	
	
}
