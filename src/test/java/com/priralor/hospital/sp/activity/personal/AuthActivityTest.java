/*
 * Checks identity verification reached from the personal tab. The form's refusals come first, in
 * order. Then a successful verification changes the personal row and lets a free-text consult open
 * with no verification prompt.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class AuthActivityTest extends AppTestBase {

    private String openAuth() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_personal", "click rl_personal_auth");
    }

    @Test
    public void emptyFieldOrMalformedNumberIsRefused() {
        openAuth();
        // With every field empty, commit shows the first message.
        assertTrue(run("click tv_auth_commit").contains("toast: " + string(R.string.auth_002)));
        // With only the name filled, commit shows a different message.
        assertTrue(run("type et_auth_name 张三", "click tv_auth_commit").contains("toast: " + string(R.string.auth_006)));
        // A 10-digit ID number is refused with a toast. No dialog opens, the screen stays put, and
        // back shows the unverified status.
        String screen = run("type et_auth_idCard 1101051949", "click tv_auth_commit");
        assertTrue(screen.contains("toast: 身份证号格式不正确"));
        assertFalse(screen.contains("dialog:"));
        assertEquals("AuthActivity", top());
        assertTrue(run("back").contains("tv_personal_auth_status [TextView] \"" + string(R.string.personal_017) + "\""));
    }

    @Test
    public void verifiedRowSaysSoAndConsultAsksNoMore() {
        openAuth();
        // An 18-digit number ending in X is accepted: a toast, a return to home, and the verified
        // status in the row.
        String screen = run("type et_auth_name 张三", "type et_auth_idCard 11010519491231002X", "click tv_auth_commit");
        assertTrue(screen.contains("toast: " + string(R.string.auth_009)));
        assertEquals("HomeActivity", top());
        assertTrue(screen.contains("tv_personal_auth_status [TextView] \"" + string(R.string.personal_018) + "\""));
        // verified: the row opens nothing
        run("click rl_personal_auth");
        assertEquals("HomeActivity", top());
        // 王芳: free text consult
        screen = run("click tv_home_tab_home", "item rlv_fragment_home_content 1", "click rl_item_department_image_bg");
        // The second doctor on the home list, through its image area, goes straight to the chat
        // with no auth tip dialog.
        assertFalse(screen.contains("tv_dialog_auth_tip_ok"));
        assertEquals("P2PMessageActivity", top());
    }
}
