/*
 * Follows the app from a cold start: the licence dialog, the countdown screen, the guide, the
 * login, and the version check that can show a skippable or a forced update dialog. Tests that
 * need a first launch build their own Device, and mDevice.advance moves the clock so the countdown
 * can be read or run out. serveVersion restarts the server with a changed seed before launching,
 * so the version check sees the newer version. A token stored by an earlier login sends a later
 * launch straight home.
 */
package com.priralor.hospital.sp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import stub.device.Device;
import stub.server.StubServer;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void licenceExitClosesTheApp() {
        // The new device opens on the licence dialog.
        mDevice = new Device(false);
        assertTrue(mDevice.command("screen").contains("tv_license_agree"));
        run("click tv_license_exit");
        assertNull(mDevice.current());
        assertFalse(prefs().isAgreeLicense());
    }

    @Test
    public void agreeCountsDownAndFirstOpenGoesThroughGuideToLogin() {
        mDevice = new Device(false);
        run("click tv_license_agree");
        assertTrue(prefs().isAgreeLicense());
        assertTrue(prefs().isPermissions());
        // Time moves one second at a time, so the skip label is read after each step: 3 after one
        // second, 2 after two.
        mDevice.advance(Duration.ofSeconds(1));
        assertTrue(run("screen").contains("\"跳过 3\""));
        mDevice.advance(Duration.ofSeconds(1));
        assertTrue(run("screen").contains("\"跳过 2\""));
        run("click tv_star_ad_timer");
        assertEquals("GuideActivity", top());
        run("click tv_guide_start");
        assertEquals("LoginActivity", top());
        // Passing through the guide leaves the first-open flag set.
        assertTrue(prefs().isFirstOpen());
    }

    @Test
    public void newerVersionOpensUpdateDialogAndSkipGoesOn() throws Exception {
        serveVersion(2, 0);
        launchAgreed();
        String screen = run("screen");
        assertTrue(screen.contains("tv_update_confirm"));
        assertTrue(screen.contains("tv_update_skip"));
        run("click tv_update_skip");
        // After skipping, four seconds are enough for the countdown to end and login to open.
        mDevice.advance(Duration.ofSeconds(4));
        assertEquals("LoginActivity", top());
    }

    /** drawn as on the phone: the licence and update dialogs show every line of their text, each button on one line */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void licenceAndUpdateDialogsShowAllTheirText() throws Exception {
        serveVersion(2, 0);
        mDevice = new Device(false);
        assertShownWhole(R.id.tv_license_dialog_content, R.id.tv_license_exit, R.id.tv_license_agree);
        run("click tv_license_agree");
        assertShownWhole(R.id.tv_update_description, R.id.tv_update_skip, R.id.tv_update_confirm);
    }

    /**
     * The text fits when its laid-out height is no more than the view's height less its padding.
     * Each button must be a single line whose bottom lies inside the dialog's window.
     */
    private static void assertShownWhole(int textId, int... buttonIds) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int windowHeight = dialog.getWindow().getDecorView().getHeight();
        int[] place = new int[2];
        TextView text = dialog.findViewById(textId);
        assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        for (int id : buttonIds) {
            TextView button = dialog.findViewById(id);
            assertEquals(1, button.getLineCount());
            button.getLocationInWindow(place);
            assertTrue(place[1] + button.getHeight() <= windowHeight);
        }
    }

    @Test
    public void forcedUpdateHasNoSkipAndHandsTheDownloadToTheInstaller() throws Exception {
        serveVersion(2, 1);
        launchAgreed();
        String screen = run("screen");
        assertTrue(screen.contains("tv_update_confirm"));
        assertFalse(screen.contains("tv_update_skip"));
        // Confirming puts the package-archive MIME type of the install request into the screen,
        // and afterwards no activity remains.
        screen = run("click tv_update_confirm");
        assertTrue(screen, screen.contains("application/vnd.android.package-archive"));
        assertNull(mDevice.current());
    }

    @Test
    public void storedTokenGoesHome() {
        launchToLogin();
        login("13800000000", "123456");
        // A new device with the token still stored skips login and reaches home once the countdown
        // has run.
        mDevice = new Device(false);
        mDevice.advance(Duration.ofSeconds(4));
        assertEquals("HomeActivity", top());
        // a notification that brings no message opens home too
        mDevice.current().startActivity(new Intent(mDevice.current(), SplashActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<IMMessage>()));
        run("screen");
        mDevice.advance(Duration.ofSeconds(4));
        assertEquals("HomeActivity", top());
    }

    /** restarts the stand-in with another version in its seed */
    private void serveVersion(int versionCode, int updateFlag) throws Exception {
        // Both values are set as strings. update_flag 1 gives the forced update with no skip
        // button, and 0 gives the skippable one.
        JSONObject seed = seed();
        seed.getJSONObject("version").put("version_code", String.valueOf(versionCode));
        seed.getJSONObject("version").put("update_flag", String.valueOf(updateFlag));
        serveSeed(seed);
    }
}
