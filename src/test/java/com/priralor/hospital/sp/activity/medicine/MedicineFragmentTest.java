package com.priralor.hospital.sp.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MedicineFragmentTest extends AppTestBase {

    private String openMedicineTab() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_medicine");
    }

    /** taps the wheel row `rows` below the middle of the open picker (the device has no tap command; 7 rows are shown) */
    private void tapWheel(int wheelId, int rows) {
        View wheel = ShadowDialog.getLatestDialog().findViewById(wheelId);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsMedicineRankingAndStarHospitals() {
        String screen = openMedicineTab();
        assertTrue(screen.contains("rlv_fragment_medicine_medicine_content list 10 items"));
        assertTrue(screen.contains("[0] 1 | 连花清瘟胶囊 | 石家庄以岭药业股份有限公司 | 搜索 15874 次"));
        assertTrue(screen.contains("tv_fragment_medicine_star_hospital_city [TextView] \"全国\""));
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 16 items"));
        assertTrue(screen.contains("[0] 广州仁和医院 | 020-38861200 | 广州市天河区天河路 368 号"));
    }

    @Test
    public void cityPickerFiltersStarHospitalsAndNationwideShowsAll() {
        openMedicineTab();
        run("click rl_fragment_medicine_star_hospital_city_bg");
        tapWheel(R.id.wv_dialog_address_province, 1);
        String screen = run("click tv_dialog_address_ok");
        assertTrue(screen.contains("\"广东省  广州市  荔湾区\""));
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 1 items"));
        assertTrue(screen.contains("[0] 广州荔湾中医院"));
        // 第一项是"全国"
        screen = run("click rl_fragment_medicine_star_hospital_city_bg", "click tv_dialog_address_ok");
        assertTrue(screen.contains("tv_fragment_medicine_star_hospital_city [TextView] \"全国\""));
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 16 items"));
    }

    @Test
    public void hospitalAndClinicButtonsOpenTheirLists() {
        openMedicineTab();
        String screen = run("click tv_fragment_medicine_hospital");
        assertEquals("HospitalListActivity", top());
        assertTrue(screen.contains("tv_common_title [TextView] \"医院\""));
        assertTrue(screen.contains("hint: \"搜索医院名称\""));
        assertTrue(screen.contains("xrv_hospital_list_content list 10 items"));
        assertTrue(screen.contains("[0] 广州仁和医院"));
        screen = run("back", "click tv_fragment_medicine_clinic");
        assertTrue(screen.contains("tv_common_title [TextView] \"诊所\""));
        assertTrue(screen.contains("xrv_hospital_list_content list 4 items"));
        assertTrue(screen.contains("[0] 广州越秀惠民诊所"));
    }

    @Test
    public void starClinicOpensItsDetail() {
        openMedicineTab();
        String screen = run("item rlv_fragment_medicine_hospital_content 3");
        assertEquals("HospitalDetailActivity", top());
        assertTrue(screen.contains("tv_common_title [TextView] \"诊所详情\""));
        assertTrue(screen.contains("tv_hospital_detail_name [TextView] \"广州越秀惠民诊所\""));
    }
}
