/*
 * An activity where the player picks options for a new table. onCreate chooses a layout by
 * GameKeys.gameId, builds one radio button per entry in GameKeys.tableOptions, splits those
 * buttons across two radio groups, and fills the player-count and VIP spinners. The listener
 * classes receive this activity and work on its package-private fields, such as selectedBet, the
 * groups and the spinners. Static helpers turn spinner indexes into player counts.
 */
package com.welvovex.game;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.PlayTableEntry;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class CreateTableOption extends BaseActivity {
	Button okButton = null;
	private Button cancelButton = null;
	RadioGroup group1 = null;
	RadioGroup group2 = null;
	/**
	 * Holds the bet buttons in the same order as GameKeys.tableOptions, so an index into one
	 * matches the other.
	 */
	private List optionButtons = null;
	RadioGroup group3 = null;
	RadioGroup gameTypeGroup = null;
	RadioButton gameType1 = null;
	RadioButton gameType2 = null;
	CheckBox danhNuocCheckBox = null;
	int selectedBet;
	/**
	 * One label per VIP level, with the index equal to the level. onCreate adds levels 0 up to the
	 * player's own level.
	 */
	private String[] vipLabels = { "Vip 0", "Vip 1", "Vip 2", "Vip 3", "Vip 4",
			"Vip 5", "Vip 6", "Vip 7", "Vip 8", "Vip 9", "Vip 10" };

	Spinner rulesSpinner;

	/**
	 * Index 0 maps to 2 players, index 1 to 3, and any other index to 10.
	 */
	public static int maxPlayersFor(int index) {
		if (index == 0) {
			return 2;
		}else if (index == 1) {
			return 3;
		}
		
		return 10;
	}

	final void enablePlayerCount()
	{
		playerCountSpinner.setEnabled(true);
		playerCountSpinner.setClickable(true);
	}

	private ArrayList vipItems = new ArrayList();

	Spinner vipSpinner;
	Spinner playerCountSpinner;

	private Handler handler = new Handler();

	@Override
	public final Handler getHandler()
	{
		return handler;
	}

	/**
	 * Returns how many player-count choices remain above the chosen lower-bound index, dropping by
	 * one per step with a floor of 2. For games 8002, 8010 and 8008, index 2 gives 7. For 8003 and
	 * 8012 the count runs from 5 down, and for other games from 4 down.
	 */
	static int playerOptionCount(int playerCountLowerBound) {
		int count = 4;
		
		if (GameKeys.gameId == 8002 ||
				GameKeys.gameId == 8010 ||
				GameKeys.gameId == 8008) {
			switch (playerCountLowerBound) {
			case 0:
				count = 9;
				break;
			case 1:
				count = 8;
				break;
			case 2:
				count = 7;
				break;
			case 3:
				count = 6;
				break;
			case 4:
				count = 5;
				break;
			case 5:
				count = 4;
				break;
			case 6:
				count = 3;
				break;
			default:
				count = 2;
				break;
			}			
		} else if (GameKeys.gameId == 8003 || GameKeys.gameId == 8012) {
			switch (playerCountLowerBound) {
			case 0:
				count = 5;
				break;
			case 1:
				count = 4;
				break;
			case 2:
				count = 3;
				break;
			default:
				count = 2;
				break;
			}
		} else {
			switch (playerCountLowerBound) {
			case 0:
				count = 4;
				break;
			case 1:
				count = 3;
				break;
			default:
				count = 2;
				break;
			}
		}
		return count;
	}

	/**
	 * Indexes 0 through 10 map to themselves. Any other value, negative or above 10, maps to 10.
	 */
	static int indexToCount(int index) {
		int count;
		switch (index) {
		case 0:
			count = 0;
			break;
		case 1:
			count = 1;
			break;
		case 2:
			count = 2;
			break;
		case 3:
			count = 3;
			break;
		case 4:
			count = 4;
			break;
		case 5:
			count = 5;
			break;
		case 6:
			count = 6;
			break;
		case 7:
			count = 7;
			break;
		case 8:
			count = 8;
			break;
		case 9:
			count = 9;
			break;
		case 10:
		default:
			count = 10;
			break;
		}

		return count;
	}

	/**
	 * Both group listeners are created when the fields are set up and hold this activity.
	 */
	RadioGroup.OnCheckedChangeListener group1Listener = new GroupOneCheckListener(this);

	RadioGroup.OnCheckedChangeListener group2Listener = new GroupTwoCheckListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Android needs window features requested before the content view is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		super.onCreate(savedInstanceState);
		if (GameKeys.gameId == 8007) {
			setContentView(R.layout.chan_table_create_option);   // view chan
		} else if (GameKeys.gameId == 8005) {
			setContentView(R.layout.tlmn_table_create_option);
		} else if (GameKeys.gameId == 8004) {
			setContentView(R.layout.tlmn_table_create_option);
		} else if (GameKeys.gameId == 8012) {
			setContentView(R.layout.tlmn_table_create_option);
		} else if (GameKeys.gameId == 8010) {	
			setContentView(R.layout.table_create_option);
		} else if (GameKeys.gameId == 8003) {
			// new xito table
			setContentView(R.layout.xito_creatnewtable);
			// rulesSpinner is only looked up for game 8003 and stays null for every other game.
			this.rulesSpinner = (Spinner) findViewById(R.id.spinner0);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.luat_choi,
					R.layout.text_spinner);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			rulesSpinner.setAdapter(adapter);
			rulesSpinner.setSelection(0);
		} else if (GameKeys.gameId == 8002) {
			setContentView(R.layout.bacay_table_create_option);
			// The game-type group, its two buttons and the checkbox exist only in the 8002 layout
			// and stay null for other games.
			gameTypeGroup = (RadioGroup)findViewById(R.id.rgGameType);
			gameType1 = (RadioButton) findViewById(R.id.rgametype1);
			gameType2 = (RadioButton) findViewById(R.id.rgametype2);
			danhNuocCheckBox = (CheckBox)findViewById(R.id.cbDanhnuoc);
			gameTypeGroup.setOnCheckedChangeListener(new GameTypeCheckListener(this));
		} else if (GameKeys.gameId == 8006) {
			setContentView(R.layout.tala_table_create_option);
		} else if (GameKeys.gameId == 8008) {
			setContentView(R.layout.tlmn_table_create_option);
		}else {
			setContentView(R.layout.table_create_option);
		}
		group1 = (RadioGroup) findViewById(R.id.radioGroup1);
		group2 = (RadioGroup) findViewById(R.id.radioGroup2);
		// selectedBet stays 0 until a bet button's listener changes it.
		selectedBet = 0;
		
		// Adds height and width in pixels. For example, 1280 + 720 = 2000 gives 2000 / 60 ≈ 33.3
		// before scaleTextSize.
		float metrics = getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels;
		
		float textSize = BaseActivity.scaleTextSize(metrics / 60);

		optionButtons = new ArrayList();

		for (int i = 0; i < GameKeys.tableOptions.size(); i++) {
			RadioButton button = new RadioButton(this);
			final int minBet = ((PlayTableEntry) GameKeys.tableOptions.get(i)).minBet;
			button.setOnCheckedChangeListener(new BetOptionCheckListener(this, minBet));
			final int state = ((PlayTableEntry) GameKeys.tableOptions.get(i)).state;
			// State 0 disables the option. State 2 gets id 1222, which the check(1222) calls below
			// use to preselect it.
			if (state == 0) {
				button.setEnabled(false);
			} else if (state == 2) {
				button.setId(1222);
			}

			button.setText(CodeUtil.formatMoney(minBet) + " " + GameConfig.getCurrencyName());
			button.setTextSize(textSize);
			button.setTypeface(Typeface.DEFAULT_BOLD);

			optionButtons.add(button);
		}

		// The first size/2 + 1 options go into group1 and the rest into group2. For example, 5
		// options split as 3 and 2; with none, both stay empty.
		for (int i = 0; i < GameKeys.tableOptions.size() / 2 + 1 && i < optionButtons.size(); i++) {
			group1.addView((View) optionButtons.get(i), scale(120), RadioGroup.LayoutParams.FILL_PARENT);
		}

		for (int i = GameKeys.tableOptions.size() / 2 + 1; i < GameKeys.tableOptions.size(); i++) {
			group2.addView((View) optionButtons.get(i), scale(120), RadioGroup.LayoutParams.FILL_PARENT);
		}

		// Both groups are asked to check 1222 because the preselected button can land in either
		// group.
		group1.check(1222);
		group2.check(1222);

		okButton = (Button) findViewById(R.id.btnOKCreateTable);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		
		group3 = (RadioGroup) findViewById(R.id.radioGroup3);

		// The group listeners are attached after the preselection, so check(1222) does not call
		// them. The button's own BetOptionCheckListener was already set and does respond.
		group1.setOnCheckedChangeListener(group1Listener);
		group2.setOnCheckedChangeListener(group2Listener);

		// set sevent listener for ok button and cancel button

		okButton.setOnClickListener(new CreateTableClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		// spinner init
		for (int i = 0; i <= GameKeys.getInstance().getVip(); i++) {
			// Adds labels for VIP 0 up to and including the player's current VIP level.
			vipItems.add(vipLabels[i]);
		}

		playerCountSpinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter;
		// The same three game ids that get the longer range in playerOptionCount use the bacay
		// player-count array.
		if (GameKeys.gameId == 8002 || GameKeys.gameId == 8010 || GameKeys.gameId == 8008) {
			adapter = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_bacay, android.R.layout.simple_spinner_item);
		} else {
			adapter = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi, android.R.layout.simple_spinner_item);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		playerCountSpinner.setAdapter(adapter);
		playerCountSpinner.setSelection(0);

		vipSpinner = (Spinner) findViewById(R.id.spinner2);
		vipSpinner.setAdapter(new VipSpinnerAdapter(this, getApplicationContext(), vipItems));
		vipSpinner.setSelection(0);

		enablePlayerCount();

		ViewGroup rootView = (ViewGroup) findViewById(R.id.root);
		setTextSizeByTag(rootView, "textsize_14",
				textSize);

		TextView title = (TextView) findViewById(R.id.title);
		// The title is drawn 8 units larger than the other text.
		title.setTextSize(8 + textSize);
	}

	@Override
	public final void closeScreen()
	{
		// Finishes this activity first and then lets the base class close its screen.
		finish();
		super.closeScreen();
	}

	@Override
	public void onBackPressed()
	{
		// Back only finishes this activity; it does not call the base onBackPressed.
		finish();
	}
}
