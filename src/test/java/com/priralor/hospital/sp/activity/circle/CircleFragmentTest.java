package com.priralor.hospital.sp.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

/** the circle tab: the user's doctor friends */
public class CircleFragmentTest extends AppTestBase {

    @Test
    public void friendsLoadPageByPageAndADoctorOpensTheirDetail() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_circle");
        // A page holds 10 rows; "more" loads the second page and brings the list to 12.
        assertTrue(screen.contains("xrv_circle_list_content list 10 items"));
        // nobody is online on the IM stand-in: the server's order stands
        assertTrue(screen.contains("[0] 李明 | 主任医师 | 医院：广州仁和医院 | 科室：内科 | 离线"));
        assertTrue(run("more xrv_circle_list_content").contains("xrv_circle_list_content list 12 items"));
        // Row 11 is the last one, and it only exists after the second page has loaded.
        screen = run("item xrv_circle_list_content 11");
        assertEquals("DoctorDetailActivity", top());
        assertTrue(screen.contains("tv_doctor_detail_name [TextView] \"何雪 医生\""));
        // back on the list it reloads from the first page
        assertTrue(run("back").contains("xrv_circle_list_content list 10 items"));
    }

    @Test
    public void theTabShownAgainReloadsFromTheFirstPageAndPagesOn() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_circle", "more xrv_circle_list_content");
        // the finder and the records belong to the circle tab's title bar
        assertFalse(run("click tv_home_tab_home").contains("tv_home_circle_search"));
        // Coming back to the tab resets the list to 10 rows, and the next "more" reaches 12 again.
        String screen = run("click tv_home_tab_circle");
        assertTrue(screen.contains("tv_home_circle_search"));
        assertTrue(screen.contains("xrv_circle_list_content list 10 items"));
        assertTrue(run("more xrv_circle_list_content").contains("xrv_circle_list_content list 12 items"));
    }
}
