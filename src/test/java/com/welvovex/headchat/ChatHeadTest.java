/*
 * Tests the floating chat head that a private chat message starts. Setup logs in, has the server
 * push the message, catches the service start request and builds the service from that intent.
 * Each test then dispatches touch events straight to the head view and reads window positions from
 * its WindowManager.LayoutParams. png draws the activity and then the delete and head windows at
 * their offsets, so the picture matches what the user sees. The socket and server are closed after
 * every test.
 */
package com.welvovex.headchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.brilalia.logic.GameKeys;
import com.brilalia.network.SocketClient;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatHeadTest {
    private GameServer server;
    private Activity screen;
    private ServiceController<ChatHeadService> head;

    /** Lan writes to "an", who has logged in: the server's private chat message. */
    @Before
    public void privateMessageCame() throws Exception {
        server = GameServers.serve();
        // The message list is static and outlives a test, so it is emptied here; the tests read it
        // from index 0 and expect exactly 3 entries.
        GameKeys.chatHeadMessages.clear();
        screen = GameServers.logIn("an");
        // Data is "receiver#text#sender", as the asserted text and partner fields show.
        server.send("{\"evt\":\"12\",\"T\":\"5\",\"data\":\"an#Chào bạn#Lan\"}");
        Intent started = null;
        // Polls for up to 5 s, settling 50 ms each turn, because the start request only appears
        // once the client has handled the message.
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());
        // The service is built from the captured intent, so it gets that intent's extras, and it
        // is then created and started in the order the system uses.
        head = Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1);
        Screens.settle(100);
    }

    @After
    public void stop() throws Exception {
        SocketClient.getInstance().disconnect();
        server.close();
    }

    private ChatHeadService service() {
        return head.get();
    }

    private WindowManager.LayoutParams headAt() {
        return (WindowManager.LayoutParams) service().chatHeadView.getLayoutParams();
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        service().chatHeadView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** What the user sees: the screen with the head window (and the delete zone) over it. */
    private void png(Activity under, String file) throws Exception {
        View root = under.getWindow().getDecorView();
        // Sized to the service's screen size, because the head windows are placed in screen
        // coordinates.
        Bitmap bitmap = Bitmap.createBitmap(service().screenSize.x, service().screenSize.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The delete view is drawn first so that the head is drawn over it; hidden windows are
        // skipped.
        for (View window : new View[] {service().deleteView, service().chatHeadView}) {
            if (window.getVisibility() == View.VISIBLE) {
                WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
                canvas.save();
                // A window's layout x and y are its offset on the screen.
                canvas.translate(at.x, at.y);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void privateMessageShowsTheMarkedHead() throws Exception {
        assertEquals(View.VISIBLE, service().chatHeadView.getVisibility());
        assertEquals(View.VISIBLE, service().notifyIcon.getVisibility());
        ChatMessage message = GameKeys.chatHeadMessages.get(0);
        assertTrue(message.incoming);
        assertEquals("Chào bạn", message.text);
        assertEquals("Lan", message.partner);
        png(screen, "target/chathead-message.png");
        // After 6 s of main-looper time the unread marker is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, service().notifyIcon.getVisibility());
    }

    @Test
    public void tapOpensTheChatWhichSendsAnswersUpTo180() throws Exception {
        // A 1 px move between down and up still counts as a tap, which opens the chat history.
        touch(MotionEvent.ACTION_DOWN, 30, 200);
        touch(MotionEvent.ACTION_UP, 31, 201);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListHistoryChat.class.getName(), open.getComponent().getClassName());
        ListHistoryChat chat = (ListHistoryChat) Screens.open(open);
        assertTrue(Screens.texts(chat).contains("Chào bạn"));

        chat.messageInput.setText("Khỏe không?");
        chat.findViewById(R.id.btnSendChat).performClick();
        // Outgoing private chat is T 4 with "partner#text#self", the reverse of the incoming
        // order.
        assertEquals("{\"evt\":\"chat\",\"T\":4,\"Data\":\"Lan#Khỏe không?#an\"}", GameServers.awaitReceived(server, "Khỏe"));

        StringBuilder longText = new StringBuilder();
        // Repeats an 8-char phrase until the text has at least 180 chars. For example, 23 copies
        // give 184 chars, which is refused with the max-length toast and never sent.
        while (longText.length() < 180) {
            longText.append("dài quá ");
        }
        chat.messageInput.setText(longText);
        chat.findViewById(R.id.btnSendChat).performClick();
        assertEquals(chat.getString(R.string.c3_mail_maxlength), ShadowToast.getTextOfLatestToast());

        // A shorter one goes out after the refused one, sent with Enter.
        chat.messageInput.setText("ok");
        chat.messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("{\"evt\":\"chat\",\"T\":4,\"Data\":\"Lan#ok#an\"}", GameServers.awaitReceived(server, "#ok#"));
        assertFalse(server.received.toString().contains("dài quá"));
        // Three entries: the incoming message and the two sent lines; the refused text is not
        // kept.
        assertEquals(3, chat.adapter.getCount());
        assertEquals(3, GameKeys.chatHeadMessages.size());
        Screens.settle(100);
        Screens.png(chat, "target/chathead-chat.png");
    }

    @Test
    public void dragSnapsToTheNearestSide() throws Exception {
        // Right-snap x is the screen width minus the head width, so the head ends flush with the
        // right edge.
        int right = service().screenSize.x - service().chatHeadView.getWidth();
        touch(MotionEvent.ACTION_DOWN, 30, 200);
        touch(MotionEvent.ACTION_MOVE, 500, 300);
        // Moving the finger from (30, 200) to (500, 300) moves the head by the same 470 in x from
        // 0, and y goes from 180 to 280.
        assertEquals(470, headAt().x);
        touch(MotionEvent.ACTION_MOVE, 800, 300);
        touch(MotionEvent.ACTION_UP, 800, 300);
        // x 800 is past the middle, so the head snaps to the right edge, and y keeps the dragged
        // 280.
        assertEquals(right, headAt().x);
        assertEquals(280, headAt().y);
        // A quick drag back to the left half snaps left; it is no tap.
        touch(MotionEvent.ACTION_DOWN, right + 30, 300);
        // Releasing at x 300, left of the middle, snaps the head to 0; with that much travel it is
        // no tap, so nothing starts.
        touch(MotionEvent.ACTION_UP, 300, 290);
        assertEquals(0, headAt().x);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        png(screen, "target/chathead-snapped.png");
    }

    @Test
    public void dropOnTheDeleteZoneStopsTheHead() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 30, 200);
        // Holding the finger down for 1 s brings up the delete zone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, service().deleteView.getVisibility());
        int x = service().screenSize.x / 2;
        // Aims at the horizontal centre, one delete-view height above the bottom.
        int y = service().screenSize.y - service().deleteView.getHeight();
        touch(MotionEvent.ACTION_MOVE, x, y);
        // Over the zone the delete image widens to 168 px.
        assertEquals(168, service().deleteImage.getLayoutParams().width);
        Screens.settle(100);
        png(screen, "target/chathead-delete.png");
        touch(MotionEvent.ACTION_UP, x, y);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ChatHeadService.class.getName(), stopped.getComponent().getClassName());
        // Stopping only requests the stop; destroy runs here by hand so that the head window is
        // removed.
        head.destroy();
        assertFalse(service().chatHeadView.isAttachedToWindow());
    }
}
