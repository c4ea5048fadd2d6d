/*
 * Opens a chat input screen; the send button's listener receives the optional "username" extra,
 * which stays null when the intent carries no extras. The close image has its own listener.
 */
package com.brilalia.ui.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvovex.ui.langquat.BaseActivity;
import com.vn.bai0102.xocdia.R;

public class DialogChat extends BaseActivity {

  EditText chatContent;

  @SuppressWarnings("deprecation")
	private Handler handler = new Handler();

	@Override
	public final Handler getHandler() {
		return handler;
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_chat);
    String name = null;

    // getExtras returns null when nothing was put in the intent, so the lookup is guarded.
    if (getIntent().getExtras() != null) {
      name = getIntent().getExtras().getString("username");
    }

    chatContent = (EditText) findViewById(R.id.txtChatContent);
    // ScrollingMovementMethod lets the input scroll long text inside its own bounds.
    chatContent.setMovementMethod(new ScrollingMovementMethod());

    ((ImageView) findViewById(R.id.close)).setOnClickListener(new ChatCloseListener(this));
    ((Button) findViewById(R.id.btnSendChat))
        .setOnClickListener(new SendChatListener(this, name));
  }
}
