/*
 * Covers the login screen: the two licence links, and a good login that lands on home with five
 * tabs and stores the token and user id in prefs. It also covers a wrong password, which leaves
 * the user on login with no token.
 */
package com.priralor.hospital.sp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void readsServiceAgreementAndPrivacyPolicy() {
        launchToLogin();
        assertTrue(run("click tv_login_service_license").contains("\"服务协议\""));
        assertEquals("LicenseActivity", top());
        run("back");
        assertTrue(run("click tv_login_private_license").contains("\"隐私政策\""));
    }

    @Test
    public void loginOpensHomeWithFiveTabs() {
        launchToLogin();
        String screen = login("13800000000", "123456");
        assertEquals("HomeActivity", top());
        // Each tab's view id ends in its name, so one loop checks all five.
        for (String tab : new String[]{"home", "medicine", "otc", "circle", "personal"}) {
            assertTrue(screen.contains("tv_home_tab_" + tab));
        }
        assertFalse(CommonUtils.isStrEmpty(prefs().getStrToken()));
        assertEquals("10001", prefs().getStrWYUserId());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        launchToLogin();
        assertTrue(login("13800000000", "wrong").contains("toast: 密码错误"));
        assertEquals("LoginActivity", top());
        // The refused login must write no token to prefs.
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrToken()));
    }
}
