/*
 * Drives the online-consultation doctor list reached from the home tab: paging with the list's
 * load-more, keyword search from the keyboard's action key, and the like button. Each test starts
 * from a fresh login through consultOnline. The seeded server holds 13 doctors served 10 a page,
 * so counts of 10, 13 and 14 (13 rows plus the no-more footer) show which pages have arrived.
 */
package com.priralor.hospital.sp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class DoctorListActivityTest extends AppTestBase {

    /**
     * The command that asks the list to load its next page.
     */
    private static final String MORE = "more xrv_doctor_list_content";

    /** 13 doctors, 10 a page */
    private String consultOnline() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_fragment_home_consulting_online");
    }

    /**
     * Types the keyword and then sends the keyboard action, which is the step these tests use to
     * run the search.
     */
    private String search(String keyword) {
        return run("type et_doctor_list_search_content " + keyword, "ime et_doctor_list_search_content");
    }

    @Test
    public void loadsPageByPageUpToTheLast() {
        assertTrue(consultOnline().contains("xrv_doctor_list_content list 10 items"));
        assertTrue(run(MORE).contains("xrv_doctor_list_content list 13 items"));
        // pageSum is 2: no page 3 is asked for, the footer says there is no more
        String screen = run(MORE, MORE);
        assertTrue(screen.contains("xrv_doctor_list_content list 14 items"));
        assertTrue(screen.contains("[12] 马超 | 主治医师 | 医院：广州仁和医院 | 科室：外科 | 27"));
        assertTrue(screen.contains("[13] " + string(R.string.library_xrv_no_more)));
    }

    @Test
    public void searchKeyFindsDoctorsByKeyword() {
        consultOnline();
        // The keyword is the department shown in both result rows, and exactly two doctors carry
        // it.
        String screen = search("眼科");
        assertTrue(screen.contains("xrv_doctor_list_content list 2 items"));
        assertTrue(screen.contains("[0] 林峰 | 主治医师 | 医院：杭州济民医院 | 科室：眼科 | 35"));
        assertTrue(screen.contains("[1] 马超 |"));
        assertTrue(run("item xrv_doctor_list_content 1").contains("\"马超 医生\""));
    }

    @Test
    public void likesADoctorOnce() {
        assertTrue(consultOnline().contains("[0] 李明 | 主任医师 | 医院：广州仁和医院 | 科室：内科 | 128"));
        // The first like raises the count from 128 to 129 and shows the toast; the second click
        // leaves the count at 129 with no toast.
        String screen = run("click ll_item_doctor_liked_bg");
        assertTrue(screen.contains("toast: " + string(R.string.doctor_list_007)));
        assertTrue(screen.contains("[0] 李明 | 主任医师 | 医院：广州仁和医院 | 科室：内科 | 129"));
        screen = run("click ll_item_doctor_liked_bg");
        assertFalse(screen.contains("toast:"));
        assertTrue(screen.contains("科室：内科 | 129"));
        // opened again, the list knows the like from the server
        run("back");
        screen = run("click tv_fragment_home_consulting_online", "click ll_item_doctor_liked_bg");
        assertFalse(screen.contains("toast:"));
        assertTrue(screen.contains("科室：内科 | 129"));
        assertEquals("DoctorListActivity", top());
    }

    @Test
    public void searchAfterTheLastPageStartsAtPageOneAndPagesOn() {
        consultOnline();
        // Both MORE calls run the list to its end first, so the search that follows has to start
        // again at page one rather than carry on past the last page.
        run(MORE, MORE);
        // every doctor's hospital name has 医院: 13 found again
        assertTrue(search("医院").contains("xrv_doctor_list_content list 10 items"));
        assertTrue(run(MORE).contains("xrv_doctor_list_content list 13 items"));
    }
}
