/*
 * Changes the password through the verification-code form reached from the personal tab; the tests
 * take the code from codeSentTo for the number. One test proves at login that the new password
 * replaces the old. The other walks through the form's refusals and ends by logging in with the
 * unchanged password.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class UpdatePasswordActivityTest extends AppTestBase {

    @Test
    public void newPasswordReplacesTheOldOne() {
        launchToLogin();
        login("13800000000", "123456");
        // A valid 11-digit number gets the code-sent toast.
        assertTrue(run("click tv_home_tab_personal", "click rl_personal_password", "type et_forgot_phone 13800000000",
                "click tv_forgot_send_msg").contains("toast: " + string(R.string.register_017)));
        // Both password fields must match, and the code must be the one sent, for the change to
        // succeed and return home.
        String screen = run("type et_forgot_msg " + codeSentTo("13800000000"), "type et_forgot_password 654321",
                "type et_forgot_password_again 654321", "click tv_forgot_commit");
        assertTrue(screen.contains("toast: " + string(R.string.update_password_006)));
        assertEquals("HomeActivity", top());

        // Logging out and back in is the check: the old password gets a wrong-password toast, and
        // the new one reaches home.
        run("click rl_personal_logout", "click tv_dialog_logout_ok");
        assertTrue(login("13800000000", "123456").contains("toast: 密码错误"));
        login("13800000000", "654321");
        assertEquals("HomeActivity", top());
    }

    @Test
    public void wrongEntriesAreRefused() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_password");
        // A 7-digit number gets the bad-number toast.
        assertTrue(run("type et_forgot_phone 1380000", "click tv_forgot_send_msg").contains("toast: " + string(R.string.register_014)));
        // Commit with no code shows another message.
        assertTrue(run("click tv_forgot_commit").contains("toast: " + string(R.string.register_019)));
        run("type et_forgot_phone 13800000000", "click tv_forgot_send_msg");
        // With a valid code but no password, commit is refused; the next step refuses mismatched
        // passwords.
        String screen = run("type et_forgot_msg " + codeSentTo("13800000000"), "click tv_forgot_commit");
        assertTrue(screen.contains("toast: " + string(R.string.register_021)));
        screen = run("type et_forgot_password 654321", "type et_forgot_password_again 654322", "click tv_forgot_commit");
        assertTrue(screen.contains("toast: " + string(R.string.register_022)));
        // With matching passwords, a wrong 5-digit code is refused; that toast text is a literal
        // here, not one of the app's string resources.
        screen = run("type et_forgot_msg 12345", "type et_forgot_password_again 654321", "click tv_forgot_commit");
        assertTrue(screen.contains("toast: 验证码错误"));
        assertEquals("UpdatePasswordActivity", top());
        // Logs in with the original password, showing that the refused attempts left it unchanged.
        run("back", "click rl_personal_logout", "click tv_dialog_logout_ok");
        login("13800000000", "123456");
        assertEquals("HomeActivity", top());
    }
}
