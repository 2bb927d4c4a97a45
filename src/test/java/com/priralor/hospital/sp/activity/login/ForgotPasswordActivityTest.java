/*
 * Resets the seeded user's password through the forgot-password screen using the code the server
 * sent. It then proves the change: the old password is refused and the new one reaches home.
 */
package com.priralor.hospital.sp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class ForgotPasswordActivityTest extends AppTestBase {

    @Test
    public void newPasswordReplacesTheOldOne() {
        launchToLogin();
        run("click tv_login_forgot_password", "type et_forgot_phone 13800000000", "click tv_forgot_send_msg");
        assertTrue(run("type et_forgot_msg " + codeSentTo("13800000000"), "type et_forgot_password 654321",
                "type et_forgot_password_again 654321", "click tv_forgot_commit")
                .contains("toast: " + string(R.string.forgot_001)));
        assertEquals("LoginActivity", top());
        // The old password is now refused with the server's message.
        assertTrue(login("13800000000", "123456").contains("toast: 密码错误"));
        login("13800000000", "654321");
        assertEquals("HomeActivity", top());
    }
}
