/*
 * Checks that every login reaching the menu shows the join-group prompt until its checkbox is
 * ticked. prompts counts JoinGroupDialog instances among all dialogs shown so far in the test, so
 * the count only grows. It is 2 after the second login and stays 2 after the third, which shows
 * that the ticked box stopped the prompt.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brilalia.test.GameServers;
import com.vn.bai0102.xocdia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinGroupDialogTest {

    private static int prompts() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs of the prompt's class are counted, so message dialogs shown along the
            // way do not change the total.
            shown += dialog instanceof JoinGroupDialog ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void theMenuPromptsUntilDontShowAgainIsChecked() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            Activity menu = GameServers.logIn("lan");
            JoinGroupDialog prompt = (JoinGroupDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertTrue(((TextView) prompt.findViewById(R.id.textmsg)).getText().toString().startsWith("Đừng quên like fanpage"));
            Journeys.pngDialog("target/join-group.png");
            // The group button starts a VIEW intent for the fb_group_url string and dismisses the
            // prompt.
            prompt.findViewById(R.id.btngroup).performClick();
            Intent page = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(menu.getString(R.string.fb_group_url), page.getDataString());
            assertFalse(prompt.isShowing());

            GameServers.logIn("lan");
            assertEquals(2, prompts());
            prompt = (JoinGroupDialog) ShadowDialog.getLatestDialog();
            // The box is ticked before close is pressed, and the choice must hold for the next
            // login.
            prompt.findViewById(R.id.checkbox).performClick();
            prompt.findViewById(R.id.close).performClick();
            GameServers.logIn("lan");
            assertEquals(2, prompts());
        }
    }
}
