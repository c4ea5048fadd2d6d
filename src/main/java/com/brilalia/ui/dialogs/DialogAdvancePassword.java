/*
 * Shows a lock-password dialog whose layout and button actions depend on GameKeys.lockState, read
 * once in onCreate. With state -1 the old-password row is shown and the two buttons carry the
 * change and remove listeners. With state 0 that row and the cancel button are hidden, and the
 * first button sets a new lock. The three fields and requestedLockState are package-private, so
 * classes in this package, such as the listeners, can read them.
 */
package com.brilalia.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

public class DialogAdvancePassword extends BaseActivity {

  private Button setPasswordButton;
  private Button cancelButton;

  @SuppressWarnings("deprecation")
	private Handler handler = new Handler(new AdvancePasswordHandlerCallback(this, this));

	@Override
	public final Handler getHandler() {
		return handler;
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_advancepassword);

    ((ImageView) findViewById(R.id.close)).setOnClickListener(new AdvancePasswordCloseListener(this));

    oldPasswordField = (EditText) findViewById(R.id.edtp1);
    newPasswordField = (EditText) findViewById(R.id.edtp2);
    repeatPasswordField = (EditText) findViewById(R.id.edtp3);
    setPasswordButton = (Button) findViewById(R.id.btndatkhoa);
    cancelButton = (Button) findViewById(R.id.btnhuykhoa);
    LinearLayout p1 = (LinearLayout) findViewById(R.id.p1);

    // Any lockState other than -1 or 0 leaves both buttons visible but without click listeners.
    if (GameKeys.lockState == -1) {
      p1.setVisibility(View.VISIBLE);
      setPasswordButton.setText("Đổi khóa");
      setPasswordButton.setOnClickListener(new ChangePasswordListener(this));
      cancelButton.setOnClickListener(new RemovePasswordListener(this));
    } else if (GameKeys.lockState == 0) {
      // Without an existing lock there is no old password to ask for, so only the new and repeated
      // fields remain.
      p1.setVisibility(View.GONE);
      cancelButton.setVisibility(View.GONE);
      setPasswordButton.setOnClickListener(new SetPasswordListener(this));
    }
  }
  EditText oldPasswordField;
  EditText newPasswordField;
  EditText repeatPasswordField;
  /** The lock state that a request sent from here gives once the server agrees. */
  int requestedLockState;
}
