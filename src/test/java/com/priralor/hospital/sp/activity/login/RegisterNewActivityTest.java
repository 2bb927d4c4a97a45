/*
 * Walks the registration form through each check it makes, one toast at a time: a short phone
 * number, the code being sent, a missing code, a missing password, mismatched passwords, and
 * finally success. After that, the new number can log in. The second test sends a code and types a
 * different one to get the server's refusal.
 */
package com.priralor.hospital.sp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class RegisterNewActivityTest extends AppTestBase {

    private static final String PHONE = "13900000001";

    @Test
    public void registersAndTheNewUserLogsIn() {
        launchToLogin();
        run("click tv_login_register");
        assertEquals("RegisterNewActivity", top());
        // 12345 is too short to be a phone number and earns the first toast.
        assertTrue(run("type et_register_phone 12345", "click tv_register_send_msg")
                .contains("toast: " + string(R.string.register_014)));
        assertTrue(run("type et_register_phone " + PHONE, "click tv_register_send_msg")
                .contains("toast: " + string(R.string.register_017)));
        assertTrue(run("click tv_register_commit").contains("toast: " + string(R.string.register_019)));
        run("type et_register_msg " + codeSentTo(PHONE));
        assertTrue(run("click tv_register_commit").contains("toast: " + string(R.string.register_021)));
        assertTrue(run("type et_register_set_password 123456", "type et_register_password_again 654321",
                "click tv_register_commit").contains("toast: " + string(R.string.register_022)));
        assertTrue(run("type et_register_password_again 123456", "click tv_register_commit")
                .contains("toast: " + string(R.string.register_024)));
        assertEquals("LoginActivity", top());
        login(PHONE, "123456");
        assertEquals("HomeActivity", top());
    }

    @Test
    public void wrongCodeIsRefused() {
        launchToLogin();
        run("click tv_login_register", "type et_register_phone " + PHONE, "click tv_register_send_msg");
        // Whatever code was sent, this picks one of two six-digit codes that differs from it, so
        // the submit is sure to fail on the code.
        String wrong = "000000".equals(codeSentTo(PHONE)) ? "111111" : "000000";
        assertTrue(run("type et_register_msg " + wrong, "type et_register_set_password 123456",
                "type et_register_password_again 123456", "click tv_register_commit").contains("toast: 验证码错误"));
        assertEquals("RegisterNewActivity", top());
    }
}
