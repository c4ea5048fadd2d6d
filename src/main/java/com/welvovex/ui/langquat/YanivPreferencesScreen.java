/*
 * Builds a settings dialog whose layout, sizes, colours and buttons depend on the static
 * GameConfig.gameType, the intent extras and GameKeys.gameId. onCreate first applies the
 * GameConfig.language locale and then picks a layout. It reads the "canLogout", "setting_visible"
 * and "ingame" extras and resizes the root for in-game or lobby use. Then it wires each button and
 * checkbox to a listener object that receives this activity, and applies per-type styling. The
 * checkboxes start from BaseActivity's static sound, invite and vibrate flags. A shared-preference
 * listener, registered in onCreate and removed in onDestroy, copies changed values back into those
 * flags.
 */
package com.welvovex.ui.langquat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.Locale;

/**
 * Extends PreferenceActivity but fills its window with a custom dialog layout, and listens to the
 * default SharedPreferences so that BaseActivity's flags follow stored changes.
 */
public class YanivPreferencesScreen extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Set from the "canLogout" extra, which defaults to true when the caller omits it.
	 */
	boolean canLogout ;
	/**
	 * From the "setting_visible" extra (default false); together with GameKeys.gameId it decides
	 * whether settingTable is shown and how tall the root is.
	 */
	boolean settingVisible;
	private CheckBox chk1, chk2, chk3;
	private TextView tv1, tv2, tv3;
	private RelativeLayout r1, r2, r3;
	private ImageView img_left, img_right;
	private Button btnCanhan, btnReconnect, btnExitGame, btnLogout, settingTable, help;
	private TextView text1;
 /**
  * From the "ingame" extra (default false); it selects between the lobby and in-game sizing blocks
  * in onCreate.
  */
 private boolean inGame = false;
	public int requestCode = 202;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes before
		// setContentView and before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Resources re = getResources();
		DisplayMetrics metrics = re.getDisplayMetrics();
		
		// The locale is replaced before setContentView so that the inflated layout resolves its
		// strings for the GameConfig.language code; the code is lower-cased for both the
		// configuration and the JVM default.
		Configuration config = re.getConfiguration();
		config.locale = new Locale(GameConfig.language.toLowerCase());
		Locale.setDefault(new Locale(GameConfig.language.toLowerCase()));
		re.updateConfiguration(config, metrics);
		// A transparent colour, so only the layout's own background drawable shows
		// around the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only dautruong, langquat, fun52, c3, c3lao, c3kh and c3gold get a layout here; every
		// findViewById below relies on one of these having been set. The dautruong, c3 and c3gold
		// families share one layout and differ only in the root background drawable.
		if(GameConfig.gameType == GameType.dautruong){
			setContentView(R.layout.dialog_ref_dautruong);
			RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
			rt.setBackgroundResource(R.drawable.pop_up_dautruong);
		}
		else if(GameConfig.gameType==GameType.langquat || GameConfig.gameType==GameType.fun52)
			setContentView(R.layout.dialog_ref);
		else if(GameConfig.gameType==GameType.c3||GameConfig.gameType==GameType.c3lao || GameConfig.gameType==GameType.c3kh ){
			setContentView(R.layout.dialog_ref_dautruong);
			RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
			rt.setBackgroundResource(R.drawable.bg_setting_3c);			
		}
		else if(GameConfig.gameType == GameType.c3gold){
			setContentView(R.layout.dialog_ref_dautruong);
			RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
			rt.setBackgroundResource(R.drawable.c3gold_bg_setting1);
		}
		
		// The listener keeps BaseActivity's flags in sync while this screen is alive; onDestroy
		// removes it again, so the registration and removal stay paired.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		Intent intent = getIntent();
		canLogout = intent.getBooleanExtra("canLogout", true) ;
		settingVisible = intent.getBooleanExtra("setting_visible", false);
		inGame = intent.getBooleanExtra("ingame", false);
		// Logs the extra to standard output for debugging only; nothing reads this output.
		System.out.println("setting_visible ==> " + settingVisible);
		
			// Every view looked up here must exist in whichever layout was chosen above, or the
			// later calls on it will fail.
			chk1 = (CheckBox) findViewById(R.id.chk1);
			chk2 = (CheckBox) findViewById(R.id.chk2);
			chk3 = (CheckBox) findViewById(R.id.chk3);
			
			ImageView container = (ImageView) findViewById(R.id.close);
			text1 = (TextView) findViewById(R.id.text1);
			tv1 = (TextView) findViewById(R.id.text11);
			tv2 = (TextView) findViewById(R.id.text22);
			tv3 = (TextView) findViewById(R.id.text33);
			img_left = (ImageView) findViewById(R.id.img_left);
			img_right = (ImageView) findViewById(R.id.img_right);
			r1 = (RelativeLayout) findViewById(R.id.r1);
			r2 = (RelativeLayout) findViewById(R.id.r2);
			r3 = (RelativeLayout) findViewById(R.id.r3);
			btnExitGame =(Button) findViewById(R.id.btnExitGame);
			// The close icon is an ImageView, so its click handler is attached directly instead of
			// going through a Button.
			container.setOnClickListener(new CloseClickListener(this));
			
			btnCanhan =(Button) findViewById(R.id.canhan);
			btnLogout =(Button) findViewById(R.id.btnLogout);
			settingTable = (Button) findViewById(R.id.settingTable);
			help = (Button) findViewById(R.id.help);
			// In the lobby, each type's root gets a fixed size through BaseActivity (for example
			// 230 by 278 for dautruong). fun52 sizes the "bb" section instead of the root and
			// shows the help button.
			if(!inGame){
				if(GameConfig.gameType == GameType.dautruong){
					RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
					BaseActivity.setSize((RelativeLayout) rt, 230, 278);
				}
				if(GameConfig.gameType==GameType.c3 || GameConfig.gameType==GameType.c3lao || GameConfig.gameType == GameType.c3kh){
					RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
					BaseActivity.setSize((RelativeLayout) rt, 220, 300);
				}
				if(GameConfig.gameType==GameType.fun52){
					RelativeLayout rt = (RelativeLayout) findViewById(R.id.bb);
						BaseActivity.setHeight((RelativeLayout) rt, 265);
					help.setVisibility(View.VISIBLE);
				}
				if(GameConfig.gameType==GameType.c3gold){
					RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
					BaseActivity.setSize((RelativeLayout) rt, 220, 272);
				}
				
			}else{
				if(GameConfig.gameType == GameType.dautruong){
						btnCanhan.setVisibility(View.GONE);
						
						if(settingVisible){
							if(GameKeys.gameId != 8008){
								btnCanhan.setVisibility(View.GONE);
								settingTable.setVisibility(View.VISIBLE);
								RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
								BaseActivity.setSize((RelativeLayout) rt, 230, 278);
							}
							else{
								btnCanhan.setVisibility(View.GONE);
								settingTable.setVisibility(View.GONE);
								RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
								BaseActivity.setSize((RelativeLayout) rt, 230, 243);
							}
						}
						else{
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
							BaseActivity.setSize((RelativeLayout) rt, 230, 243);
						}
				}
				// Same pattern for the c3 family: 220 by 300 with settingTable shown, and 220 by
				// 265 without it.
				if(GameConfig.gameType==GameType.c3 || GameConfig.gameType==GameType.c3lao || GameConfig.gameType==GameType.c3kh ){
					btnCanhan.setVisibility(View.GONE);
					
					if(settingVisible){
						if(GameKeys.gameId != 8008){
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.VISIBLE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
							BaseActivity.setSize((RelativeLayout) rt, 220, 300);
						}
						else{
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.GONE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
							BaseActivity.setSize((RelativeLayout) rt, 220, 265);
						}
					}
					else{
						RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
						BaseActivity.setSize((RelativeLayout) rt, 220, 265);
					}
				
				}
				// Same pattern for c3gold: 220 by 272 with settingTable shown, and 220 by 237
				// without it.
				if(GameConfig.gameType==GameType.c3gold){
					btnCanhan.setVisibility(View.GONE);
					
					if(settingVisible){
						if(GameKeys.gameId != 8008){
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.VISIBLE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
							BaseActivity.setSize((RelativeLayout) rt, 220, 272);
						}
						else{
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.GONE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
							BaseActivity.setSize((RelativeLayout) rt, 220, 237);
						}
					}
					else{
						RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
						BaseActivity.setSize((RelativeLayout) rt, 220, 237);
					}
				
				}
				// For fun52 in a game this whole block runs only when gameId is not 8008. The "bb"
				// section becomes 265 tall when settingTable is shown and 235 when it is not, and
				// help is made visible.
				if(GameConfig.gameType==GameType.fun52 && GameKeys.gameId != 8008){
					btnCanhan.setVisibility(View.GONE);
					help.setVisibility(View.VISIBLE);
					if(settingVisible){
						if(GameKeys.gameId != 8008){
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.VISIBLE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.bb);
							BaseActivity.setHeight((RelativeLayout) rt, 265);
						}
						else{
							btnCanhan.setVisibility(View.GONE);
							settingTable.setVisibility(View.GONE);
							RelativeLayout rt = (RelativeLayout) findViewById(R.id.bb);
							BaseActivity.setHeight((RelativeLayout) rt, 235);
						}
					}
					else{
						RelativeLayout rt = (RelativeLayout) findViewById(R.id.bb);
						BaseActivity.setHeight((RelativeLayout) rt, 235);
					}
				
				}
			}
			// langquat hides the profile button whether or not it is in a game, because neither
			// sizing block above covers this type.
			if(GameConfig.gameType==GameType.langquat) 
				btnCanhan.setVisibility(View.GONE);
			
			
			// Repeats the visibility rule for every type, langquat included: settingTable becomes
			// visible only when settingVisible is true and gameId is not 8008. In every other case
			// it keeps the visibility it was given by the layout or by the blocks above.
			if(settingVisible)
			{
				if(GameKeys.gameId != 8008)
				{
					settingTable.setVisibility(View.VISIBLE);
				}
			}
			// Each listener object receives this activity so that it can act on the dialog; the
			// listeners' behaviour lies outside this class.
			settingTable.setOnClickListener(new SettingTableClickListener(this));
			
			btnCanhan.setOnClickListener(new ProfileClickListener(this));
			
			btnLogout.setOnClickListener(new LogoutClickListener(this));
					
			btnReconnect = (Button) findViewById(R.id.btnReconnect);
			btnReconnect.setOnClickListener(new ReconnectClickListener(this));
			
			btnExitGame.setOnClickListener(new ExitGameClickListener(this));
			
			// help is null-checked here, the only place in onCreate where it is, so the listener
			// is attached only when the layout has that view.
			if(help != null) help.setOnClickListener(new HelpClickListener(this));
			
			// The initial states are set before the change listeners are attached, so loading the
			// stored flags does not fire those listeners.
			chk1.setChecked(BaseActivity.soundEnabled);
			chk2.setChecked(BaseActivity.inviteEnabled);
			chk3.setChecked(BaseActivity.vibrateEnabled);
			((CheckBox)chk1).setOnCheckedChangeListener(new SoundCheckedListener(this));
			((CheckBox)chk2).setOnCheckedChangeListener(new InviteCheckedListener(this));
			((CheckBox)chk3).setOnCheckedChangeListener(new VibrateCheckedListener(this));
			// Shared styling for dautruong and the c3 family: row heights of 30, buttons of 130 by
			// 40, checkbox heights of 28, and tagged text sizes at baseTextSize+4. The inner
			// branches below then override some of these values.
			if(GameConfig.gameType==GameType.dautruong || GameConfig.gameType==GameType.c3 || GameConfig.gameType==GameType.c3kh || GameConfig.gameType==GameType.c3lao){
				BaseActivity.setHeight(r1, 30);
				BaseActivity.setHeight(r2, 30);
				BaseActivity.setHeight(r3, 30);
				
				BaseActivity.setSize((Button)btnCanhan,130,40);
				BaseActivity.setSize((Button)btnReconnect,130,40);
				BaseActivity.setSize((Button)btnExitGame,130,40);
				BaseActivity.setSize((Button)btnLogout,130,40);
				BaseActivity.setSize((Button)settingTable,130,40);
				BaseActivity.setHeight((CheckBox)chk1,28);
				BaseActivity.setHeight((CheckBox)chk2,28);
				BaseActivity.setHeight((CheckBox)chk3,28);
				RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
				BaseActivity.setTextSizeByTag(rt, "size18", BaseActivity.baseTextSize+4);
				BaseActivity.setTextSizeByTag(rt, "size17", BaseActivity.baseTextSize+4);
				BaseActivity.setTextSizeByTag(rt, "size20", BaseActivity.baseTextSize+4);
				BaseActivity.setSize((ImageView)img_left,25,30);
				BaseActivity.setSize((ImageView)img_right,25,30);
				// The left arrow image is rotated 180 degrees so that it points the other way from
				// the right one.
				ViewHelper.setRotation(this.img_left, 180.0F);
				((RelativeLayout.LayoutParams)text1.getLayoutParams()).topMargin = BaseActivity.scale(1);
				((RelativeLayout.LayoutParams)img_right.getLayoutParams()).rightMargin = BaseActivity.scale(18);
				((RelativeLayout.LayoutParams)img_left.getLayoutParams()).leftMargin = BaseActivity.scale(18);
				// Measures the title's rendered text to centre the arrows vertically. Each arrow's
				// top margin is scale(1) plus a quarter of the text height; for a 40 px tall title
				// that is scale(1)+10.
				Rect boundsTime = new Rect();
				Paint textPaintTime = text1.getPaint();
			    String watermarkTextTime = text1.getText().toString();
			    textPaintTime.getTextBounds(watermarkTextTime, 0, text1.length(), boundsTime);
				((RelativeLayout.LayoutParams)img_right.getLayoutParams()).topMargin = BaseActivity.scale(1) + boundsTime.height()/4;
				((RelativeLayout.LayoutParams)img_left.getLayoutParams()).topMargin = BaseActivity.scale(1) + boundsTime.height()/4;
				// The c3 family overrides the shared values set above: buttons widen to 160, the
				// size17 and size20 tags become +5 and +6, and checkboxes grow to 30. These calls
				// must stay after the shared ones, or the shared values would win.
				if(GameConfig.gameType==GameType.c3 || GameConfig.gameType==GameType.c3lao || GameConfig.gameType==GameType.c3kh){
					text1.setTextColor(Color.parseColor("#ffffff"));
					((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_popup_3c);
					BaseActivity.setSize((View)findViewById(R.id.close), 22, 22);
					tv1.setTextColor(Color.parseColor("#ffffff"));
					tv2.setTextColor(Color.parseColor("#ffffff"));
					tv3.setTextColor(Color.parseColor("#ffffff"));
					btnCanhan.setTextColor(Color.parseColor("#000000"));
					btnReconnect.setTextColor(Color.parseColor("#000000"));
					btnExitGame.setTextColor(Color.parseColor("#000000"));
					btnLogout.setTextColor(Color.parseColor("#000000"));
					settingTable.setTextColor(Color.parseColor("#000000"));
					btnCanhan.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
					btnReconnect.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
					btnExitGame.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
					btnLogout.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
					settingTable.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
					img_left.setVisibility(View.INVISIBLE);
					img_right.setVisibility(View.INVISIBLE);
					BaseActivity.setTopMargin((ImageView)findViewById(R.id.close),7);
					BaseActivity.setRightMargin((ImageView)findViewById(R.id.close),5);
					BaseActivity.setTextSizeByTag(rt, "size18", BaseActivity.baseTextSize+4);
					BaseActivity.setTextSizeByTag(rt, "size17", BaseActivity.baseTextSize+5);
					BaseActivity.setTextSizeByTag(rt, "size20", BaseActivity.baseTextSize+6);
					BaseActivity.setSize((Button)btnCanhan,160,40);
					BaseActivity.setSize((Button)btnReconnect,160,40);
					BaseActivity.setSize((Button)btnExitGame,160,40);
					BaseActivity.setSize((Button)btnLogout,160,40);
					BaseActivity.setSize((Button)settingTable,160,40);
					BaseActivity.setTopMargin(r1, 9);
					BaseActivity.setTopMargin(r2, 2);
					BaseActivity.setTopMargin(r3, 2);
					BaseActivity.setTopMargin(text1,7);
					BaseActivity.setHeight((CheckBox)chk1,30);
					BaseActivity.setHeight((CheckBox)chk2,30);
					BaseActivity.setHeight((CheckBox)chk3,30);
				}
				else{
					//fill color
					text1.setTextColor(Color.parseColor("#FFF000"));
					BaseActivity.applyTextSize(text1,BaseActivity.baseTextSize+8);
					// The title is replaced by a fixed string in code, so the layout's own text
					// for text1 does not show for this type.
					text1.setText("CÀI ĐẶT");
					text1.setTypeface(null, Typeface.BOLD);
					((RelativeLayout.LayoutParams)text1.getLayoutParams()).topMargin=BaseActivity.scale(10);
					tv1.setTextColor(Color.parseColor("#ffffff"));
					tv2.setTextColor(Color.parseColor("#ffffff"));
					tv3.setTextColor(Color.parseColor("#ffffff"));
					btnCanhan.setTextColor(Color.parseColor("#000000"));
					btnReconnect.setTextColor(Color.parseColor("#000000"));
					btnExitGame.setTextColor(Color.parseColor("#000000"));
					btnLogout.setTextColor(Color.parseColor("#000000"));
					settingTable.setTextColor(Color.parseColor("#000000"));
					btnCanhan.setBackgroundResource(R.drawable.bg_button_popup_dautruong);
					btnReconnect.setBackgroundResource(R.drawable.bg_button_popup_dautruong);
					btnExitGame.setBackgroundResource(R.drawable.bg_button_popup_dautruong);
					btnLogout.setBackgroundResource(R.drawable.bg_button_popup_dautruong);
					settingTable.setBackgroundResource(R.drawable.bg_button_popup_dautruong);
					((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_dautruong);
					BaseActivity.setSize((View)findViewById(R.id.close), 23, 23);
					BaseActivity.setTopMargin((View)findViewById(R.id.close),12);
					BaseActivity.setRightMargin((View)findViewById(R.id.close),5);
					img_left.setVisibility(View.INVISIBLE);
					img_right.setVisibility(View.INVISIBLE);
					
					BaseActivity.setSize((Button)btnCanhan,130,33);
					BaseActivity.setSize((Button)btnReconnect,130,33);
					BaseActivity.setSize((Button)btnExitGame,130,33);
					BaseActivity.setSize((Button)btnLogout,130,33);
					BaseActivity.setSize((Button)settingTable,130,33);
					
					BaseActivity.setTopMargin(r1, 9);
					BaseActivity.setTopMargin(r2, 2);
					BaseActivity.setTopMargin(r3, 2);
				}
			}else if(GameConfig.gameType==GameType.langquat){
				int sWidth=  BaseActivity.getDisplayMetrics().widthPixels;
				int sHeight=  BaseActivity.getDisplayMetrics().heightPixels;
				// text size scales with the screen diagonal
				int diagonal = (int) Math.sqrt(sWidth*sWidth+sHeight*sHeight);
				float size = (float) diagonal/42;
				size = BaseActivity.scaleTextSize(size);
				BaseActivity.setTextSizeByTag((ViewGroup) this.findViewById(R.id.root), "seting_dialog_text", size);
				((LinearLayout.LayoutParams)this.findViewById(R.id.bb).getLayoutParams()).topMargin = BaseActivity.scale(5);
				((LinearLayout.LayoutParams)this.findViewById(R.id.tt).getLayoutParams()).bottomMargin = BaseActivity.scale(5);
				
			}
			else  if(GameConfig.gameType==GameType.fun52){
				((LinearLayout.LayoutParams)this.findViewById(R.id.bb).getLayoutParams()).bottomMargin = BaseActivity.scale(20);
				((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_home);
				((RelativeLayout)(RelativeLayout)findViewById(R.id.tt)).setBackgroundResource(R.drawable.bg_setting_top_52fun);
				((RelativeLayout)(RelativeLayout)findViewById(R.id.bb)).setBackgroundResource(R.drawable.bg_setting_bottom_52fun);
				((LinearLayout) this.findViewById(R.id.root)).setBackgroundResource(0);
				findViewById(android.R.id.list).setVisibility(View.GONE);
				((View)findViewById(R.id.view)).setVisibility(View.GONE);
				text1.setTextColor(Color.WHITE);
				btnCanhan.setBackgroundResource(R.drawable.bg_button_clickable);
				btnReconnect.setBackgroundResource(R.drawable.bg_button_clickable);
				btnExitGame.setBackgroundResource(R.drawable.bg_button_clickable);
				btnLogout.setBackgroundResource(R.drawable.bg_button_clickable);
				settingTable.setBackgroundResource(R.drawable.bg_button_clickable);
				help.setBackgroundResource(R.drawable.bg_button_clickable);
				BaseActivity.setSize((Button)btnCanhan,160, 28);
				BaseActivity.setSize((Button)btnReconnect,160, 28);
				BaseActivity.setSize((Button)btnExitGame,160, 28);
				BaseActivity.setSize((Button)btnLogout,160, 28);
				BaseActivity.setSize((Button) help,160, 28);
				BaseActivity.setSize((Button)settingTable,160, 28);
				btnCanhan.setTextSize(BaseActivity.baseTextSize+0.5f);
				btnReconnect.setTextSize(BaseActivity.baseTextSize+0.5f);
				btnExitGame.setTextSize(BaseActivity.baseTextSize+0.5f);
				btnLogout.setTextSize(BaseActivity.baseTextSize+0.5f);
				settingTable.setTextSize(BaseActivity.baseTextSize+0.5f);
				help.setTextSize(BaseActivity.baseTextSize+0.5f);
				
			}//C3Gold
			else if (GameConfig.gameType==GameType.c3gold){
				BaseActivity.setHeight(r1, 30);
				BaseActivity.setHeight(r2, 30);
				BaseActivity.setHeight(r3, 30);
				((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_popup_3c);
				BaseActivity.setSize((View)findViewById(R.id.close), 22, 22);
				btnCanhan.setTextColor(Color.parseColor("#fcf7d2"));
				btnReconnect.setTextColor(Color.parseColor("#fcf7d2"));
				btnExitGame.setTextColor(Color.parseColor("#fcf7d2"));
				btnLogout.setTextColor(Color.parseColor("#fcf7d2"));
				settingTable.setTextColor(Color.parseColor("#fcf7d2"));
				btnCanhan.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
				btnReconnect.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
				btnExitGame.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
				btnLogout.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
				settingTable.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
				img_left.setVisibility(View.INVISIBLE);
				img_right.setVisibility(View.INVISIBLE);
				BaseActivity.setTopMargin((ImageView)findViewById(R.id.close),7);
				BaseActivity.setRightMargin((ImageView)findViewById(R.id.close),5);
				RelativeLayout rt = (RelativeLayout) findViewById(R.id.root);
				BaseActivity.setTextSizeByTag(rt, "size18", BaseActivity.baseTextSize+4);
				BaseActivity.setTextSizeByTag(rt, "size17", BaseActivity.baseTextSize+5);
				BaseActivity.setTextSizeByTag(rt, "size20", BaseActivity.baseTextSize+6);
				 BaseActivity.setSize((Button)btnCanhan,160,32);
					BaseActivity.setSize((Button)btnReconnect,160,32);
					BaseActivity.setSize((Button)btnExitGame,160,32);
					BaseActivity.setSize((Button)btnLogout,160,32);
					BaseActivity.setSize((Button)settingTable,160,32);
					BaseActivity.setTopMargin(r1, 9);
					BaseActivity.setTopMargin(r2, 2);
					BaseActivity.setTopMargin(r3, 2);
					BaseActivity.setTopMargin(text1,7);
					BaseActivity.setHeight((CheckBox)chk1,28);
					BaseActivity.setHeight((CheckBox)chk2,28);
					BaseActivity.setHeight((CheckBox)chk3,28);
				text1.setTextColor(Color.parseColor("#ffffff"));
				((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.c3gold_close_popup);
				BaseActivity.setSize((View)findViewById(R.id.close), 22, 22);
					tv1.setTextColor(Color.parseColor("#ffffff"));
					tv2.setTextColor(Color.parseColor("#ffffff"));
					tv3.setTextColor(Color.parseColor("#ffffff"));
			}
			// For c3lao a font is loaded from the assets folder and applied to the whole window
			// tree, from the content view's root view down. This step runs last so that it covers
			// every text view configured above.
			if(GameConfig.gameType==GameType.c3lao){
				String path = "fonts/NotoSansLao-Regular.ttf";
				Typeface tf = Typeface.createFromAsset(getAssets(), path);
				applyTypefaceToChildren((ViewGroup) this.findViewById(android.R.id.content).getRootView(), tf, true);
			}

	}


	/**
	 * Walks the children depth-first. TextView subclasses such as Button and CheckBox take the
	 * typeface directly, and nested groups are recursed into. Any other view is tried through
	 * reflection on a public setTypeface(Typeface) method, and when that method is missing or the
	 * call fails, the exception is swallowed and that view keeps its font. A null group or
	 * typeface returns at once.
	 */
	private void applyTypefaceToChildren(ViewGroup viewGroup, Typeface tf, boolean recursive) {
	    if (viewGroup == null || tf == null) return;
	    int childCount = viewGroup.getChildCount();
	    for (int i=0;i<childCount;i++) {
	        View v = viewGroup.getChildAt(i);
	        if (v instanceof TextView) {
	            ((TextView) v).setTypeface(tf);
	        } else if (v instanceof ViewGroup) {
	            applyTypefaceToChildren((ViewGroup) v, tf, true);
	        } else {
	            // Use reflection to call setTypeface if it exists (for other widget types)
	            try {
	                v.getClass()
	                 .getMethod("setTypeface", Typeface.class)
	                 .invoke(v, tf);
	            } catch (Exception e) {
	                // method not found or invocation failed
	            }
	        }
	    }
	}


	/**
	 * Returns false without calling super, so this screen never consumes a preference click
	 * itself.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		return false;
	}

	/**
	 * Maps each preference key to one BaseActivity flag. Keys are matched case-insensitively, and
	 * the value is re-read from the default SharedPreferences with true as the default. Any other
	 * key changes nothing. A null key would throw inside the try and end in the empty catch,
	 * leaving every flag unchanged.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		try{
			SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			
			if(key.equalsIgnoreCase("refSoundOn")){
				BaseActivity.soundEnabled = customSharedPreference.getBoolean("refSoundOn", true);
			}
			else
			if(key.equalsIgnoreCase("nhanloimoi")){
				BaseActivity.inviteEnabled = customSharedPreference.getBoolean("nhanloimoi", true);
			}
			else
			if(key.equalsIgnoreCase("vibrate")){
				BaseActivity.vibrateEnabled = customSharedPreference.getBoolean("vibrate", true);
			}
		}
		catch(Exception e){
			
		}
		
	}

	/** The listener registered in onCreate goes with the screen. */
	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate before the activity is torn down.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

}
