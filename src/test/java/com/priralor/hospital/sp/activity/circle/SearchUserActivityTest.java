/*
 * Robolectric test that logs in as the seeded user and opens user search from the circle tab. It
 * checks which results are marked as friends, and that asking the same user twice gives a
 * different toast the second time.
 */
package com.priralor.hospital.sp.activity.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** finding users from the circle tab and asking them to be friends */
public class SearchUserActivityTest extends AppTestBase {

    /**
     * Types the keyword and fires the field's IME action; run returns the screen after the last
     * command.
     */
    private String search(String keyword) {
        return run("type et_search_user_search_content " + keyword, "ime et_search_user_search_content");
    }

    @Test
    public void searchMarksFriendsAndSendsAFriendRequestOnce() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_circle", "click tv_home_circle_search");
        String friend = string(R.string.friend_016);
        String add = string(R.string.friend_015);
        // The keyword 王 matches two seeded users, listed in the server's order.
        String screen = search("王");
        assertTrue(screen.contains("lv_search_user_content list 2 items"));
        assertTrue(screen.contains("[0] 王小红 | " + friend));
        assertTrue(screen.contains("[1] 王建国 | " + add));
        // the first row's button: a friend already, nothing is sent
        assertFalse(run("click tv_item_search_user_add").contains("toast:"));

        assertTrue(search("建国").contains("[0] 王建国 | " + add));
        assertTrue(run("click tv_item_search_user_add").contains("toast: " + string(R.string.friend_018)));
        assertTrue(run("click tv_item_search_user_add").contains("toast: 已发送过好友申请"));
    }
}
