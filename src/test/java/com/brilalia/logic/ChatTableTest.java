/*
 * Drives ChatTable under Robolectric against a real local server socket, so each test can read the
 * exact JSON lines the table sends. open points the shared SocketClient at a fresh port before the
 * activity is built. sent() accepts the one connection the client makes and reads a line per call,
 * and close disconnects before shutting the socket. The tests press views by id, check what was
 * sent and shown, and write PNG captures under target.
 */
package com.brilalia.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilalia.network.SocketClient;
import com.brilalia.test.Screens;
import com.brilalia.ui.dialogs.MessageDialog;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTableTest {
    private ServerSocket server;
    private BufferedReader fromClient;
    private ChatTable table;

    @Before
    public void open() throws Exception {
        // Port 0 lets the system pick a free port, which is read back just below for the client's
        // address.
        server = new ServerSocket(0);
        // The client is a shared singleton, so any connection left by an earlier test is dropped
        // before the address changes.
        SocketClient.getInstance().disconnect();
        SocketClient.address = "localhost:" + server.getLocalPort();
        // setup() runs the activity through create, start and resume, so the chat views exist when
        // a test begins.
        table = Robolectric.buildActivity(ChatTable.class).setup().get();
    }

    @After
    public void close() throws Exception {
        SocketClient.getInstance().disconnect();
        server.close();
    }

    /** The next line the table sent to the server. */
    private String sent() throws Exception {
        // The client connects only when it first sends, so the connection is accepted on the first
        // read and reused after that. The 5-second timeouts make a line that never comes fail the
        // test instead of hanging it.
        if (fromClient == null) {
            server.setSoTimeout(5000);
            Socket client = server.accept();
            client.setSoTimeout(5000);
            fromClient = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        }
        return fromClient.readLine();
    }

    private static void png(View root, String file) throws Exception {
        Screens.png(root, "target/" + file);
    }

    private boolean panelShown() {
        // The chat panel counts as open only when both the input panel and the history are
        // visible.
        return table.findViewById(R.id.relay_chat_new).getVisibility() == View.VISIBLE
                && table.findViewById(R.id.history).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chatSendsTypedLinesAndQuickPhrasesButNoEmptyLine() throws Exception {
        assertFalse(panelShown());
        table.findViewById(R.id.btnShowMsg).performClick();
        assertTrue(panelShown());
        EditText input = (EditText) table.findViewById(R.id.inputmsg_new);
        input.setText("Xin chào \"cả\" bàn");
        Screens.settle(100);
        Screens.png(table, "target/chat-open.png");
        table.findViewById(R.id.btn_send_gui).performClick();
        // The quotes in the typed text must arrive escaped inside the JSON Data field.
        assertEquals("{\"evt\":\"chattable\",\"Data\":\"Xin chào \\\"cả\\\" bàn\"}", sent());
        assertEquals("", input.getText().toString());

        input.setText("Bàn này vui");
        // Enter, pressed down and released, sends the line just as the send button does, and only
        // one line is expected.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("{\"evt\":\"chattable\",\"Data\":\"Bàn này vui\"}", sent());

        // A blank line is tried by the button and by Enter. The next line read is the quick
        // phrase, which proves neither sent anything, and choosing a phrase also closes the panel.
        input.setText("   ");
        table.findViewById(R.id.btn_send_gui).performClick();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        table.findViewById(R.id.chatmsg2).performClick();
        assertEquals("{\"evt\":\"chattable\",\"Data\":\"Nhanh lên nào!\"}", sent());
        assertFalse(panelShown());

        table.findViewById(R.id.btnShowMsg).performClick();
        assertTrue(panelShown());
        table.findViewById(R.id.close_chat).performClick();
        assertFalse(panelShown());
    }

    @Test
    public void historyScrollsToItsLastLine() throws Exception {
        table.findViewById(R.id.btnShowMsg).performClick();
        for (int i = 1; i <= 20; i++) {
            table.appendChatMessage("[an]: dòng " + i + "\n");
        }
        // 300 ms lets the posted scroll work run on the main looper before any heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.png(table, "target/chat-history.png");
        android.widget.TextView history = table.chatHistoryText;
        // Compares the space inside the padding with the top of the line after the last one. With
        // 20 lines the text is taller than the view, and a scroll of exactly the difference puts
        // the last line at the bottom edge.
        int visible = history.getHeight() - history.getTotalPaddingTop() - history.getTotalPaddingBottom();
        int bottom = history.getLayout().getLineTop(history.getLineCount());
        assertTrue(bottom > visible);
        assertEquals(bottom - visible, history.getScrollY());
    }

    @Test
    public void playerListInvitesEachPlayerAndClosesWhenAllAreInvited() throws Exception {
        table.showPlayerList(new JSONArray("[{\"N\":\"an\",\"AG\":12000},{\"N\":\"binh\",\"AG\":3500}]"));
        Screens.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlayerListDialog && dialog.isShowing());
        png(dialog.getWindow().getDecorView(), "player-list.png");
        android.view.ViewGroup rows = (android.view.ViewGroup) dialog.findViewById(R.id.player_list);
        Button first = (Button) rows.getChildAt(0).findViewById(R.id.moi);
        // Each row's invite button sends that player's name and then disables itself; the dialog
        // closes only once the last row has invited.
        first.performClick();
        assertEquals("{\"evt\":\"invite\",\"N\":\"an\"}", sent());
        assertFalse(first.isEnabled());
        assertTrue(dialog.isShowing());
        rows.getChildAt(1).findViewById(R.id.moi).performClick();
        assertEquals("{\"evt\":\"invite\",\"N\":\"binh\"}", sent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogWithOneAndWithTwoButtons() throws Exception {
        MessageDialog single = table.showMessage("Bạn không thể kick an");
        Screens.settle(100);
        png(single.getWindow().getDecorView(), "message-one.png");
        // showMessage gives a one-button dialog: the negative button is gone and the positive one
        // dismisses the dialog.
        assertEquals(View.GONE, single.findViewById(R.id.message_negative).getVisibility());
        single.findViewById(R.id.message_positive).performClick();
        assertFalse(single.isShowing());

        final MessageDialog offer = new MessageDialog(table);
        final String[] chosen = new String[1];
        offer.setMessage("an đề nghị cược biên giới 1,000 Xu");
        offer.setPositiveText("ĐỒNG Ý");
        offer.setNegativeText("KHÔNG");
        // The listener records the choice and dismisses the dialog itself, which the checks below
        // rely on.
        offer.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chosen[0] = "no";
                offer.dismiss();
            }
        });
        offer.showSized(0.95f, 0.3f);
        Screens.settle(100);
        png(offer.getWindow().getDecorView(), "message-two.png");
        assertEquals(View.VISIBLE, offer.findViewById(R.id.message_negative).getVisibility());
        offer.findViewById(R.id.message_negative).performClick();
        assertEquals("no", chosen[0]);
        assertFalse(offer.isShowing());
    }
}
