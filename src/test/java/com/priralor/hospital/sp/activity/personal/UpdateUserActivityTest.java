/*
 * Exercises switching accounts from the personal tab. Each test logs in through the shared
 * helpers, drives the app with run commands and searches the screen text they return, then checks
 * the front activity's name with top(). The two verification tests show that identity verification
 * stays with the account that did it. After a switch, another account is stopped at the auth tip
 * dialog, while the same account logging in again goes straight to the chat screen.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class UpdateUserActivityTest extends AppTestBase {

    @Test
    public void showsTheAccountAndLogsInAnother() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_personal", "click rl_personal_switching_user");
        assertTrue(screen.contains("tv_update_user_name [TextView] \"张三\""));
        // The account line is the update_user_001 format string with its %1$s placeholder filled
        // by the phone number. It is built here the same way, so the check follows the resource
        // text.
        assertTrue(screen.contains("tv_update_user_account [TextView] \"" + string(R.string.update_user_001).replace("%1$s", "13800000000") + "\""));
        run("click tv_update_user_switch");
        assertEquals("LoginActivity", top());
        login("13800000002", "123456");
        assertEquals("HomeActivity", top());
        assertTrue(run("click tv_home_tab_personal").contains("tv_fragment_personal_name [TextView] \"王小红\""));
    }

    /** 张三 verified; 王小红 (not verified) is asked before her first consult */
    @Test
    public void nextUserIsNotTakenAsVerified() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_auth", "type et_auth_name 张三",
                "type et_auth_idCard 11010519491231002X", "click tv_auth_commit");
        // Verification is finished before the switch, so the next login starts with one account
        // verified and the other not.
        run("click rl_personal_switching_user", "click tv_update_user_switch");
        login("13800000002", "123456");
        assertTrue(run("item rlv_fragment_home_content 1", "click rl_item_department_image_bg").contains("tv_dialog_auth_tip_ok"));
        assertEquals("DoctorDetailActivity", top());
    }

    /** the home tab knows the verification from the profile loaded at login, before the personal tab opens */
    @Test
    public void sameUserLoggedInAgainConsultsAtOnce() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_auth", "type et_auth_name 张三",
                "type et_auth_idCard 11010519491231002X", "click tv_auth_commit");
        run("click rl_personal_switching_user", "click tv_update_user_switch");
        login("13800000000", "123456");
        String screen = run("item rlv_fragment_home_content 1", "click rl_item_department_image_bg");
        assertFalse(screen.contains("tv_dialog_auth_tip_ok"));
        assertEquals("P2PMessageActivity", top());
    }
}
