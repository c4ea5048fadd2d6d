/*
 * Stores connection settings (url, version, data, token) and routes JSON messages from the server
 * by their "evt" field. handleEvent parses one message and schedules an AfterEventTask on the
 * current activity's handler 100 ms later. It then takes one branch: some branches write User or
 * other static state directly, some send numbered Message codes to User.getInstance().handler, and
 * most post a task to the current BaseActivity's UI thread or handler. The login branch "0" fills
 * the user profile, sends two requests back through SocketClient, and waits on
 * BaseActivity.loginLock before posting LoginTask. A JSONException from any required field ends
 * handling of that message at the outer catch.
 */
package com.brilalia.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.log.Logger;
import com.welvovex.alarmservices.SAlarmReceiver;
import com.welvovex.ui.dautruong.ActivityHandlerCallback;
import com.welvovex.ui.dautruong.SpecialFragmentActivity;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.activity.MenuActivity;
import com.brilalia.game.roulette.GameRoulette;
import com.brilalia.game.roulette.RouletteHandlerCallback;
import com.brilalia.logic.EventInfo;
import com.brilalia.logic.GameTableInfo;
import com.brilalia.logic.LQ;
import com.brilalia.logic.LevelGame;
import com.brilalia.logic.RoomGame;
import com.brilalia.logic.TableTemplates;
import com.brilalia.logic.User;
import com.brilalia.ui.dialogs.DailyBonus;
import com.brilalia.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;

public class ServerEventHandler
{
	/**
	 * Filled either by the three-argument constructor or by parsing key=value text; token is set
	 * only through setToken and is null until then.
	 */
	private String url;
	private String version;
	private String data;
	private String token;

	/**
	 * Takes the settings as given; the token stays unset.
	 */
	public ServerEventHandler(String url, String data, String version)
	{
		super();
		this.url = url;
		this.data = data;
		this.version = version;
	}

	/**
	 * Reads newline-separated text with lines like "url=...", "version=..." and "data=...",
	 * keeping the trimmed text after each prefix, so "version= 2 " yields "2". Lines without one
	 * of these prefixes are ignored, a later line with the same prefix overwrites an earlier one,
	 * and a missing key leaves its field null.
	 */
	public ServerEventHandler(char[] dataArray)
	{
		Scanner scanner = new Scanner(new String(dataArray));
		while (scanner.hasNextLine())
		{
			String line = scanner.nextLine();
			if (line.startsWith("url="))
			{
				this.url = line.substring("url=".length()).trim();
			}
			else if (line.startsWith("version="))
			{
				this.version = line.substring("version=".length()).trim();
			}
			else if (line.startsWith("data="))
			{
				this.data = line.substring("data=".length()).trim();
			}
		}
		scanner.close();
	}

	public String getVersion()
	{
		return version;
	}

	public String getData()
	{
		return data;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getUrl()
	{
		return url;
	}

	public String getToken()
	{
		return token;
	}

	/**
	 * Takes one raw server message. BaseActivity.getCurrent() must be non-null, because it is
	 * dereferenced before any branch runs. Branches are tested in order, so for "12" and "14" the
	 * "T" field picks the branch. An evt that matches nothing only gets the AfterEventTask.
	 */
	public static void handleEvent(String jsonString)
	{
		try
		{
			JSONObject json = new JSONObject(jsonString);
			String evt = json.getString("evt");
			// Scheduled for every message whose evt field was read, including the events that
			// return early below.
			BaseActivity.getCurrent().getHandler().postDelayed(new AfterEventTask(), 100);
			if (evt.equals("cmd"))
			{
				// The command text is decoded by TextUtil before it runs on the UI thread.
				String cmd = com.brilalia.util.TextUtil.decode(json.getString("Cmd"));
				BaseActivity.getCurrent().runOnUiThread(new CmdTask(cmd));
			}
			else if (evt.equals("13"))
			{
				// Code 112 carries the decoded command to the user handler; onServerMessage is
				// then called directly on this calling thread.
				Message message = new Message();
				message.what = 112;
				message.obj = com.brilalia.util.TextUtil.decode(json.getString("Cmd"));
				User.getInstance().handler.sendMessage(message);
				User.onServerMessage();
			}
			else if (evt.equals("xs"))
			{
				// Code 678 carries the new AG as a boxed Integer in obj.
				Message message = new Message();
				message.what = 678;
				int newAg = json.getInt("AG");
				message.obj = newAg;
				User.getInstance().handler.sendMessage(message);
			}
			else if (evt.equals("10"))
			{
				BaseActivity.getCurrent().runOnUiThread(new Evt10Task(json));
			}
			else if (evt.equals("0"))
			{
				// The login payload is a JSON object serialized inside the data string, so it is
				// parsed a second time.
				JSONObject loginData = new JSONObject(json.getString("data"));
				User.getInstance().setUserId(loginData.getInt("Userid"));
				User.getInstance().setUsername(loginData.getString("Username"));
				// Logger gets the Username field as it is now; a later UsernameLQ replaces the
				// user's name but not this logger value.
				Logger.setUser(User.getInstance().getUsername());
				User.getInstance().setAg(loginData.getInt("AG"));
				User.getInstance().setLq(loginData.getInt("LQ"));
				User.getInstance().setVip(loginData.getInt("VIP"));
				User.getInstance().setGold(loginData.getInt("G"));
				User.getInstance().setCe(loginData.getInt("CE"));
				User.getInstance().setCMsg(loginData.getInt("CMsg"));
				User.getInstance().setTPromot(loginData.getInt("TPromot"));
				User.getInstance().setAgVay(loginData.getInt("AGVay"));
				User.getInstance().setX(loginData.getInt("X"));
				User.pass = loginData.getInt("Pass");
				GameKeys.lockState = loginData.getInt("PD");
				User.valueA = loginData.getInt("A");
				User.valueM = loginData.getString("M");
				User.tinyUrl = loginData.getString("Tinyurl");
				// Promotion starts off with the fixed text below, and only a KM field can turn it
				// on.
				LQ.promotion = false;
				LQ.promotionText = "Khuyến mại cực lớn ngày hôm nay. Tặng 100% cho tất cả các thẻ nạp và SMS mệnh giá từ 50,000 trở lên, tặng 50% cho SMS dưới 50,000.";
				if (loginData.has("KM"))
				{
					LQ.promotion = loginData.getBoolean("KM");
				}
				
				// For any login type other than "1", a share link is built from Tinyurl and A, and
				// the display name starts as Username.
				if (!User.getInstance().getLoginType().equalsIgnoreCase("1"))
				{
					User.getInstance().shareLink = BaseActivity.buildShareLink(User.tinyUrl, User.valueA);
					User.getInstance().setDisplayName(loginData.getString("Username"));
				}
				// A non-empty UsernameLQ replaces both the display name and the username set
				// above. getString requires the field, so its absence ends login handling here and
				// LoginTask is never posted.
				if (!loginData.getString("UsernameLQ").isEmpty())
				{
					User.getInstance().setDisplayName(loginData.getString("UsernameLQ"));
					User.getInstance().setUsername(loginData.getString("UsernameLQ"));
				}
				GameKeys.dailyBonusDay = loginData.getInt("OD");
				User.getInstance().setO(loginData.getInt("O"));
				if (loginData.has("E"))
				{
					LQ.eventMode = loginData.getInt("E");
				}
				else
				{
					LQ.eventMode = 0;
				}
				// the value from the server is overridden, it is always 1
				LQ.eventMode = 1;
				// After the profile is stored, a request with evt "7" and a report of the referrer
				// with evt "ref" are sent through SocketClient, in that order.
				JSONObject request = new JSONObject();
				request.put("evt", "7");
				SocketClient.getInstance().send(request.toString());
				JSONObject refRequest = new JSONObject();
				refRequest.put("evt", "ref");
				refRequest.put("data", BaseActivity.getCurrent().getReferrer());
				SocketClient.getInstance().send(refRequest.toString());
				// LoginStartTask is queued before the wait, so the UI thread can start it while
				// this thread blocks.
				BaseActivity.getCurrent().runOnUiThread(new LoginStartTask());
				// give the UI thread up to 2 seconds before continuing
				synchronized (BaseActivity.loginLock)
				{
					try
					{
						// wait returns early if another thread notifies loginLock; an interrupt is
						// printed and login continues anyway.
						BaseActivity.loginLock.wait(2000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				// LoginTask receives the parsed payload and is queued once the wait ends, whether
				// by notify or by timeout.
				BaseActivity.getCurrent().runOnUiThread(new LoginTask(loginData));
			}
			else if (evt.equals("ltv"))
			{
				// The marks list is cleared and rebuilt, one entry per "mark" in order; an empty
				// array leaves it empty.
				JSONArray array = new JSONArray(json.getString("data"));
				User.levelMarks.clear();
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject item = array.getJSONObject(i);
					User.levelMarks.add(Integer.valueOf(item.getInt("mark")));
				}
			}
			else if (evt.equals("iapResult"))
			{
				// This inner catch stops a malformed purchase result here, so nothing is posted if
				// verified, goldPlus or msg is missing.
				try
				{
					boolean verified = json.getBoolean("verified");
					int gold = json.getInt("goldPlus");
					String msg = json.getString("msg");
					BaseActivity.getCurrent().runOnUiThread(new IapResultTask(verified, gold, msg));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else if (evt.equals("pctable"))
			{
				// pcTables is cleared and refilled with one PcTable per item from its M and D
				// fields, before PcTableTask runs.
				JSONArray array = new JSONArray(json.getString("data"));
				User.pcTables.clear();
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject item = array.getJSONObject(i);
					com.brilalia.logic.PcTable pc = new com.brilalia.logic.PcTable(item.getInt("M"), item.getInt("D"));
					User.pcTables.add(pc);
				}
				BaseActivity.getCurrent().runOnUiThread(new PcTableTask());
			}
			else if (evt.equals("notischedule"))
			{
				// Existing alarms are cancelled before the new schedule in data is applied. Each
				// step swallows its own exceptions, so a failed cancel still lets scheduling run.
				SAlarmReceiver receiver = new SAlarmReceiver();
				try
				{
					receiver.cancelAlarms(BaseActivity.getCurrent());
				}
				catch (Exception ignored)
				{
				}
				try
				{
					receiver.scheduleAlarms(BaseActivity.getCurrent(), json.getString("data"));
				}
				catch (Exception ignored)
				{
				}
			}
			else if (evt.equals("1"))
			{
				// The levels array is replaced with one LevelGame per item, sized to the data.
				JSONArray lvJson = new JSONArray(json.getString("data"));
				User.getInstance().levels = new LevelGame[lvJson.length()];
				for (int i = 0; i <= (lvJson.length() - 1); i++)
				{
					JSONObject item = lvJson.getJSONObject(i);
					User.getInstance().levels[i] = new LevelGame(
						item.getInt("Id"),
						item.getString("Name"), 
						item.getInt("MinMark"), 
						item.getInt("MaxMark")
					);
					Logger.log(Log.DEBUG, "GameDataNetwork", "Parsed LevelGame:" + User.getInstance().levels[i].toString());
				}
				Handler handler = User.getInstance().handler;
				// make sure the shared AppUtil instance exists
				if (AppUtil.instance == null)
				{
					AppUtil.instance = new AppUtil();
				}
				Message message = new Message();
				// Code 109 goes out with no payload, only after the levels array is complete and
				// AppUtil exists.
				message.what = 109;
				message.obj = null;
				handler.sendMessage(message);
			}
			else if (evt.equals("2") || evt.equals("getLR"))
			{
				
				// The rooms array is replaced with one RoomGame per item. RoomListTask runs as
				// soon as possible and RoomListDelayedTask 300 ms later.
				JSONArray rLevel = new JSONArray(json.getString("data"));
				User.getInstance().rooms = new RoomGame[rLevel.length()];
				for (int i = 0; i < rLevel.length(); i++)
				{
					JSONObject jsonObj = rLevel.getJSONObject(i);
					User.getInstance().rooms[i] = new RoomGame(
						jsonObj.getInt("Id"), 
						jsonObj.getString("Name"),
						jsonObj.getInt("MaxTable"), 
						jsonObj.getInt("CurPlay"), jsonObj.getInt("MaxPlay"), jsonObj.getInt("CurTable")
					);
					Logger.log(Log.DEBUG, "GameDataNetwork", "Parsed RoomGame:" + User.getInstance().rooms[i].toString());
				}
				BaseActivity.getCurrent().getHandler().post(new RoomListTask());
				BaseActivity.getCurrent().getHandler().postDelayed(new RoomListDelayedTask(), 300);
			}
			else if (evt.equals("3") || evt.equals("selectR"))
			{
				// The table list is built locally, not read from the message: the templates for
				// the current gameId give, per level, a count of tables for each mark.
				BaseActivity.getCurrent().getHandler().postDelayed(new SelectRoomTask(), 300);
				List<GameTableInfo> tables = new ArrayList<GameTableInfo>();
				JSONArray templates = TableTemplates.templates.get(GameKeys.gameId);
				if (templates != null)
				{
					try
					{
						Random random = new Random();
						// levelIndex is 1-based, so level 1 reads template index 0. A missing
						// index throws JSONException, which the catch below prints, leaving
						// whatever tables were added so far.
						JSONObject levelTables = templates.getJSONObject(User.levelIndex - 1);
						Iterator keys = levelTables.keys();
						int playAmount = 1;
						// Seats per table depend on gameId: 4 for 8004 to 8007, 9 for 8002 and
						// 8010, 5 for 8003 and 8012, and 1 for any other game.
						if ((GameKeys.gameId == 8004) || (GameKeys.gameId == 8005) || (GameKeys.gameId == 8006) || (GameKeys.gameId == 8007)) {
							playAmount = 4;
						} else if ((GameKeys.gameId == 8002) || (GameKeys.gameId == 8010)) {
							playAmount = 9;
						} else if ((GameKeys.gameId == 8003) || (GameKeys.gameId == 8012)) {
							playAmount = 5;
						}
						// each key is a table mark, its value the number of tables to list for it
						while (keys.hasNext())
						{
							String markKey = (String) keys.next();
							int count = levelTables.getInt(markKey);
							for (int c = 0; c < count; c++)
							{
								int mark = Integer.valueOf(markKey).intValue();
								// Table ids are random in 0 to 19999 and may repeat between
								// tables.
								int id = random.nextInt(20000);

								// Player names are drawn at random with repetition and joined as a
								// JSON array string; with 4 seats the result has the form
								// ["a","b","c","d"].
								int n = com.brilalia.util.NameList.getNames().size();
								String playerNames = "[";
								for (int i = 0; i < playAmount; i++)
								{
									int index = random.nextInt(n);
									playerNames = playerNames + "\"" + com.brilalia.util.NameList.getNames().get(index) + "\"";
									if (i < (playAmount - 1))
									{
										playerNames = playerNames + ",";
									}
								}
								playerNames = playerNames + "]";
								// The name embeds the formatted mark, unless the game type is
								// dautruong, where every table gets the same fixed name.
								String tableName = "V0 - " + com.brilalia.util.CodeUtil.formatMoney(mark) + " - X10";
								if (GameConfig.gameType == com.brilalia.logic.GameType.dautruong)
								{
									tableName = "Không đối thủ";
								}
								GameTableInfo room = new GameTableInfo(tableName, mark, id, 1, (short) playAmount, (short) playAmount, "", playerNames, 1);
								tables.add(room);
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// The list is sorted with TableComparator and copied into a fresh array, so tables
				// is empty when the game has no template.
				User.getInstance().tables = new GameTableInfo[tables.size()];
				Collections.sort(tables, new TableComparator());
				for (int i = 0; i < tables.size(); i++)
				{
					User.getInstance().tables[i] = tables.get(i);
				}
				BaseActivity.getCurrent().runOnUiThread(new TableListTask());
				// SocketClient is told the list is ready right after TableListTask is queued,
				// without waiting for it to run.
				SocketClient.getInstance().onTableListReady();
			}
			else if (evt.equals("4"))
			{
				// Events 4, 8, 9, 11, "12" with T "2" and "dg" return with no further work; only
				// the AfterEventTask scheduled above applies.
				return;
			}
			else if (evt.equals("5"))
			{
				String data = json.getString("data");
				BaseActivity.getCurrent().getHandler().post(new Evt5Task(data));
			}
			else if (evt.equals("7"))
			{
				// data holds the AG as text. It is converted to int and stored as the received AG
				// before Evt7Task shows it.
				String data = json.getString("data");
				Message message = new Message();
				message.what = 200;
				message.obj = data;
				int ag = Integer.valueOf(data).intValue();
				User.getInstance().setReceivedAg(ag);
				BaseActivity.getCurrent().getHandler().post(new Evt7Task(ag));
			}
			else if (evt.equals("8"))
			{
				return;
			}
			else if (evt.equals("9"))
			{
				return;
			}
			else if (evt.equals("11"))
			{
				return;
			}
			else if (evt.equals("15"))
			{
				// Only a T of 10 sets the special event; any other value changes nothing.
				if (json.getInt("T") == 10)
					User.getInstance().setSpecialEvent(1);
			}
			else if (evt.equals("16"))
			{
				User.addEventInfo(new EventInfo(json));
			}
			else if (evt.equals("20"))
			{
				// Events 20, 21 and 22 carry a page number P and a data array. Each sends both a
				// Message to the user handler and a task to the current activity's handler.
				int P = json.getInt("P");
				JSONArray array = new JSONArray(json.getString("data"));
				Message message = new Message();
				message.arg1 = P;
				message.obj = array;
				message.what = 20;
				User.getInstance().handler.sendMessage(message);
				BaseActivity.getCurrent().getHandler().post(new Evt20Task(array, P));
			}
			else if (evt.equals("21"))
			{
				int P = json.getInt("P");
				JSONArray array = new JSONArray(json.getString("data"));
				Message message = new Message();
				message.arg1 = P;
				message.obj = array;
				message.what = 21;
				User.getInstance().handler.sendMessage(message);
				BaseActivity.getCurrent().getHandler().post(new Evt21Task(array, P));
			}
			else if (evt.equals("22"))
			{
				// Same as 20 and 21, but with code MAILS and arg2 taken from T, which is 0 when T
				// is absent.
				int P = json.getInt("P");
				JSONArray array = new JSONArray(json.getString("data"));
				Message message = new Message();
				message.arg1 = P;
				message.obj = array;
				message.what = ActivityHandlerCallback.MAILS;
				// The mail type ("T") of the page of mails.
				message.arg2 = json.optInt("T");
				User.getInstance().handler.sendMessage(message);
				BaseActivity.getCurrent().getHandler().post(new Evt22Task(array, P));
			}
			else if (evt.equals("31"))
			{
				// The AG is stored as the received amount before Evt31Task shows it on the UI
				// thread.
				int AG = json.getInt("AG");
				User.getInstance().setReceivedAg(AG);
				BaseActivity.getCurrent().runOnUiThread(new Evt31Task(AG));
			}
			else if (evt.equals("cv"))
			{
				// Code 111 packs LQ into arg1 and AG into arg2; neither value is stored on User
				// here.
				int newAg = json.getInt("AG");
				int newGold = json.getInt("LQ");
				Message message = new Message();
				message.what = 111;
				message.arg1 = newGold;
				message.arg2 = newAg;
				User.getInstance().handler.sendMessage(message);
			}
			else if (evt.equals("14") && json.getString("T").equals("1"))
			{
				// For evt "14" and "12", a T value with no matching branch passes every test, so
				// nothing happens. Code 900 carries data in arg1.
				Message message = new Message();
				int value = json.getInt("data");
				message.what = 900;
				message.arg1 = value;
				User.getInstance().handler.sendMessage(message);
			}
			else if (evt.equals("14") && json.getString("T").equals("2"))
			{
				// Code 901 carries no payload.
				Message message = new Message();
				message.what = 901;
				User.getInstance().handler.sendMessage(message);
			}
			else if (evt.equals("12") && json.getString("T").equals("7"))
			{
				String data = json.getString("data");
				// T "7" and T "1" each hand the data string to their own task on the activity
				// handler.
				BaseActivity.getCurrent().getHandler().post(new Evt12Type7Task(data));
			}
			else if (evt.equals("12") && json.getString("T").equals("1"))
			{
				String data = json.getString("data");
				BaseActivity.getCurrent().getHandler().post(new Evt12Type1Task(data));
			}
			else if (evt.equals("12") && json.getString("T").equals("5"))
			{
				// T "5" both sends code 113 to the user handler and posts Evt12Type5Task with the
				// same data string.
				Message message = new Message();
				message.what = 113;
				message.obj = json.getString("data");
				User.getInstance().handler.sendMessage(message);
				String data = json.getString("data");
				BaseActivity.getCurrent().getHandler().post(new Evt12Type5Task(data));
			}
			else if (evt.equals("12") && json.getString("T").equals("2"))
			{
				return;
			}
			else if (evt.equals("dg"))
			{
				return;
			}
			else if (evt.equals("ca"))
			{
				// The data string is stored unchanged on the user.
				User.getInstance().setCa(json.getString("data"));
			}
			else if (evt.equals("xs"))
			{
				return;
			}
			else if (evt.equals("rename"))
			{
				int err = json.getInt("error");
				// Each of rename, changepass and changea passes the server's error code to its own
				// result task on the UI thread.
				BaseActivity.getCurrent().runOnUiThread(new RenameResultTask(err));
			}
			else if (evt.equals("changepass"))
			{
				int err = json.getInt("error");
				BaseActivity.getCurrent().runOnUiThread(new ChangePassResultTask(err));
				// PASSWORD_CHANGED is sent only on success, and only when the current activity is
				// a SpecialFragmentActivity.
				if (err == 0 && BaseActivity.getCurrent() instanceof SpecialFragmentActivity)
				{
					BaseActivity.getCurrent().getHandler().sendEmptyMessage(ActivityHandlerCallback.PASSWORD_CHANGED);
				}
			}
			else if (evt.equals("changea"))
			{
				int err = json.getInt("error");
				BaseActivity.getCurrent().runOnUiThread(new ChangeAResultTask(err));
			}
			else if (evt.equals("fb"))
			{
				int err = json.getInt("error");
				// Only error 0 stores the new AG and shows success. Any other code shows failure
				// without touching AG.
				if (err == 0)
				{
					int newAg = json.getInt("AG");
					User.getInstance().setAg(newAg);
					BaseActivity.getCurrent().runOnUiThread(new FbSuccessTask());
				}
				else
				{
					BaseActivity.getCurrent().runOnUiThread(new FbFailTask());
				}
			}
			else if (evt.equals("pf"))
			{
				if (BaseActivity.getCurrent() != null)
					BaseActivity.getCurrent().runOnUiThread(new PfTask());
			}
			else if (evt.equals("100"))
			{
				BaseActivity.getCurrent().runOnUiThread(new Evt100Task(json));
			}
			else if (evt.equals("uvip"))
			{
				BaseActivity.getCurrent().runOnUiThread(new UpdateVipTask(json));
			}
			else if (evt.equals("uag"))
			{
				User.getInstance().setAg(json.getInt("ag"));
				User.getInstance().setLq(json.getInt("lq"));
				User.getInstance().setVip(json.getInt("vip"));
				BaseActivity.getCurrent().runOnUiThread(new UpdateAgTask());
			}
			else if (evt.equals("SAON"))
			{
				BaseActivity.getCurrent().runOnUiThread(new SaOnTask(json));
			}
			else if (evt.equals("SAOFF"))
			{
				BaseActivity.getCurrent().runOnUiThread(new SaOffTask());
			}
			else if (evt.equals("salert"))
			{
				String msg = json.getString("data");
				BaseActivity.getCurrent().runOnUiThread(new AlertTask(msg));
			}
			else if (evt.equals("NRULQ"))
			{
				int ag = json.getInt("data");
				BaseActivity.getCurrent().runOnUiThread(new NrulqTask(ag));
			}
			else if (evt.equals("ivp"))
			{
				// In MenuActivity the invite always goes to InviteTask. Elsewhere the popup
				// appears only when invites are enabled and User.pass is 0 or less.
				if (BaseActivity.getCurrent() instanceof MenuActivity)
				{
					BaseActivity.getCurrent().getHandler().post(new InviteTask(json));
				}
				else if (BaseActivity.getCurrent() != null)
				{
					System.out.println("User.pass " + User.pass);
					System.out.println("User.nhanloimoi " + BaseActivity.inviteEnabled);
					if (BaseActivity.inviteEnabled && User.pass <= 0)
					{
						BaseActivity.getCurrent().getHandler().post(new InvitePopupTask(json));
					}
				}
			}
			else if (evt.equals("dp"))
			{
				// The prize is marked received and its AG stored in every case. The two activity
				// checks are independent: in a lobby room a task is posted, in DailyBonus code 247
				// is sent, and anywhere else nothing is shown.
				int A = json.getInt("AG");
				Message message = new Message();
				message.what = 247;
				message.obj = A;
				User.dailyPrizeReceived = true;
				User.getInstance().setReceivedAg(A);
				if (BaseActivity.getCurrent() instanceof LobbyRoomActivity)
				{
					System.out.println("IN LOBBY ROOM");
					BaseActivity.getCurrent().getHandler().post(new DailyPrizeTask(A));
				}
				if (BaseActivity.getCurrent() instanceof DailyBonus)
				{
					System.out.println("DAILY BONUS");
					User.getInstance().handler.sendMessage(message);
				}
			}
			else if (evt.equals("rl"))
			{
				// The result is posted only when GameRoulette is current, but the AG update
				// happens in every case.
				int n = json.getInt("N");
				int id = json.getInt("id");
				int lq = json.getInt("LQ");
				User.getInstance().setAg(lq);
				if (BaseActivity.getCurrent() instanceof GameRoulette)
				{
					BaseActivity.getCurrent().getHandler().post(new RouletteResultTask(n, id));
				}
			}
			else if (evt.equals("frl"))
			{
				int A = json.getInt("AG");
				// The reward is added to the current AG rather than replacing it, so 500 plus a
				// reward of 200 gives 700.
				User.getInstance().setAg(User.getInstance().getAg() + A);
				if (BaseActivity.getCurrent() instanceof GameRoulette)
				{
					BaseActivity.getCurrent().getHandler().post(new RouletteRewardTask(A));
				}
			}
			else if (evt.equals("pass"))
			{
				// The answer to the lock password (GameKeys.submitPassword): error 0 unlocks.
				int err = json.getInt("error");
				if (err == 0)
				{
					User.pass = 0;
				}
				// User.pass is cleared on success whatever activity is shown; the result code
				// reaches the roulette screen only when it is current.
				if (BaseActivity.getCurrent() instanceof GameRoulette)
				{
					BaseActivity.getCurrent().getHandler().obtainMessage(RouletteHandlerCallback.PASSWORD_RESULT, err, 0).sendToTarget();
				}
			}
			else if (evt.equals("reconnect"))
			{
				// Cmd arrives as a string and is stored as an int before reconnect is called.
				User.reconnectCmd = Integer.parseInt(json.getString("Cmd"));
				User.reconnect();
				Logger.log(Log.DEBUG, "GameDataNetwork", "reconnect send");
			}
			else if (evt.equals("autoExit"))
			{
				String data = json.getString("data");
				BaseActivity.getCurrent().runOnUiThread(new AutoExitTask(data));
			}
			else if (evt.equals("cashout"))
			{
				// The C and S strings go unparsed to CashoutTask.
				String cashData = json.getString("C");
				String smsData = json.getString("S");
				BaseActivity.getCurrent().getHandler().post(new CashoutTask(cashData, smsData));
			}
			else if (evt.equals("srlucky"))
			{
				// Stored without any UI update.
				User.srLucky = json.getInt("M");
			}
			else if (evt.equals("rjtable"))
			{
				System.out.println("rjtable day a");
			}
			else if (evt.equals("RUF"))
			{
				// The U value replaces both the username and the display name before RufTask runs.
				String ufriend = json.getString("U");
				User.getInstance().setUsername(ufriend);
				User.getInstance().setDisplayName(ufriend);
				BaseActivity.getCurrent().getHandler().post(new RufTask());
			}
			else if (evt.equals("GIBD"))
			{
				// AG and Vip are both stored before GibdTask refreshes the UI.
				int ag = json.getInt("AG");
				User.getInstance().setAg(ag);
				int vip = json.getInt("Vip");
				User.getInstance().setVip(vip);
				BaseActivity.getCurrent().runOnUiThread(new GibdTask());
			}
			else if (evt.equals("chat"))
			{
				BaseActivity.getCurrent().runOnUiThread(new ChatTask(json));
			}
			else if (evt.equals("iapconfig"))
			{
				// The whole message is handed to IapConfig, replacing any earlier config.
				LQ.iapConfig = new com.brilalia.logic.IapConfig(json);
			}
			else if (evt.equals("lFriends"))
			{
				// The data string is parsed into an array and posted for the friend list;
				// lrFriends below does the same with LrFriendsTask.
				String uFriends = json.getString("data");
				JSONArray uFriendArr = new JSONArray(uFriends);
				BaseActivity.getCurrent().getHandler().post(new FriendListTask(uFriendArr));
			}
			else if (evt.equals("lrFriends"))
			{
				String uFriends = json.getString("data");
				JSONArray uFriendArr = new JSONArray(uFriends);
				BaseActivity.getCurrent().getHandler().post(new LrFriendsTask(uFriendArr));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
