/*
 * Lists the account's two family members and opens a chat with the first. The chat title shows the
 * member's name with an ID in parentheses, and back returns to the same two-member list.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

public class FamilyActivityTest extends AppTestBase {

    @Test
    public void listsTheMembersAndOpensAChat() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_personal", "click rl_personal_family");
        assertTrue(screen.contains("xrv_family_list list 2 items"));
        assertTrue(screen.contains("[0] 王小红"));
        assertTrue(screen.contains("[1] 张建华"));
        screen = run("item xrv_family_list 0");
        assertEquals("P2PMessageActivity", top());
        assertTrue(screen.contains("\"王小红（10002）\""));
        assertTrue(run("back").contains("xrv_family_list list 2 items"));
    }
}
