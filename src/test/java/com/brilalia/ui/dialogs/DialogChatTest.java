package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogChatTest {

    @Test
    public void aPrivateMessageGoesToThePlayerAndAnEmptyOneDoesNot() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            DialogChat chat = Robolectric.buildActivity(DialogChat.class,
                    new Intent(RuntimeEnvironment.getApplication(), DialogChat.class).putExtra("username", "hoa")).setup().get();
            Journeys.type(chat, R.id.txtChatContent, "   ");
            chat.findViewById(R.id.btnSendChat).performClick();
            assertFalse(chat.isFinishing());
            Journeys.type(chat, R.id.txtChatContent, "Chào Hoa, vào bàn 12 nhé");
            Screens.png(chat, "target/private-chat.png");
            chat.findViewById(R.id.btnSendChat).performClick();
            assertEquals("{\"evt\":\"chat\",\"T\":4,\"N\":\"hoa\",\"Data\":\"Chào Hoa, vào bàn 12 nhé\"}", GameServers.awaitReceived(server, "chat"));
            assertEquals(1, Journeys.received(server, "chat").size());
            assertTrue(chat.isFinishing());
        }
    }
}
