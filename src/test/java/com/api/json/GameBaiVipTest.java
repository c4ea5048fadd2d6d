/*
 * Robolectric tests of the GameBaiVip launcher. WebServer.serve fixes the status the launcher
 * receives, and each test checks where the launcher goes next: the store banner for status 2, and
 * the login screen for another status or for a failed request.
 */
package com.api.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.ZingLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class GameBaiVipTest {
    /**
     * Waits up to 10000 for the next started activity and checks that it is ZingLogin, started
     * with exactly NEW_TASK and CLEAR_TASK so that the launcher stays out of the back stack.
     */
    private static void assertOpensLogin(GameBaiVip launcher) {
        Intent next = Screens.nextStarted(10000);
        assertNotNull(next);
        assertEquals(ZingLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void status2ShowsTheBannerAndItsClickOpensTheStore() throws Exception {
        WebServer.serve(2);
        GameBaiVip launcher = Robolectric.buildActivity(GameBaiVip.class).setup().get();
        View banner = launcher.findViewById(R.id.bannerup);
        // The banner's background arrives after the request completes, so the test polls in
        // settle(50) steps for up to 10 seconds before asserting.
        long end = System.currentTimeMillis() + 10000;
        while (banner.getBackground() == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertNotNull(banner.getBackground());
        banner.performClick();
        // getNextStartedActivity returns the intent Robolectric recorded; the click must open the
        // store page of the app's own package with ACTION_VIEW.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vn.bai0102.xocdia", store.getDataString());
    }

    @Test
    public void anotherStatusOpensLogin() throws Exception {
        WebServer.serve(0);
        assertOpensLogin(Robolectric.buildActivity(GameBaiVip.class).setup().get());
    }

    @Test
    public void aFailedRequestOpensLogin() throws Exception {
        ActivityController<GameBaiVip> controller = Robolectric.buildActivity(GameBaiVip.class);
        // The private url field is changed on the instance before setup() runs the lifecycle, so
        // onCreate already uses the local port 1 address and the request fails.
        java.lang.reflect.Field url = GameBaiVip.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(controller.get(), "https://127.0.0.1:1/apis?name=");
        assertOpensLogin(controller.setup().get());
    }
}
