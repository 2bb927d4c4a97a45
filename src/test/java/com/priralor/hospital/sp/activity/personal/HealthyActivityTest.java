/*
 * Checks the health record form: it loads saved values, saves edited text fields and radio
 * choices, and shows them again when reopened from the personal tab.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class HealthyActivityTest extends AppTestBase {

    @Test
    public void savedRecordIsBackOnReopen() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_personal", "click rl_personal_healthy");
        // Starting values from the account's stored record, height 172 and drinking set to
        // sometimes.
        assertTrue(screen.contains("et_healthy_height [EditText] \"172\""));
        assertTrue(screen.contains("rb_healthy_drink_sometimes [RadioButton] \"有时\" checked"));

        // Changes every field: three text fields, one choice in each of four radio groups, and the
        // other-notes field, then commits.
        screen = run("type et_healthy_height 175", "type et_healthy_weight 70", "type et_healthy_allergic 无",
                "click rb_healthy_smoke_often", "click rb_healthy_drink_never", "click rb_healthy_diet_vegetarian",
                "click rb_healthy_exercise_often", "type et_healthy_other 无", "click tv_healthy_commit");
        // Saving shows a toast and returns home, from where the personal tab row reopens the form.
        assertTrue(screen.contains("toast: " + string(R.string.healthy_024)));
        assertEquals("HomeActivity", top());

        // The dump marks each group's chosen button as checked, which the asserts below rely on.
        screen = run("click rl_personal_healthy");
        assertTrue(screen.contains("et_healthy_height [EditText] \"175\""));
        assertTrue(screen.contains("et_healthy_weight [EditText] \"70\""));
        assertTrue(screen.contains("et_healthy_allergic [EditText] \"无\""));
        assertTrue(screen.contains("rb_healthy_smoke_often [RadioButton] \"经常\" checked"));
        assertTrue(screen.contains("rb_healthy_drink_never [RadioButton] \"从不\" checked"));
        assertTrue(screen.contains("rb_healthy_diet_vegetarian [RadioButton] \"偏素\" checked"));
        assertTrue(screen.contains("rb_healthy_exercise_often [RadioButton] \"经常运动\" checked"));
        assertTrue(screen.contains("et_healthy_other [EditText] \"无\""));
    }
}
