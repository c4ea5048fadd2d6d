/*
 * Logs in against a scripted game server and walks the special screens opened from the menu or the
 * settings. The tests cover each screen's tab row, tab switching by tap and swipe, and the server
 * round trips of friends, mail, cashout, password, payments and the chat room. The helpers read
 * tabs, fragment views and list rows. The await helpers settle in 50 ms steps until a text or row
 * list matches or 10 s pass, then assert. Every test calls logIn first, because server and menu
 * are only set there and the teardown closes that server along with resetting the static config
 * the tests change.
 */
package com.welvovex.ui.dautruong;

import static com.brilalia.test.GameServers.awaitReceived;
import static com.brilalia.test.GameServers.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.LQ;
import com.brilalia.network.SocketClient;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;
import stubs.WebServer;

/** The special screen and the chat room, each opened from the menu (or the settings) after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialScreenTest {
    /**
     * Read once when the class loads, so that restore can put back a game type a test switched.
     */
    private static final GameType FLAVOUR = GameConfig.gameType;
    private GameServer server;
    private Activity menu;

    @Before
    public void webPages() throws Exception {
        // Web pages are served for every test, before any login.
        WebServer.serve(0);
    }

    @After
    public void restore() throws Exception {
        // Static settings outlive a test in the same process, so each one a test may change is
        // reset here.
        GameConfig.gameType = FLAVOUR;
        GameConfig.language = "vi";
        LQ.iapConfig = null;
        SocketClient.getInstance().disconnect();
        server.close();
    }

    private void logIn(String... script) throws Exception {
        // Script lines pair an "on <event>" trigger with its reply lines, and a blank line ends a
        // pair. As the expected replies show, ${T}, ${P}, ${M} and ${Data} are filled from the
        // client's request.
        server = GameServers.serve(script);
        menu = GameServers.logIn("minh");
    }

    /** Presses the button of a screen and gives the screen it opens. */
    private static Activity press(Activity from, String button) throws Exception {
        GameServers.clickText(from, button);
        // Waits up to 5 s for the next started activity and builds it; the 300 ms settle lets it
        // draw and load its first data.
        Activity opened = Screens.open(Screens.nextStarted(5000));
        Screens.settle(300);
        return opened;
    }

    private static List<String> tabs(Activity screen) {
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.layout_button);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            texts.add(((TextView) buttons.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Drags the pages by a half width (to the left: the next page). */
    private static void swipe(ViewPager pager, boolean toNext) {
        // Starts at three quarters of the width (next page) or one quarter (previous), then moves
        // 5% per step over 10 moves, so the finger travels half the width. For example, width 600
        // going back runs from 150 to 450.
        float from = pager.getWidth() * (toNext ? 0.75f : 0.25f);
        float step = pager.getWidth() * 0.05f * (toNext ? -1 : 1);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + i * step, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, from + 10 * step, 100, 0));
        Screens.settle(400);
    }

    /** Taps a tab; the pages scroll to it as the screen's clock runs and it draws. */
    private static void tap(SpecialFragmentActivity screen, int tab) {
        ((ViewGroup) screen.findViewById(R.id.layout_button)).getChildAt(tab).performClick();
        // Idling 1 s runs the scroll animation's clock, and computeScroll then applies the scroll
        // so that the current item settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.viewpager).computeScroll();
    }

    /** The screen shows the tabs with the first one selected; a tap on the last and a swipe back select theirs; close closes. */
    private static void walk(SpecialFragmentActivity screen, int selected, String... expected) throws Exception {
        assertEquals(Arrays.asList(expected), tabs(screen));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        assertEquals(selected, pager.getCurrentItem());
        // The file is named by the intent's appcode extra, or 0 when the extra is absent.
        Screens.png(screen, "target/special-" + screen.getIntent().getIntExtra("appcode", 0) + ".png");
        int last = expected.length - 1;
        tap(screen, last);
        assertEquals(last, pager.getCurrentItem());
        swipe(pager, false);
        // Going back lands one page left, clamped at 0 for a single-tab screen, where last is 0.
        assertEquals(Math.max(0, last - 1), pager.getCurrentItem());
        // The screen's own selectedTab must follow the pager after the swipe.
        assertEquals(pager.getCurrentItem(), screen.selectedTab);
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    private static TextView page(SpecialFragmentActivity screen, int tab, int view) {
        return (TextView) screen.fragments[tab].getView().findViewById(view);
    }

    private static List<String> rows(SpecialFragmentActivity screen, int tab) {
        return items((ListView) screen.fragments[tab].getView().findViewById(R.id.listView));
    }

    private static List<String> items(ListView list) {
        List<String> rows = new ArrayList<String>();
        // A list without an adapter gives an empty list; rows are the items' toString.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    private static void awaitRows(SpecialFragmentActivity screen, int tab, String... expected) {
        // Polls for up to 10 s and then asserts, so a failure reports the last rows seen.
        long end = System.currentTimeMillis() + 10000;
        while (!rows(screen, tab).equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertEquals(Arrays.asList(expected), rows(screen, tab));
    }

    private static void awaitText(TextView view, String part) {
        long end = System.currentTimeMillis() + 10000;
        while (!view.getText().toString().contains(part) && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertTrue(view.getText() + " lacks " + part, view.getText().toString().contains(part));
    }

    @Test
    public void everyAppcodeOpensWithItsTabsSwitchesByTapAndSwipeAndCloses() throws Exception {
        logIn();
        Screens.png(menu, "target/special-menu.png");
        // Each row holds the menu button text, the tab the screen opens on, and then its tab
        // labels in order; only two screens open on a tab other than 0.
        String[][] screens = {{"Hòm thư", "1", "Soạn thư", "Hệ thống", "Người chơi"}, {"Ngân hàng", "0", "Nhận Xu", "Chuyển Xu"},
            {"Nạp tiền", "0", "Nạp thẻ", "Nạp SMS", "Tỷ giá"}, {"Đổi thưởng", "0", "Thẻ cào", "Vật phẩm"},
            {"Xổ số", "0", "Kết quả", "Đặt cược", "Giới thiệu"}, {"Top cao thủ", "0", "Ngày", "Tuần", "Tháng", "Hôm qua", "Giải thưởng"},
            {"Cao thủ tháng", "0", "Tiến lên", "Tá lả", "Xì tố", "Mậu binh", "Sâm", "Liêng", "Chắn"}, {"BXH Dũng Sĩ", "0", "Hiện tại", "Hôm qua"},
            {"Sự kiện", "0", "Sự kiện"}, {"Bạn bè", "0", "Bạn bè", "Kết bạn"}, {"Phòng chat", "0", "Game", "Thế giới", "Riêng", "Tất cả"},
            {"Bóng đá", "0", "Trực tiếp", "Lịch sử", "Thắng cược"}, {"Fanpage", "2", "Luật chơi", "Điều khoản", "Fanpage"}};
        for (String[] screen : screens) {
            // copyOfRange drops the first two fields, leaving the expected tab labels.
            walk((SpecialFragmentActivity) press(menu, screen[0]), Integer.parseInt(screen[1]), Arrays.copyOfRange(screen, 2, screen.length));
        }
        // The personal page (12) and the help (14) open from the settings (menu, roulette, its settings button).
        String[][] settings = {{"" + R.id.canhan, "Thông tin", "Tài khoản", "Ảnh đại diện"}, {"" + R.id.help, "Luật chơi", "Điều khoản", "Fanpage"}};
        for (String[] screen : settings) {
            // Each pass goes through the roulette screen's settings button again, because walk
            // closes the screen it checks.
            Activity roulette = press(menu, "Vòng quay");
            roulette.findViewById(R.id.setting).performClick();
            Activity prefs = Screens.open(Screens.nextStarted(5000));
            prefs.findViewById(Integer.parseInt(screen[0])).performClick();
            walk((SpecialFragmentActivity) Screens.open(Screens.nextStarted(5000)), 0, Arrays.copyOfRange(screen, 1, screen.length));
        }
    }

    @Test
    public void rankingsRulesAndLotteryShowTheirPages() throws Exception {
        logIn();
        SpecialFragmentActivity top = (SpecialFragmentActivity) press(menu, "Top cao thủ");
        String[] titles = {"Cao thủ trong ngày", "Cao thủ tuần", "Cao thủ tháng", "Cao thủ hôm qua", "Giải thưởng"};
        for (int i = 0; i < titles.length; i++) {
            // Each ranking tab reads its title, a blank line, then one player at 1,250,000.
            awaitText(page(top, i, R.id.textView), titles[i] + "\n\nminh 1,250,000");
        }
        Screens.png(top, "target/special-ranking.png");
        // The rules text follows GameConfig.language; each pair is a language code and a fragment
        // expected in the help's first tab.
        String[][] rules = {{"vi", "phòng cho biết mức cược"}, {"en_US", "Game rules"}, {"la", "(Lao)"}, {"kh", "(Khmer)"}};
        for (String[] language : rules) {
            GameConfig.language = language[0];
            SpecialFragmentActivity help = (SpecialFragmentActivity) press(menu, "Fanpage");
            awaitText(page(help, 0, R.id.textView), language[1]);
        }
        SpecialFragmentActivity lottery = (SpecialFragmentActivity) press(menu, "Xổ số");
        long end = System.currentTimeMillis() + 10000;
        // Waits for at least two lottery rows, then checks the dates and numbers against every
        // text on the screen.
        while (rows(lottery, 0).size() < 2 && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        List<String> texts = Screens.texts(lottery);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("15/12/2025", "48213, 07 ", "14/12/2025", "91542 ")));
        Screens.png(lottery, "target/special-lottery.png");
    }

    @Test
    public void friendListsComeFromTheServerAndATappedFriendIsWrittenTo() throws Exception {
        // The friends request is answered with two names and the requests request with one; each
        // data field is a JSON array escaped inside a string.
        logIn("on lFriends", "{\"evt\":\"lFriends\",\"data\":\"[{\\\"N\\\":\\\"lan\\\"},{\\\"N\\\":\\\"hoa\\\"}]\"}", "",
                "on lrFriends", "{\"evt\":\"lrFriends\",\"data\":\"[{\\\"N\\\":\\\"tuan\\\"}]\"}");
        SpecialFragmentActivity friends = (SpecialFragmentActivity) press(menu, "Bạn bè");
        awaitRows(friends, 0, "lan", "hoa");
        awaitRows(friends, 1, "tuan");
        // A friend request opens nothing; a friend opens the private chat with them.
        ListView requests = (ListView) friends.fragments[1].getView().findViewById(R.id.listView);
        // Tab 1 holds the requests; clicking one starts no activity within 300 ms.
        requests.performItemClick(null, 0, 0);
        assertEquals(null, Screens.nextStarted(300));
        ListView list = (ListView) friends.fragments[0].getView().findViewById(R.id.listView);
        // Position 1 is the second friend, whose name goes out as "N" in the chat event.
        list.performItemClick(null, 1, 1);
        Activity chat = Screens.open(Screens.nextStarted(5000));
        EditText line = (EditText) chat.findViewById(R.id.txtChatContent);
        // Blank text keeps the chat open, and the count of one chat event below shows it was not
        // sent.
        line.setText("   ");
        chat.findViewById(R.id.btnSendChat).performClick();
        assertFalse(chat.isFinishing());
        line.setText("Chào Hoa, vào bàn 12 nhé");
        Screens.png(chat, "target/private-chat.png");
        chat.findViewById(R.id.btnSendChat).performClick();
        assertEquals("{\"evt\":\"chat\",\"T\":4,\"N\":\"hoa\",\"Data\":\"Chào Hoa, vào bàn 12 nhé\"}", awaitReceived(server, "\"chat\""));
        // Sending a private chat closes the screen.
        assertTrue(chat.isFinishing());
        int chats = 0;
        for (String sent : server.received) {
            chats += sent.contains("\"chat\"") ? 1 : 0;
        }
        assertEquals(1, chats);
    }

    @Test
    public void mailListsComeFromTheServerAndAMailGoesToARecipient() throws Exception {
        // The reply takes T and P from each request, so every mail tab gets its own row: tab 1
        // asked with T 12 and tab 2 with T 11.
        logIn("on 22", "{\"evt\":\"22\",\"T\":${T},\"P\":${P},\"data\":\"[{\\\"N\\\":\\\"admin\\\",\\\"Data\\\":\\\"thư loại ${T}\\\"}]\"}");
        SpecialFragmentActivity mail = (SpecialFragmentActivity) press(menu, "Hòm thư");
        awaitRows(mail, 1, "admin: thư loại 12");
        awaitRows(mail, 2, "admin: thư loại 11");
        Screens.png(mail, "target/special-mail.png");
        // A screen answers with a player to write to: the compose tab shows, addressed to them.
        mail.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("toName", "lan"));
        Screens.settle(300);
        assertEquals(0, ((ViewPager) mail.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("lan", page(mail, 0, R.id.mail_to).getText().toString());
        page(mail, 0, R.id.mail_text).setText("Chào bạn");
        mail.fragments[0].getView().findViewById(R.id.tab_button).performClick();
        assertEquals("{\"evt\":\"sendmail\",\"N\":\"lan\",\"Data\":\"Chào bạn\"}", awaitReceived(server, "sendmail"));
    }

    @Test
    public void aCashoutShowsTheCardTheServerGave() throws Exception {
        logIn("on cashout", "{\"evt\":\"cashout\",\"C\":\"8812345\",\"S\":\"SR${M}\"}");
        SpecialFragmentActivity cashout = (SpecialFragmentActivity) press(menu, "Đổi thưởng");
        ListView cards = (ListView) cashout.fragments[0].getView().findViewById(R.id.listView);
        // Selects the second card row, whose type and value the request then carries.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        cashout.fragments[0].getView().findViewById(R.id.tab_button).performClick();
        assertEquals("{\"evt\":\"cashout\",\"T\":\"VIETTEL\",\"M\":20000}", awaitReceived(server, "\"cashout\""));
        // The serial is built from the requested M, so "SR20000" confirms that the amount made the
        // round trip.
        awaitShown(cashout, "Bạn đã đổi thẻ VIETTEL mệnh giá 20,000. Mã thẻ: 8812345, số serial: SR20000. Cảm ơn bạn đã chơi Game Bài.", true);
    }

    @Test
    public void theAccountsNewPasswordIsSavedOnceTheServerAgrees() throws Exception {
        logIn("on changepass", "{\"evt\":\"changepass\",\"error\":0}");
        Activity roulette = press(menu, "Vòng quay");
        roulette.findViewById(R.id.setting).performClick();
        Screens.open(Screens.nextStarted(5000)).findViewById(R.id.canhan).performClick();
        SpecialFragmentActivity personal = (SpecialFragmentActivity) Screens.open(Screens.nextStarted(5000));
        int[] inputs = {R.id.old_password, R.id.new_password, R.id.confirm_password, R.id.security};
        // New and confirm differ, so the first press has to show the mismatch message.
        String[] typed = {"secret", "moi123", "moi124", "1111"};
        for (int i = 0; i < 4; i++) {
            page(personal, 1, inputs[i]).setText(typed[i]);
        }
        View change = personal.fragments[1].getView().findViewById(R.id.tab_button);
        change.performClick();
        awaitShown(personal, "Mật khẩu nhập lại không khớp", true);
        page(personal, 1, R.id.confirm_password).setText("moi123");
        change.performClick();
        // The event carries the old password, the new one and the security code as O, N and S; the
        // confirmation is not sent.
        assertEquals("{\"evt\":\"changepass\",\"O\":\"secret\",\"N\":\"moi123\",\"S\":\"1111\"}", awaitReceived(server, "changepass"));
        awaitShown(personal, "Đổi mật khẩu thành công", true);
        // After the server's error 0 reply, the new password is in GameKeys and the saved
        // preferences, and all four inputs are empty.
        assertEquals("moi123", GameKeys.password);
        assertEquals("moi123", PreferenceManager.getDefaultSharedPreferences(personal).getString("password", ""));
        for (int input : inputs) {
            assertEquals("", page(personal, 1, input).getText().toString());
        }
    }

    @Test
    public void withTheServersPaymentTabsTheInAppPurchaseAnswersUnpaid() throws Exception {
        // The config is pushed on connect; with every flag true the top-up screen has seven tabs,
        // and the in-app purchase tab is at index 3.
        logIn("on connect", "{\"evt\":\"iapconfig\",\"iap\":true,\"sms\":true,\"card\":true,\"atm\":true,\"rate\":true}");
        SpecialFragmentActivity topUp = (SpecialFragmentActivity) press(menu, "Nạp tiền");
        assertEquals(Arrays.asList("Nạp thẻ", "Nạp SMS", "Nạp ATM", "Google Play", "Tỷ giá", "Nhận Xu", "Chuyển Xu"), tabs(topUp));
        tap(topUp, 3);
        topUp.fragments[3].getView().findViewById(R.id.tab_button).performClick();
        // With no purchase completed, the purchase tab's status reads unpaid.
        awaitText(page(topUp, 3, R.id.tab_info), "Chưa thanh toán");
        Screens.png(topUp, "target/special-iap.png");
    }

    @Test
    public void theChatRoomSendsAndShowsEachChatType() throws Exception {
        // The chat room is opened under this game type, and restore puts the old one back.
        GameConfig.gameType = GameType.dautruong;
        // The server echoes each chat with the same T and Data under one fixed sender, so a sent
        // line comes back as that sender's row.
        logIn("on chat", "{\"evt\":\"chat\",\"T\":${T},\"N\":\"lan\",\"Data\":\"${Data}\"}");
        ChatRomDT chat = (ChatRomDT) press(menu, "Phòng chat");
        ListView list = (ListView) chat.findViewById(R.id.list_chat);
        TextView label = (TextView) chat.findViewById(R.id.tvchattype);
        EditText input = (EditText) chat.findViewById(R.id.edtChat);
        GameServers.clickText(chat, "Thế giới");
        assertEquals("Thế giới", label.getText().toString());
        // Blank input sends nothing; only two chat events are counted at the end.
        input.setText("   ");
        chat.findViewById(R.id.btnSendChat).performClick();
        input.setText("xin chào");
        chat.findViewById(R.id.btnSendChat).performClick();
        // World chat goes out as T 1.
        assertEquals("{\"evt\":\"chat\",\"T\":1,\"Data\":\"xin chào\"}", awaitReceived(server, "\"chat\""));
        awaitShown(chat, "lan: xin chào", true);
        assertEquals("", input.getText().toString());
        // A T 2 chat arriving while world chat is selected is not shown until Game is chosen, and
        // the world line then drops out: each type keeps its own list.
        server.send("{\"evt\":\"chat\",\"T\":2,\"N\":\"hoa\",\"Data\":\"ván mới\"}");
        Screens.settle(500);
        assertFalse(Screens.texts(chat).contains("hoa: ván mới"));
        GameServers.clickText(chat, "Game");
        assertEquals("Game", label.getText().toString());
        assertTrue(items(list).contains("hoa: ván mới"));
        assertFalse(items(list).contains("lan: xin chào"));
        input.setText("ai chơi không");
        // Both down and up of Enter are dispatched, as in a real key press; the count of two chats
        // below shows the line went out only once.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        awaitShown(chat, "lan: ai chơi không", true);
        Screens.png(chat, "target/chatroom.png");
        GameServers.clickText(chat, "Riêng");
        // The private list shows none of the game chat.
        assertFalse(items(list).contains("hoa: ván mới"));
        List<String> sent = new ArrayList<String>();
        for (String line : server.received) {
            if (line.contains("\"chat\"")) {
                sent.add(line);
            }
        }
        // Two chats were sent, the world line and the Enter line; the blank input added none.
        assertEquals(2, sent.size());
        chat.findViewById(R.id.close).performClick();
        assertTrue(chat.isFinishing());
    }
}
