/*
 * Builds a tabbed screen whose pages are chosen from the "appcode" intent extra and the global
 * game type in GameConfig. onCreate picks a layout and background, then fills two parallel arrays:
 * tab buttons and the fragments they show. It then hands the fragments to a ViewPager adapter,
 * wires the tabs and the pager together, styles the tabs and selects a starting tab. Later
 * callbacks from the rest of the game reach individual pages through getFragment, which scans the
 * fragment array by class. These callbacks deliver friend lists, mail lists, cashout results,
 * saved account data, activity results and back-key presses.
 */
package com.welvovex.ui.dautruong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.welvovex.billing.IabFragment;
import com.welvovex.billing.util.IABUtil;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.facts.bank.GoldMailFragment;
import com.brilalia.facts.mail.ComposeMailFragment;
import com.brilalia.facts.mail.PlayerMailFragment;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.LQ;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brilalia.logic.GameConfig;

/**
 * Serves as the friend-list and cashout listener for the game logic. The "appcode" extra read in
 * onCreate decides which tab set it shows, and the static GameConfig.gameType decides the look.
 */
public class SpecialFragmentActivity extends BaseActivity implements com.brilalia.callback.FriendListListener, com.brilalia.callback.CashoutListener {

	public int selectedTab = 0;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Tab buttons, one per page; button i is added to buttonLayout in this order, so the index
	 * doubles as the pager position.
	 */
	private Button[] tabButtons;

	private ImageView closeButton;
	/**
	 * Kept the same length as tabButtons by every onCreate branch. Index i is the page shown when
	 * tab i is pressed, and getFragment, setListData and showCashoutOk all read this array.
	 */
	com.brilalia.logic.BaseFragment[] fragments;

	public int extraCount, extraFlag;
	public ProgressDialog progressDialog = null;
	com.brilalia.facts.bank.BankInfo bankData = null;

	/**
	 * Screen selector from the intent, defaulting to 11 (the bank tabs) when the extra is missing;
	 * selectTab and the background logic read it again after onCreate.
	 */
	int appCode = 0;
	private ViewGroup rootView;
	
	/**
	 * Picks one of four service hosts by game type and appends gameId as the gid query value. Case
	 * 17 calls it once per ranking tab, for example buildGameUrl(8005) for the first tab.
	 */
	private static String buildGameUrl(int gameId) {
		String url = "";
		GameType game = GameConfig.gameType;
		if (game == GameType.dautruong) {
			url = "http://services.alpha-games.example/ServiceGame/CTThang.aspx?gid=" + gameId;
		} else if (game == GameType.c3 || game == GameType.c3kh || game == GameType.c3gold) {
			url = "http://services.beta-games.example/CTThang.aspx?gid=" + gameId;
		} else if (game == GameType.c3lao) {
			url = "http://mservices.gamma-games.example/CTThang.aspx?gid=" + gameId;
		} else if (game == GameType.fun52) {
			url = "http://services.delta-games.example/CTThang.aspx?gid=" + gameId;
		} else {
			// Any game type not matched above, such as langquat, gets null, and that null is
			// passed straight to RankingFragment.setUrl.
			url = null;
		}
		return url;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only these five game types get a content view here; every findViewById below depends on
		// the chosen layout defining the ids it asks for.
		if (GameConfig.gameType == GameType.dautruong) {
			setContentView(R.layout.banking_dautruong);
		} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao)  {
			setContentView(R.layout.xoso_3c);
		} else if(GameConfig.gameType ==  GameType.langquat){
			setContentView(R.layout.activity_bongda);			
			rootView = (ViewGroup) findViewById(R.id.root);
			// Reads the extra separately from appCode (same default 11), so langquat picks its
			// football background before the shared appCode field is set.
			if(getIntent().getIntExtra("appcode", 11) == 15){
				rootView.setBackgroundResource(R.drawable.bongda_bg);
			}else{			
			rootView.setBackgroundResource(R.drawable.game_bg_res);
			}
		} else if (GameConfig.gameType == GameType.fun52) {
			setContentView(R.layout.bank_52fun);
		}else if(GameConfig.gameType ==  GameType.c3gold){
			setContentView(R.layout.c3gold_fragment_all);			
		}
		
		// These views are looked up before the tab switch because the switch needs viewPager for
		// setOffscreenPageLimit, and the tab loop after the switch needs buttonLayout.
		closeButton = (ImageView) findViewById(R.id.close);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		buttonLayout = (LinearLayout) findViewById(R.id.layout_button);
		titleLayout = (RelativeLayout) findViewById(R.id.re_title);

		closeButton.setOnClickListener(new CloseClickListener(this));

		TextView title = (TextView) findViewById(R.id.txt_title);
		// One Bundle for the whole method. Only one case runs per screen, so at most one
		// GoldMailFragment receives it with mailType 12.
		Bundle args = new Bundle();

		appCode = getIntent().getIntExtra("appcode", 11);

		// backgrounds
		if ((GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.c3gold)) {
			if(appCode ==15 && GameConfig.gameType != GameType.c3gold) {
				((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_bongda_3c);
			}
			if(appCode ==20){
				if(GameConfig.gameType == GameType.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
				
			}
			if(appCode ==17){
				if(GameConfig.gameType == GameType.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
				
			}
			if(appCode ==13){
				if(GameConfig.gameType == GameType.c3gold){
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_home);
				}else{
					((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_xephang_3c);
				}
				
			}
		}

		// Each case sets the title if the layout has one, builds equal-length button and fragment
		// arrays, and sets the pager's offscreen limit to the tab count. With that limit every
		// page stays alive, so getFragment's callers can reach pages that are not on screen.
		switch (appCode) {
		case 16: // recharge
			if (title != null) {
				title.setText(R.string.c3_nap_txt_naptien);
			}

			// c3kh gets a single coin-recharge tab regardless of any IAP configuration.
			if (GameConfig.gameType == GameType.c3kh) {
				tabButtons = new Button[1];
				fragments = new com.brilalia.logic.BaseFragment[1];
				for (int i = 0; i < 1; i++) {
					tabButtons[i] = new Button(this);
				}

				fragments[0] = new com.brilalia.facts.recharge.SabayCoinFragment();
				tabButtons[0].setText(R.string.c3_nap_txt_nap_sabaycoin);
			} else {
				// With no server IAP configuration, a fixed tab set is used per game type; the log
				// call only records that the configuration was absent.
				if(LQ.iapConfig == null){
					if(LQ.iapConfig == null){
						Logger.log(5, "IAPconfig", "khong lay dc IAPi");
					}
					// Six-tab order for these types: card, SMS, exchange rate, receive gold,
					// transfer gold, ATM. Note that the ATM button text is set before its fragment
					// but lands at the same index 5.
					if (GameConfig.gameType == GameType.c3
							|| GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.dautruong || GameConfig.gameType == GameType.c3gold) {
						tabButtons = new Button[6];
						for (int i = 0; i < 6; i++) {
							tabButtons[i] = new Button(this);
						}

						fragments = new com.brilalia.logic.BaseFragment[6];
						fragments[0] = new com.brilalia.facts.recharge.CardRechargeFragment();
						// GameKeys.useAltSms swaps in the alternative SMS page; the tab label
						// stays the same either way.
						fragments[1] = (GameKeys.useAltSms) ? new com.brilalia.facts.recharge.SmsPlusFragment()
								: new com.brilalia.facts.recharge.SmsFragment();
						fragments[2] = new com.brilalia.facts.recharge.ExchangeRateFragment();
						tabButtons[0].setText(R.string.c3_nap_txt_napthe);
						tabButtons[1].setText(R.string.c3_nap_txt_sms);
						tabButtons[2].setText(R.string.c3_nap_txt_tygia);
						fragments[3] = new com.brilalia.facts.bank.GoldMailFragment();
						// mailType 12 is the only argument this GoldMailFragment gets; the same
						// value is used in the bank case and in the configured recharge branch.
						args.putInt("mailType", 12);
						((com.brilalia.facts.bank.GoldMailFragment) fragments[3]).setArguments(args);
						fragments[4] = new com.brilalia.facts.bank.TransferGoldFragment();
						tabButtons[3].setText(getString(R.string.c3_bank_txt_nhangold) + " " + GameConfig.getCurrencyName());
						tabButtons[4].setText(getString(R.string.c3_bank_txt_chuyengold) + " " + GameConfig.getCurrencyName());
						tabButtons[5].setText(getString(R.string.c3_nap_txt_napthe_atm));
						fragments[5] = new com.brilalia.facts.recharge.AtmRechargeFragment();

						viewPager.setOffscreenPageLimit(6);
					} else {
						tabButtons = new Button[3];
						for (int i = 0; i < 3; i++) {
							tabButtons[i] = new Button(this);
						}

						fragments = new com.brilalia.logic.BaseFragment[3];
						fragments[0] = new com.brilalia.facts.recharge.CardRechargeFragment();
						fragments[1] = (GameKeys.useAltSms) ? new com.brilalia.facts.recharge.SmsPlusFragment()
								: new com.brilalia.facts.recharge.SmsFragment();
						fragments[2] = new com.brilalia.facts.recharge.ExchangeRateFragment();
						tabButtons[0].setText(R.string.c3_nap_txt_napthe);
						tabButtons[1].setText(R.string.c3_nap_txt_sms);
						tabButtons[2].setText(R.string.c3_nap_txt_tygia);

						viewPager.setOffscreenPageLimit(3);
					}
				}else{
					// Counts the enabled payment channels. Two extra slots are always reserved for
					// the receive-gold and transfer-gold tabs.
					int numberTab = 0;
					if(LQ.iapConfig.iapEnabled)	numberTab ++ ;
					if(LQ.iapConfig.smsEnabled)	numberTab ++ ;
					if(LQ.iapConfig.cardEnabled)	numberTab ++ ;
					if(LQ.iapConfig.atmEnabled)	numberTab ++ ;
					if(LQ.iapConfig.rateEnabled)	numberTab ++ ;
					if(numberTab >0){
					// Example: card and SMS enabled gives numberTab = 2, so four tabs in the order
					// card, SMS, receive gold, transfer gold, with offscreen limit 4.
					tabButtons = new Button[numberTab+2];
					fragments = new com.brilalia.logic.BaseFragment[numberTab+2];
					for (int i = 0; i < numberTab+2; i++) {
						tabButtons[i] = new Button(this);
					}
					
					// tabBtn is the next free slot. Enabled channels are placed in the fixed order
					// card, SMS, ATM, in-app purchase, rate, whatever order the flags were counted
					// in.
					int tabBtn = 0;
					if(LQ.iapConfig.cardEnabled)
					{
						fragments[tabBtn] = new com.brilalia.facts.recharge.CardRechargeFragment();
						tabButtons[tabBtn].setText(R.string.c3_nap_txt_napthe);
						tabBtn ++ ;
					}
					if(LQ.iapConfig.smsEnabled)
					{
						fragments[tabBtn] = (GameKeys.useAltSms) ? new com.brilalia.facts.recharge.SmsPlusFragment()
							: new com.brilalia.facts.recharge.SmsFragment();
						tabButtons[tabBtn].setText(R.string.c3_nap_txt_sms);
						tabBtn ++ ;
					}
					if(LQ.iapConfig.atmEnabled)
					{
						fragments[tabBtn] = new com.brilalia.facts.recharge.AtmRechargeFragment();
						tabButtons[tabBtn].setText(R.string.c3_nap_txt_napthe_atm);
						tabBtn ++ ;
					}	
					if(LQ.iapConfig.iapEnabled)
					{
						fragments[tabBtn] = new IabFragment();
						tabButtons[tabBtn].setText(R.string.iap);
						tabBtn ++ ;
					}
					if(LQ.iapConfig.rateEnabled)
					{
						fragments[tabBtn] = new com.brilalia.facts.recharge.ExchangeRateFragment();
						tabButtons[tabBtn].setText(R.string.c3_nap_txt_tygia);
						tabBtn ++ ;
					}	
					// After the five channel checks tabBtn equals numberTab, so this test and the
					// next one always pass and fill the two reserved slots.
					if(tabBtn < numberTab+2)
					{						
						fragments[tabBtn] = new com.brilalia.facts.bank.GoldMailFragment();
						args.putInt("mailType", 12);
						((com.brilalia.facts.bank.GoldMailFragment) fragments[tabBtn]).setArguments(args);
						tabButtons[tabBtn].setText(getString(R.string.c3_bank_txt_nhangold) + " " + GameConfig.getCurrencyName());
						tabBtn ++ ;
					}
					if(tabBtn < numberTab+2)
					{						
						fragments[tabBtn] = new com.brilalia.facts.bank.TransferGoldFragment();
						tabButtons[tabBtn].setText(getString(R.string.c3_bank_txt_chuyengold) + " " + GameConfig.getCurrencyName());
					}
					viewPager.setOffscreenPageLimit(numberTab+2);
					}else{
						// With every channel disabled, onCreate returns before any button is added
						// or the adapter is set. specialScreenOpened is then left unchanged.
						return;
					}
				}
			}
			break;

			
		case 11: // gold bank
			if (title != null) {
				title.setText(R.string.c3_txt_bank);
			}

			// Bank screen: receive gold (mail list of type 12) and transfer gold, with the
			// currency name appended to both labels.
			tabButtons = new Button[2];
			for (int i = 0; i < 2; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[2];
			fragments[0] = new com.brilalia.facts.bank.GoldMailFragment();
			args.putInt("mailType", 12);
			((com.brilalia.facts.bank.GoldMailFragment) fragments[0]).setArguments(args);
			fragments[1] = new com.brilalia.facts.bank.TransferGoldFragment();

			tabButtons[0].setText(getString(R.string.c3_bank_txt_nhangold) + " " + GameConfig.getCurrencyName());
			tabButtons[1].setText(getString(R.string.c3_bank_txt_chuyengold) + " " + GameConfig.getCurrencyName());

			viewPager.setOffscreenPageLimit(2);
			break;
		case 12: // personal info
			if (title != null) {
				title.setText(R.string.c3_setting_txt_canhan);
			}
			// Login type "1" drops the account tab in favour of rename, and login type "3" shows
			// avatar and rename instead of account. Any other login type gets info, account and
			// avatar.
			boolean isOkname = true;

			if (GameKeys.getInstance().getLoginType().equalsIgnoreCase("1")) {
				isOkname = false;
			}

			if (GameKeys.getInstance().getLoginType().equalsIgnoreCase("3")) {
				tabButtons = new Button[3];
				for (int i = 0; i < 3; i++) {
					tabButtons[i] = new Button(this);
				}

				fragments = new com.brilalia.logic.BaseFragment[3];
				fragments[0] = new PersonalInfoFragment();
				fragments[1] = new com.brilalia.facts.personalInfo.AvatarFragment();
				fragments[2] = new RenameFragment();

				tabButtons[0].setText(R.string.c3_canhan_txt_thongtin);
				tabButtons[1].setText(R.string.c3_canhan_txt_avatar);
				tabButtons[2].setText(R.string.rename_tab);

				viewPager.setOffscreenPageLimit(3);
			} else {
				if (isOkname) {
					tabButtons = new Button[3];
					for (int i = 0; i < 3; i++) {
						tabButtons[i] = new Button(this);
					}

					fragments = new com.brilalia.logic.BaseFragment[3];
					fragments[0] = new PersonalInfoFragment();
					fragments[1] = new com.brilalia.facts.personalInfo.AccountFragment();
					fragments[2] = new com.brilalia.facts.personalInfo.AvatarFragment();

					tabButtons[0].setText(R.string.c3_canhan_txt_thongtin);
					tabButtons[1].setText(R.string.c3_bank_taikhoan);
					tabButtons[2].setText(R.string.c3_canhan_txt_avatar);

					viewPager.setOffscreenPageLimit(3);
				} else {
					tabButtons = new Button[2];
					for (int i = 0; i < 2; i++) {
						tabButtons[i] = new Button(this);
					}

					fragments = new com.brilalia.logic.BaseFragment[2];
					fragments[0] = new PersonalInfoFragment();
					fragments[1] = new RenameFragment();

					tabButtons[0].setText(R.string.c3_canhan_txt_thongtin);
					tabButtons[1].setText(R.string.rename_tab);

					viewPager.setOffscreenPageLimit(2);
				}
			}
			break;
		case 21: // cashout
			if (title != null) {
				title.setText(R.string.c3_homeoption_doithuong);
			}
			// The guide tab is added only when LQ.cashoutGuideUrl contains an http or https
			// scheme; otherwise the screen has two tabs.
			boolean isOk = false;
			if ((LQ.cashoutGuideUrl.contains("http://") || LQ.cashoutGuideUrl.contains("https://"))) {
				isOk = true;
			}

			int cash = 2;
			if (isOk) {
				cash = 3;
			}
			tabButtons = new Button[cash];
			fragments = new com.brilalia.logic.BaseFragment[cash];
			for (int i = 0; i < cash; i++) {
				tabButtons[i] = new Button(this);
			}

			// cash is at least 2 here, so the first two checks always pass; only the third depends
			// on the guide URL test.
			if (cash > 0) {
				// Both cashout tabs are separate CashoutFragment instances. showCashoutOk reads
				// only index 0, and getFragment would also return that first one.
				fragments[0] = new com.welvovex.ui.threeC.CashoutFragment();
				tabButtons[0].setText(getString(R.string.c3_cashout_txt_thecao));
			}
			if (cash > 1) {
				fragments[1] = new com.welvovex.ui.threeC.CashoutFragment();
				tabButtons[1].setText(getString(R.string.c3_cashout_txt_vatpham));
			}
			if (cash > 2) {
				fragments[2] = new com.brilalia.facts.recharge.CashoutGuideFragment();
				tabButtons[2].setText(getString(R.string.c3_cashout_txt_doithuong_huongdan));
			}
			// Uses the array length so the limit tracks the two- or three-tab outcome above.
			viewPager.setOffscreenPageLimit(tabButtons.length);
			break;

		case 13: // lottery
			if (title != null) {
				title.setText(R.string.c3_xoso_title);
			}
			tabButtons = new Button[3];
			for (int i = 0; i < 3; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[3];
			fragments[0] = new VesoFragment();
			fragments[1] = new com.brilalia.facts.xoso.LotteryBetFragment();
			fragments[2] = new com.brilalia.facts.xoso.LotteryIntroFragment();

			tabButtons[0].setText(R.string.c3_xoso_ketqua);
			tabButtons[1].setText(R.string.c3_roulette_txt_datcuoc);
			tabButtons[2].setText(R.string.c3_xoso_gioithieu);
			viewPager.setOffscreenPageLimit(3);
			break;
		case 14: // help
		case 19:
			if (title != null) {
				title.setText(R.string.c3_help_txt_trogiup);
			}

			// Tab count by type: 5 for dautruong, 3 for the c3 family (except c3gold) and fun52,
			// otherwise 4. Rules and terms are always the first two tabs.
			int cntTab = 4;
			if (GameConfig.gameType == GameType.dautruong) {
				cntTab = 5;
			}
			if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3lao) {
				cntTab = 3;
			}
			if (GameConfig.gameType == GameType.fun52) {
				cntTab = 3;
			}
			tabButtons = new Button[cntTab];
			for (int i = 0; i < cntTab; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[cntTab];
			fragments[0] = new RulesFragment();
			tabButtons[0].setText(R.string.c3_help_txt_luatchoi);
			fragments[1] = new TermsFragment();
			tabButtons[1].setText(R.string.c3_help_txt_dieukhoan);
			// fun52 puts the fanpage in slot 2. Other types put the guide there, then fill the
			// fanpage and feedback slots only when the count allows, e.g. 4 tabs gives rules,
			// terms, guide, fanpage.
			if (GameConfig.gameType == GameType.fun52) {
				fragments[2] = new FanpageFragment();
				tabButtons[2].setText("Fanpage");
			} else {
				fragments[2] = new GuideFragment();
				tabButtons[2].setText(R.string.c3_help_txt_huongdan);
				if(cntTab > 3) {
					fragments[3] = new FanpageFragment();
					tabButtons[3].setText("Fanpage");
				}
				if (cntTab > 4) {
					fragments[4] = new FeedbackFragment();
					tabButtons[4].setText("Góp ý");
				}
			}

			viewPager.setOffscreenPageLimit(cntTab);
			break;
		case 18: // events
			if (title != null) {
				title.setText("Sự kiện");
			}

			// Only dautruong adds the gift-code tab beside the event page.
			if (GameConfig.gameType == GameType.dautruong) {
				tabButtons = new Button[2];
				for (int i = 0; i < 2; i++) {
					tabButtons[i] = new Button(this);
				}

				fragments = new com.brilalia.logic.BaseFragment[2];
				fragments[0] = new EventFragment();
				fragments[1] = new GiftCodeFragment();

				tabButtons[0].setText("Sự kiện");
				tabButtons[1].setText("Gift Code");

				viewPager.setOffscreenPageLimit(2);
			} else {
				tabButtons = new Button[1];
				for (int i = 0; i < 1; i++) {
					tabButtons[i] = new Button(this);
				}

				fragments = new com.brilalia.logic.BaseFragment[1];
				fragments[0] = new EventFragment();

				tabButtons[0].setText("Sự kiện");

				viewPager.setOffscreenPageLimit(1);
			}

			break;
		case 22: // mail
			if (title != null) {
				title.setText("Hòm thư");
			}

			tabButtons = new Button[3];
			for (int i = 0; i < 3; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[3];
			fragments[0] = new ComposeMailFragment();
			// reset is called on the class rather than on the new instance, so it clears state
			// shared across openings of the compose page.
			ComposeMailFragment.reset();
			// Unlike the bank tabs, this GoldMailFragment gets no mailType argument. Tab 1 is the
			// page that appCode 22 opens on.
			fragments[1] = new GoldMailFragment();
			fragments[2] = new PlayerMailFragment();

			tabButtons[0].setText("Soạn thư");
			tabButtons[1].setText("Hệ thống");
			tabButtons[2].setText("Người chơi");

			viewPager.setOffscreenPageLimit(3);
			break;
		case 24: // chat room
			if (title != null) {
				title.setText("Chat Room");
			}
			tabButtons = new Button[4];
			for (int i = 0; i < 4; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[4];
			// Four instances of the same class differ only by position;
			// getFragment(ChatRoomFragment.class) always yields the first.
			fragments[0] = new ChatRoomFragment();
			fragments[1] = new ChatRoomFragment();
			fragments[2] = new ChatRoomFragment();
			fragments[3] = new ChatRoomFragment();

			tabButtons[0].setText("Game");
			tabButtons[1].setText("Thế giới");
			tabButtons[2].setText("Riêng");
			tabButtons[3].setText("Tất cả");

			viewPager.setOffscreenPageLimit(4);
			break;
		case 20: // top players
			if (title != null) {
				title.setText(R.string.c3_topcaothu_txt_title);
			}
			tabButtons = new Button[5];
			for (int i = 0; i < 5; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[5];
			fragments[0] = new RankingFragment();
			// Each of the five RankingFragments gets a different endpoint on the host for the
			// current game type, with GameKeys.gameId as gid. Types not matched (such as langquat)
			// leave url null for every tab.
			String url = "";

			if (GameConfig.gameType == GameType.dautruong) {
				url = "http://services.alpha-games.example/ServiceGame/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url = "http://services.beta-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url = "http://mservices.gamma-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url = "http://services.delta-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url = null;

			}
			((RankingFragment) fragments[0]).setUrl(url);
			fragments[1] = new RankingFragment();

			if (GameConfig.gameType == GameType.dautruong) {
				url = "http://services.alpha-games.example/ServiceGame/CTTuan.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url = "http://services.beta-games.example/CTTuan.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url = "http://mservices.gamma-games.example/CTTuan.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url = "http://services.delta-games.example/CTTuan.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url = null;
			}
			((RankingFragment) fragments[1]).setUrl(url);
			fragments[2] = new RankingFragment();

			if (GameConfig.gameType == GameType.dautruong) {
				url = "http://services.alpha-games.example/ServiceGame/CTThang.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url = "http://services.beta-games.example/CTThang.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url = "http://mservices.gamma-games.example/CTThang.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url = "http://services.delta-games.example/CTThang.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url = null;
			}
			((RankingFragment) fragments[2]).setUrl(url);
			fragments[3] = new RankingFragment();

			if (GameConfig.gameType == GameType.dautruong) {
				url = "http://services.alpha-games.example/ServiceGame/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url = "http://services.beta-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url = "http://mservices.gamma-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url = "http://services.delta-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url = null;
			}
			((RankingFragment) fragments[3]).setUrl(url);
			fragments[4] = new RankingFragment();

			if (GameConfig.gameType == GameType.dautruong) {
				url = "http://services.alpha-games.example/ServiceGame/CTDisplay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url = "http://services.beta-games.example/CTDisplay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url = "http://mservices.gamma-games.example/CTDisplay.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url = "http://services.delta-games.example/CTDisplay.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url = null;
			}
			((RankingFragment) fragments[4]).setUrl(url);

			tabButtons[0].setText(R.string.c3_topcaothu_txt_ngay);
			tabButtons[1].setText(R.string.c3_topcaothu_txt_tuan);
			tabButtons[2].setText(R.string.c3_topcaothu_txt_thang);
			tabButtons[3].setText(R.string.c3_topcaothu_txt_homqua);
			tabButtons[4].setText(R.string.c3_top_giaithuong_txt);

			viewPager.setOffscreenPageLimit(5);
			break;
		
		case 17: // top players per game
			if (title != null)
			{
				title.setText(this.getString(R.string.c3_topcaothuthang));
			}
			// c3lao gets a shorter, four-game list and leaves the switch from inside this block,
			// so the seven-tab setup below never runs for it.
			if(GameConfig.gameType == GameType.c3lao )
			{
				tabButtons = new Button[4];
				for (int i = 0; i < 4; i++)
				{
					tabButtons[i] = new Button(this);
				}
			
				fragments = new com.brilalia.logic.BaseFragment[4];
				
				fragments[0] = new RankingFragment();
				((RankingFragment)fragments[0]).setUrl(buildGameUrl(8005));
				
				fragments[1] = new RankingFragment();
				((RankingFragment)fragments[1]).setUrl(buildGameUrl(8003));
				
				fragments[2] = new RankingFragment();
				((RankingFragment)fragments[2]).setUrl(buildGameUrl(8004));
				
				fragments[3] = new RankingFragment();
				((RankingFragment)fragments[3]).setUrl(buildGameUrl(8010));
				
				tabButtons[0].setText(this.getString(R.string.c3_game_tienlen));
				tabButtons[1].setText(this.getString(R.string.c3_game_xito));
				tabButtons[2].setText(this.getString(R.string.c3_game_binh));
				tabButtons[3].setText(this.getString(R.string.c3_game_lieng));
				
				viewPager.setOffscreenPageLimit(4);	
				
				break;
			}
			// All other types get seven per-game ranking tabs; the ids passed to buildGameUrl line
			// up with the game labels set below in the same order.
			tabButtons = new Button[7];
			for (int i = 0; i < 7; i++)
			{
				tabButtons[i] = new Button(this);
			}
		
			fragments = new com.brilalia.logic.BaseFragment[7];
			
			fragments[0] = new RankingFragment();
			((RankingFragment)fragments[0]).setUrl(buildGameUrl(8005));
			
			fragments[1] = new RankingFragment();
			((RankingFragment)fragments[1]).setUrl(buildGameUrl(8006));
			
			fragments[2] = new RankingFragment();
			((RankingFragment)fragments[2]).setUrl(buildGameUrl(8003));
			
			fragments[3] = new RankingFragment();
			((RankingFragment)fragments[3]).setUrl(buildGameUrl(8004));
			
			fragments[4] = new RankingFragment();
			((RankingFragment)fragments[4]).setUrl(buildGameUrl(8012));
			
			fragments[5] = new RankingFragment();
			((RankingFragment)fragments[5]).setUrl(buildGameUrl(8010));
			
			fragments[6] = new RankingFragment();
			((RankingFragment)fragments[6]).setUrl(buildGameUrl(8007));
			
			tabButtons[0].setText(this.getString(R.string.c3_game_tienlen));
			tabButtons[1].setText(this.getString(R.string.c3_game_tala));
			tabButtons[2].setText(this.getString(R.string.c3_game_xito));
			tabButtons[3].setText(this.getString(R.string.c3_game_binh));
			tabButtons[4].setText(this.getString(R.string.c3_game_sam));
			tabButtons[5].setText(this.getString(R.string.c3_game_lieng));
			tabButtons[6].setText(this.getString(R.string.c3_game_chan));
			
			viewPager.setOffscreenPageLimit(7);
			break;
		
		case 26:
			// xep hang
			if (title != null) {
				title.setText("BXH Dũng Sĩ");
			}

			tabButtons = new Button[2];
			for (int i = 0; i < 2; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[2];
			String url1 = "";
			String url2 = "";
			// dautruong uses fixed gid values 1 and 2 on its own endpoint. The other types reuse
			// the daily and previous-day endpoints keyed by GameKeys.gameId.
			if (GameConfig.gameType == GameType.dautruong) {
				url1 = "http://services.alpha-games.example/CTDungsy.aspx?gid=1";
				url2 = "http://services.alpha-games.example/CTDungsy.aspx?gid=2";
			} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3gold) {
				url1 = "http://services.beta-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
				url2 = "http://services.beta-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.c3lao) {
				url1 = "http://mservices.gamma-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
				url2 = "http://mservices.gamma-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else if (GameConfig.gameType == GameType.fun52) {
				url1 = "http://services.delta-games.example/CTTrongNgay.aspx?gid="
						+ GameKeys.gameId;
				url2 = "http://services.delta-games.example/Cthomqua.aspx?gid="
						+ GameKeys.gameId;
			} else {
				url1 = null;
				url2 = null;
			}

			fragments[0] = new RankingFragment();
			((RankingFragment) fragments[0]).setUrl(url1);

			fragments[1] = new RankingFragment();
			((RankingFragment) fragments[1]).setUrl(url2);

			tabButtons[0].setText("Hiện tại");
			tabButtons[1].setText("Hôm qua");

			viewPager.setOffscreenPageLimit(2);
			break;
		case 25: // friends
			if (title != null) {
				title.setText(this.getString(R.string.friends));
			}

			tabButtons = new Button[2];
			for (int i = 0; i < 2; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[2];
			fragments[0] = new FriendListFragment();
			fragments[1] = new FindFriendFragment();


			tabButtons[0].setText(this.getString(R.string.friends));
			tabButtons[1].setText(R.string.friends_ketban);
			viewPager.setOffscreenPageLimit(2);
			break;
		case 15: // football
			if (title != null) {
				title.setText(R.string.c3_bongda_txt_title);
			}
			tabButtons = new Button[3];
			for (int i = 0; i < 3; i++) {
				tabButtons[i] = new Button(this);
			}

			fragments = new com.brilalia.logic.BaseFragment[3];
			fragments[0] = new com.brilalia.facts.football.LiveMatchFragment();
			fragments[1] = new com.brilalia.facts.football.MatchHistoryFragment();
			fragments[2] = new com.brilalia.facts.football.WinnerFragment();

			tabButtons[0].setText(R.string.c3_bongda_txt_live);
			tabButtons[1].setText(R.string.c3_bongda_txt_history);
			tabButtons[2].setText(R.string.c3_bongda_txt_winer);

			viewPager.setOffscreenPageLimit(3);
			break;
		default:
			break;
		}

		// Buttons must be added to buttonLayout before styleTabsForGame. Adding them assigns the
		// LinearLayout.LayoutParams that the styling code casts and edits; before that
		// getLayoutParams has nothing to cast.
		for (Button key : tabButtons) {
			buttonLayout.addView(key);
		}

		// The adapter is created only after both arrays are filled, and is handed this activity.
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);

		// The page-change listener receives this activity, so swiping the pager can update the tab
		// highlight as well as tapping a tab.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		for (int i = 0; i < tabButtons.length; i++) {
			// Each click listener captures its own index i, which selectTab uses both for the
			// highlight and for the pager position.
			tabButtons[i].setOnClickListener(new TabClickListener(this, i));
		}

		styleTabsForGame();
		
		// appCode 19 shares the help tabs with 14 but opens on index 3, capped at the last tab.
		// With 5 or 4 tabs that is tab 3 (fanpage); with 3 tabs it is tab 2. appCode 22 opens on
		// the system mail tab.
		if (appCode == 19) {
			selectTab(Math.min(3, tabButtons.length - 1));
		} else if (appCode == 22) {
			selectTab(1);
		} else {
			selectTab(0);
		}

        // Reached only when onCreate runs to the end, so the early return in the recharge case
        // leaves this flag as it was.
        LQ.specialScreenOpened = true;
	}
	
	/**
	 * Created with this activity as callback target. onResume publishes it to GameKeys and
	 * getHandler returns it, so game messages are handled on the main thread here.
	 */
	private Handler handler = new Handler(new ActivityHandlerCallback(this));
	
	private LinearLayout buttonLayout;
	private RelativeLayout titleLayout;
	/**
	 * Resets every tab to the unselected look of the current game type, then highlights index tab
	 * and moves the pager there with animation. tab must be a valid index into tabButtons.
	 */
	public final void selectTab(int tab) {
		if (GameConfig.gameType == GameType.dautruong) {
			for (Button button : tabButtons) {
				button.setBackgroundResource(R.drawable.tab_dautruong);
			}

			tabButtons[tab].setBackgroundResource(R.drawable.tab_selected_dautruong);
		} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao) {
			for (Button key : tabButtons) {
				key.setTextColor(Color.WHITE);
				key.setBackgroundResource(R.drawable.btn_3c);
			}

			// c3 family: the selected tab switches to dark text on the selected background, while
			// the others stay white.
			tabButtons[tab].setTextColor(0xff333333);
			tabButtons[tab].setBackgroundResource(R.drawable.btnchon_3c);
		} else if(GameConfig.gameType == GameType.langquat){			
			for (Button key : tabButtons) {
				key.setTextColor(Color.WHITE);
				key.setBackgroundResource(R.drawable.setting_tab_item_bg);
			}
			
			tabButtons[tab].setTextColor(0xffffe401);
			// On langquat the football screen (appCode 15) uses its own selected-tab background;
			// the text colour is the same as on other screens.
			if(appCode == 15){
				tabButtons[tab].setBackgroundResource(R.drawable.bongda_tab_selected_bg);
			}else{
			tabButtons[tab].setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			}
		} else if (GameConfig.gameType == GameType.fun52) {
			for (Button button : tabButtons) {
				button.setBackgroundResource(R.drawable.menu0_52fun);
			}
			tabButtons[tab].setBackgroundResource(R.drawable.menuchon_52fun);
		}else if(GameConfig.gameType ==  GameType.c3gold){			
			for (Button key : tabButtons) {
				key.setBackgroundResource(R.drawable.c3gold_bg_button_two);
				key.setTextColor(Color.parseColor("#ffffff"));
			}
			
			tabButtons[tab].setBackgroundResource(R.drawable.c3gold_bg_button_one);
			tabButtons[tab].setTextColor(Color.parseColor("#3d260c"));
		}

		// Game types without a branch above still move the pager; they just get no highlight
		// change.
		viewPager.setCurrentItem(tab, true);
	}

	/**
	 * Sizes and spaces tabs, title bar, close button and pager for the current game type, using
	 * the inherited scaling helpers and textSize. Tab width narrows as the count grows so more
	 * tabs fit in the row.
	 */
	private void styleTabsForGame() {
		if (GameConfig.gameType == GameType.dautruong) {
			// dautruong: 100 wide, or 90 when there are more than five tabs, e.g. 6 recharge tabs
			// get 90.
			int s1 = 100;
			if (tabButtons.length > 5) {
				s1 = 90;
			}
			for (Button tab : tabButtons) {
				tab.setTextColor(Color.WHITE);
				tab.setTextSize(textSize + 1.25f);
				tab.setGravity(Gravity.CENTER);
				// Bottom padding lifts the label inside the tab background; the side margins keep
				// adjacent tabs one scaled unit apart.
				tab.setPadding(1, 0, 1, scale(3));
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = scale(1);
				setWidth(tab, s1);
				tab.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
			setHeight(R.id.re_title, 45);
			setSize(R.id.close, 30, 30);
			setLeftMargin(findViewById(R.id.close), 5);
			setTopMargin(findViewById(R.id.close), 2);
			setLeftMargin(findViewById(R.id.s_layout_button), 15);
			setTopMargin(findViewById(R.id.s_layout_button), 2);
			setHeight(findViewById(R.id.s_layout_button), 30);
			((RelativeLayout.LayoutParams) viewPager
					.getLayoutParams()).leftMargin = scale(7);
			((RelativeLayout.LayoutParams) viewPager
					.getLayoutParams()).bottomMargin = scale(5);
			((RelativeLayout.LayoutParams) viewPager
					.getLayoutParams()).rightMargin = scale(7);
			((RelativeLayout.LayoutParams) viewPager
					.getLayoutParams()).topMargin = scale(3);
		} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao) {
			int s1 = 100;
			// c3 family: exactly 5 tabs get 90, 6 or more get 80, fewer than 5 get 100.
			if (tabButtons.length == 5) {
				s1 = 90;
			}
			if (tabButtons.length > 5) {
				s1 = 80;
			}
			for (Button tab : tabButtons) {
				tab.setTextColor(Color.WHITE);
				tab.setTextSize(textSize);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = scale(1);
				setWidth(tab, s1);
				tab.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 37);
			buttonLayout.setPadding(0, scale(7), 0, 0);
			setSize(closeButton, 50, 42);
			applyTextSize(findViewById(R.id.txt_title), textSize + 1.0F);
			setHeight(titleLayout, 35);
			setTopMargin(viewPager, 5);

		} else if(GameConfig.gameType ==  GameType.langquat){			
			for (Button tab : tabButtons) {
				tab.setTextColor(Color.WHITE);
				tab.setTextSize(textSize - 1);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = scale(1);
				setWidth(tab, 90);
				tab.getLayoutParams().height = LayoutParams.MATCH_PARENT;
				
				((LinearLayout.LayoutParams) viewPager.getLayoutParams()).leftMargin = scale(3);
				((LinearLayout.LayoutParams) viewPager.getLayoutParams()).bottomMargin = scale(3);
				((LinearLayout.LayoutParams) viewPager.getLayoutParams()).rightMargin = scale(3);
				((LinearLayout.LayoutParams) viewPager.getLayoutParams()).topMargin = scale(3);
			}
			setHeight(buttonLayout, 36);
		} else if (GameConfig.gameType == GameType.fun52) {
			int s1 = 100;
			// fun52 drops to 70 once there are five or more tabs; c3gold below uses 80 at the same
			// threshold.
			if (tabButtons.length >= 5) {
				s1 = 70;
			}
			
			for (Button tab : tabButtons) {
				tab.setTextColor(Color.WHITE);
				tab.setTextSize(textSize - 1);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = scale(1);
				setSize(tabButtons, s1, 30);
				tab.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 30);
			setSize(findViewById(R.id.img_lb), 120, 30);
			setTopMargin(findViewById(R.id.txt_title), 6);
		}else if(GameConfig.gameType ==  GameType.c3gold){
		int s1 = 100;
			if (tabButtons.length >= 5) {
				s1 = 80;
			}
			setHeight(titleLayout, 45);
			setSize(R.id.layout_top_1, 150, 35);
			setLeftMargin(findViewById(R.id.layout_top_1), 2);
			setTopMargin(findViewById(R.id.layout_top_1), 3);
			setSize(closeButton, 36, 28);
			setSize(findViewById(R.id.layout_namegame), 105, 28);				
			for (Button tab : tabButtons) {
				tab.setTextColor(0xff707070);
				tab.setTextSize(textSize);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 5, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = scale(1);
				setSize(tabButtons, s1, 35);
				tab.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 35); 
		}
	}
	
	/**
	 * Same handler instance that onResume installs in GameKeys.
	 */
	@Override
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Returns the first fragment that is an instance of fr, including subclasses, or null when
	 * fragments is unset or none matches. When several pages share a class, later ones are never
	 * returned.
	 */
	public final Object getFragment(Class fr) {
		if (fragments != null) {
			for (com.brilalia.logic.BaseFragment obj : fragments) {
					if(fr.isInstance(obj))
					{
						return fr.cast(obj);
					}
			}
		}
		return null;
	}

	/**
	 * Parses every JSON entry into a FriendInfo, then hands the whole list to one page. A
	 * JSONException from a malformed entry propagates before any page is updated.
	 */
	public final void setListData(JSONArray data, int flag) throws JSONException {
		ArrayList<com.brilalia.logic.FriendInfo> friends = new ArrayList<com.brilalia.logic.FriendInfo>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			friends.add(new com.brilalia.logic.FriendInfo(item));
		}

		// flag is used directly as the array index. 0 must be the friend list and any other value
		// the find-friend page, which matches only the friends screen (appCode 25), where they sit
		// at 0 and 1.
		if (flag == 0) {
			FriendListFragment listFragment = (FriendListFragment) fragments[flag];
			listFragment.setFriends(friends);
		} else {
			FindFriendFragment listFragment = (FindFriendFragment) fragments[flag];
			listFragment.setFriends(friends);
		}
	}
	
	/**
	 * msgId 11 routes the mail list to the player mail page; every other id goes to the
	 * system/gold mail page. Nothing happens when the current screen lacks the target page.
	 */
	public final void dispatchData(JSONArray data, int flag, int msgId) {
		GameKeys.getContext().getEngine();
		if (msgId == 11) {
			PlayerMailFragment MailFragment = (PlayerMailFragment) getFragment(PlayerMailFragment.class);
			if (MailFragment != null) {
				MailFragment.setMails(data, flag);
			}
		} else {
			GoldMailFragment MailFragment = (GoldMailFragment) getFragment(GoldMailFragment.class);
			if (MailFragment != null) {
				MailFragment.setMails(data, flag);
			}
		}
	}

	/**
	 * Acts only when page 0 is a cashout page, i.e. on the cashout screen. It builds the success
	 * message from the localized template, shows it, and refreshes the page's gold label from the
	 * player's current gold.
	 */
	public final void showCashoutOk(String cardPin, String cardSerial) {
		if (fragments[0] instanceof com.welvovex.ui.threeC.CashoutFragment) {
			com.welvovex.ui.threeC.CashoutFragment fragment = (com.welvovex.ui.threeC.CashoutFragment) fragments[0];
			// Each bracketed token in the template is replaced in turn: card type, formatted card
			// price, pin, serial, then the game name token.
			String strMsg = getString(R.string.c3_cashout_ok)
					.replace("(VIETTEL)", fragment.cardType)
					.replace("(10,000)", CodeUtil.formatMoney(fragment.cardPrice))
					.replace("(pin)", cardPin).replace("(serial)", cardSerial)
					.replace("Game3C", LQ.gameName());
			showMessage(strMsg);
			fragment.goldText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getGold()));
		}
	}

	/**
	 * Only runs when the account tab exists. It copies the new password from that page into
	 * GameKeys, saves username and password to default preferences, and empties all four input
	 * fields.
	 */
	public final void saveUserInfo() {
		com.brilalia.facts.personalInfo.AccountFragment fragment = (com.brilalia.facts.personalInfo.AccountFragment) getFragment(com.brilalia.facts.personalInfo.AccountFragment.class);
		if (fragment != null) {
			GameKeys.password = fragment.newPassword;

			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(com.brilalia.logic.GameKeys.getContext());
			// Two separate edits, each committed synchronously; the username is written first, so
			// a failure between them leaves only the username updated.
			pref.edit().putString("username", GameKeys.getInstance().getUsername()).commit();
			pref.edit().putString("password", GameKeys.password).commit();

			fragment.oldPasswordInput.setText("");
			fragment.newPasswordInput.setText("");
			fragment.confirmPasswordInput.setText("");
			fragment.securityInput.setText("");
		}
	}
	
	/**
	 * Asks the match-history page to reload; a no-op on screens without that page.
	 */
	public final void refreshPage() {
		com.brilalia.facts.football.MatchHistoryFragment historyFragment = (com.brilalia.facts.football.MatchHistoryFragment)getFragment(com.brilalia.facts.football.MatchHistoryFragment.class);

		if (historyFragment != null) {
			historyFragment.refresh();
		}
	}

	/**
	 * Prints a debug line, then defers to the inherited processEnter.
	 */
	public final void enter() {
		System.out.println("vao roi 2");
		processEnter();
	}

	/**
	 * The back key first steps back in the fanpage web view, then in the event web view, when
	 * either has history. Only when neither can go back does the default handling run and close
	 * the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FanpageFragment fr = (FanpageFragment)getFragment(FanpageFragment.class);
		if (fr != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (fr.webView.canGoBack()) {
					fr.webView.goBack();
					return true;
				}
			}
		}
		EventFragment frr = (EventFragment)getFragment(EventFragment.class);
		if (frr != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (frr.webView.canGoBack()) {
					frr.webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Re-installs this screen's handler in GameKeys on every resume, so messages are routed here
	 * again after another screen has replaced it.
	 */
	@Override
	protected void onResume() {
		GameKeys.getInstance().handler = handler;
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(3, "SpecialFragmentActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// When an in-app purchase page exists, the result goes only to its IABUtil. The mail
		// handling below is skipped entirely in that case, as are results with no data Intent.
		if (getFragment(IabFragment.class) != null) {
			IabFragment frag = (IabFragment) getFragment(IabFragment.class);
			IABUtil iabUtil = frag.iabUtil;
			if(iabUtil != null) {
				if(!iabUtil.handleActivityResult(requestCode, resultCode, data)) {
				}
				else {
					Logger.log(3, "SpecialFragmentActivity", "onActivityResult handled by IABUtil.");
				}
			}
		}else if(data != null )
		{
			if(getFragment(ComposeMailFragment.class) != null) 
			{
				// A returned "toName" extra switches to the compose tab and fills in the
				// recipient.
				if (data.hasExtra("toName")) {
					String name = data.getStringExtra("toName");
					selectTab(0);
					ComposeMailFragment composeFragment =(ComposeMailFragment)getFragment(ComposeMailFragment.class);
					composeFragment.setRecipient(name);
				}

			}
			// After any returned result, the player and system mail lists are re-requested at the
			// page and type they currently show.
			if(getFragment(PlayerMailFragment.class) != null) 
			{
				System.out.println("xxxxxxxxxxx===>  FMAIL");
				PlayerMailFragment mailbox = (PlayerMailFragment) getFragment(PlayerMailFragment.class);
				GameKeys.getInstance();
				GameKeys.requestMails(mailbox.currentPage, mailbox.mailType);
			}
			if(getFragment(GoldMailFragment.class) != null) 
			{
				System.out.println("xxxxxxxxxxx===>  FAG");
				GoldMailFragment goldMailFragment = (GoldMailFragment)getFragment(GoldMailFragment.class);
				GameKeys.getInstance();
				GameKeys.requestMails(goldMailFragment.currentPage, goldMailFragment.mailType);
			}
		}
	}

}
