/*
 * Tests the personal tab against the local test server. The tab shows the server's avatar, the
 * name and the verification state, and each row opens its screen. Logging out or exiting clears
 * the stored token and leaves only the login screen. avatarPixel is compared with the served
 * image's centre pixel under native graphics, so the bitmaps hold real pixels. post sends a form
 * request straight to the server, outside the app, to test the old token.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** the personal tab: the user's avatar, name and verification, its rows, log out and exit */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalFragmentTest extends AppTestBase {

    private String openPersonal() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_personal");
    }

    /** the centre pixel of the avatar, 0 while it is no bitmap */
    private int avatarPixel() {
        // Returns 0 while the view holds no bitmap, so the avatar wait keeps polling until a
        // decoded image is shown.
        Drawable drawable = ((ImageView) mDevice.current().findViewById(R.id.iv_fragment_personal_avatar)).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private String post(String path, String body) throws Exception {
        // The URL is built on the test server's port; enabling output makes the connection send a
        // POST.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and closed before the response is read; getInputStream throws on an
        // error status, so a failed call ends the test rather than returning text.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsAvatarNameAndVerification() throws Exception {
        String screen = openPersonal();
        assertTrue(screen.contains("tv_fragment_personal_name [TextView] \"张三\""));
        assertTrue(screen.contains("tv_personal_auth_status [TextView] \"" + string(R.string.personal_017) + "\""));
        Bitmap served;
        // Fetches the image the server serves at this path, so the expected colour comes from the
        // served file, not from a constant.
        try (InputStream in = new URL("http://127.0.0.1:" + mServer.getPort() + "/images/user10001.png").openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // The same centre point that avatarPixel samples; here the pixel must match exactly, with
        // no tolerance.
        int expected = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        screenUntil(s -> avatarPixel() == expected);
        assertEquals(expected, avatarPixel());
    }

    @Test
    public void eachRowOpensItsScreen() {
        openPersonal();
        // Each pair holds a row id suffix and the activity that row must open. Every screen must
        // show the common title bar, and back must return home before the next row is tried.
        String[][] rows = {{"setting", "EditPersonalActivity"}, {"auth", "AuthActivity"}, {"healthy", "HealthyActivity"},
                {"score_money", "WalletActivity"}, {"address", "AddressActivity"}, {"family", "FamilyActivity"},
                {"medicine", "MedicineOftenActivity"}, {"order", "CaseRecordsActivity"}, {"share", "SPShareActivity"},
                {"password", "UpdatePasswordActivity"}, {"switching_user", "UpdateUserActivity"}};
        for (String[] row : rows) {
            assertTrue(run("click rl_personal_" + row[0]).contains("tv_common_title"));
            assertEquals(row[1], top());
            run("back");
            assertEquals("HomeActivity", top());
        }
        // 退出账号、退出应用 ask first; cancel keeps the user in
        assertTrue(run("click rl_personal_logout").contains("tv_dialog_logout_ok"));
        assertFalse(run("click tv_dialog_logout_cancel").contains("dialog:"));
        assertTrue(run("click rl_personal_exit").contains("tv_dialog_exit_ok"));
        assertFalse(run("click tv_dialog_exit_cancel").contains("dialog:"));
        assertEquals("HomeActivity", top());
        assertNotNull(prefs().getStrToken());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        openPersonal();
        // Kept so the test can later show that the server no longer accepts it.
        String token = prefs().getStrToken();
        String screen = run("click rl_personal_logout", "click tv_dialog_logout_ok");
        assertTrue(screen.contains("toast: " + string(R.string.personal_016)));
        assertFalse(screen.contains("dialog:"));
        assertEquals("LoginActivity", top());
        assertNull(prefs().getStrToken());
        // The old token, sent straight to a user-info endpoint, no longer yields errCode 0, so the
        // session ended on the server and not only in preferences.
        assertFalse(post("/index.php/Admin/User/getBasicUserInfo", "token=" + token).contains("\"errCode\":0"));
        // nothing left behind the login screen (back twice quits it)
        assertTrue(run("back", "back").contains("app closed"));
    }

    @Test
    public void exitFromItsDialogLeavesTheAccount() {
        openPersonal();
        // As checked here, exit closes the dialog, opens login and clears the token, and no other
        // screen is left behind.
        String screen = run("click rl_personal_exit", "click tv_dialog_exit_ok");
        assertFalse(screen.contains("dialog:"));
        assertEquals("LoginActivity", top());
        assertNull(prefs().getStrToken());
        // nothing left behind the login screen (back twice quits it)
        assertTrue(run("back", "back").contains("app closed"));
    }
}
