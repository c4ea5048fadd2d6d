/*
 * Dialog that asks the user to like a Facebook fanpage and join a group, with fanpage, group and
 * close buttons and a checkbox. The constructor inflates and sizes the layout and wires the click
 * and dismiss listeners, but does not attach the layout. showWithSize removes the title, attaches
 * the view on a transparent background and applies the given width and height. It shows the dialog
 * only while a BaseActivity that is not finishing owns it.
 */
package com.brilalia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.common.DialogHandle;
import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;

	public final class JoinGroupDialog extends Dialog implements DialogHandle
	{
		public static String SHOW_INVITE_JOIN_FB_GROUP_KEY = "SHOW_INVITE_JOIN_FB_GROUP";
		
	    CheckBox checkBox;
	    private TextView messageText;
	    private BaseActivity activity;
	    private View contentView;
		public JoinGroupDialog(Activity context)
		{
		    super(context);
		    // For any other Activity, activity stays null and showWithSize never displays the
		    // dialog.
		    if (context instanceof BaseActivity) {
				activity = (BaseActivity) context;
		    }
		    
		    contentView = getLayoutInflater().inflate(R.layout.invitejoinfbgroup, null);
			
		    messageText=(TextView) contentView.findViewById(R.id.textmsg);
			BaseActivity.setHeight(messageText, 90);
			messageText.setPadding(BaseActivity.scale(10), BaseActivity.scale(20),BaseActivity.scale(10), BaseActivity.scale(10));
			messageText.setTextSize(BaseActivity.baseTextSize);
			messageText.setText("Đừng quên like fanpage và tham gia vào nhóm những người chơi 3C trên Facebook.\n Nhiều phần quà thú vị đang chờ bạn :)");
			// A non-empty message from GameConfig replaces the built-in default text.
			if(null != GameConfig.fbGroupMessage && !GameConfig.fbGroupMessage.isEmpty()){
				messageText.setText(GameConfig.fbGroupMessage);
			}
			//button
			Button fanpage_button = (Button) contentView.findViewById(R.id.btnfanpage);
			Button joingroup_button = (Button) contentView.findViewById(R.id.btngroup);
			Button close = (Button) contentView.findViewById(R.id.close);
			checkBox =(CheckBox) contentView.findViewById(R.id.checkbox);
			
			//resize
			fanpage_button.setTextSize(BaseActivity.baseTextSize);
			joingroup_button.setTextSize(BaseActivity.baseTextSize);
			close.setTextSize(BaseActivity.baseTextSize);
			checkBox.setTextSize(BaseActivity.baseTextSize);
			
			BaseActivity.setHeight(checkBox, 32);

			BaseActivity.setSize(new View[] { fanpage_button, joingroup_button, close }, 100, 36);
			
			fanpage_button.setOnClickListener(new FanpageClickListener(this, this));
			
			
			joingroup_button.setOnClickListener(new GroupClickListener(this, this));
			
			
			close.setOnClickListener(new CloseClickListener(this, this));
			
				
			setOnDismissListener(new JoinGroupDismissListener(this));
		}
		
		public void showWithSize(int width, int height) {
			try {
		            // The no-title feature must be requested before setContentView. Android throws
		            // if it is requested after content exists, as on a repeated call, and the
		            // catch below only prints that exception.
		            requestWindowFeature(Window.FEATURE_NO_TITLE);
		            setContentView(contentView);
		    		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    		
		            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		            // Starting from a copy of the current attributes keeps the window's other
		            // settings, so only width and height change.
		            lp.copyFrom(this.getWindow().getAttributes());
		            lp.width = width;
		            lp.height = height;

		            getWindow().setAttributes(lp);
		            
		            // Showing over a missing or finishing activity can fail with a bad window
		            // token, so the dialog is shown only when neither applies.
		            if (!(null == activity || activity.isFinishing())) {
		    		super.show();		            	
		            }
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
		}
	}
