/*
 * Logs in as the seeded user, opens the first star doctor from the home list and checks the detail
 * screen. It checks the name and hospital lines and one row per department with its text and video
 * prices. It also checks the description and specialty sections, which start hidden, open on a
 * click of their title bars and close on a second click.
 */
package com.priralor.hospital.sp.activity.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class DoctorDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheDoctorAndEachDepartmentsConsultState() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("item rlv_fragment_home_content 0");
        assertTrue(screen.contains("tv_doctor_detail_name [TextView] \"李明 医生\""));
        assertTrue(screen.contains("tv_doctor_detail_hospital [TextView] \"医院：广州仁和医院\""));
        // Both sections start folded, so their text views are absent from what run returns until
        // their title bars are clicked.
        assertFalse(screen.contains("tv_doctor_detail_describe"));
        assertFalse(screen.contains("tv_doctor_detail_areas"));
        String free = string(R.string.doctor_list_020);
        assertTrue(screen.contains("[0] 广州仁和医院 | 内科 | 图文咨询 | " + free + " | 视频咨询 | 50.00"));
        assertTrue(screen.contains("[1] 杭州济民医院 | 心血管内科 | 图文咨询 | 30.00 | 视频咨询 | 60.00"));
        screen = run("click rl_doctor_detail_describe_title_bg", "click rl_doctor_detail_areas_title_bg");
        assertTrue(screen.contains("tv_doctor_detail_describe [TextView] \"从事内科临床工作二十余年，兼任心血管内科会诊专家。\""));
        assertTrue(screen.contains("tv_doctor_detail_areas [TextView] \"高血压、糖尿病、冠心病\""));
        // A second click on each title folds its section again, and both text views drop out of
        // the screen.
        screen = run("click rl_doctor_detail_describe_title_bg", "click rl_doctor_detail_areas_title_bg");
        assertFalse(screen.contains("tv_doctor_detail_describe"));
        assertFalse(screen.contains("tv_doctor_detail_areas"));
    }
}
