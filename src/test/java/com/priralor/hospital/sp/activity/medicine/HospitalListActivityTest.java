/*
 * Exercises the hospital list opened from the medicine tab: keyword search, filtering by a picked
 * medicine and a picked area with a reset, paging up to the no-more footer, and opening a detail.
 * It also retries a page whose load failed. The filters are applied by clicking search. One test
 * points the app.server system property at a closed port and then restores it.
 */
package com.priralor.hospital.sp.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class HospitalListActivityTest extends AppTestBase {

    private String openHospitalList() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_medicine", "click tv_fragment_medicine_hospital");
    }

    @Test
    public void searchesByKeyword() {
        openHospitalList();
        String screen = run("type et_hospital_list_search_content 广州", "ime et_hospital_list_search_content");
        assertTrue(screen.contains("xrv_hospital_list_content list 2 items"));
        assertTrue(screen.contains("[0] 广州仁和医院"));
        assertTrue(screen.contains("[1] 广州荔湾中医院"));
    }

    @Test
    public void filtersByMedicineAndAreaThenResets() {
        openHospitalList();
        // 药品列表第 4 项：板蓝根颗粒，医院中仁和、荔湾中医院有售
        String screen = run("click tv_patient_list_medicine", "item xrv_medicine_list_content 3");
        assertEquals("HospitalListActivity", top());
        assertTrue(screen.contains("tv_patient_list_medicine [TextView] \"板蓝根颗粒\""));
        // Search applies the picked medicine, which leaves two hospitals.
        screen = run("click tv_hospital_list_search");
        assertTrue(screen.contains("xrv_hospital_list_content list 2 items"));
        // 地区取选择框的默认项：广东省 广州市 荔湾区
        screen = run("click tv_hospital_list_address", "click tv_dialog_address_ok", "click tv_hospital_list_search");
        assertTrue(screen.contains("tv_hospital_list_city [TextView] \"广东省 - 广州市 - 荔湾区\""));
        assertTrue(screen.contains("xrv_hospital_list_content list 1 items"));
        assertTrue(screen.contains("[0] 广州荔湾中医院"));
        // Reset clears both filters and reloads the unfiltered first page of 10.
        screen = run("click tv_hospital_list_reset");
        assertTrue(screen.contains("tv_patient_list_medicine [TextView] \"选择药品\""));
        assertFalse(screen.contains("tv_hospital_list_city"));
        assertTrue(screen.contains("xrv_hospital_list_content list 10 items"));
    }

    @Test
    public void loadsMorePagesUntilNoMore() {
        openHospitalList();
        // Twelve rows after one load-more mean the second page holds two hospitals; the next calls
        // only add the no-more footer as row 12.
        assertTrue(run("more xrv_hospital_list_content").contains("xrv_hospital_list_content list 12 items"));
        String screen = run("more xrv_hospital_list_content", "more xrv_hospital_list_content");
        assertTrue(screen.contains("[11] 南京秦淮中医医院"));
        assertTrue(screen.contains("[12] " + string(R.string.library_xrv_no_more)));
    }

    @Test
    public void opensHospitalDetail() {
        openHospitalList();
        String screen = run("item xrv_hospital_list_content 1");
        assertEquals("HospitalDetailActivity", top());
        assertTrue(screen.contains("tv_common_title [TextView] \"医院详情\""));
        assertTrue(screen.contains("tv_hospital_detail_name [TextView] \"深圳康宁中医院\""));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        openHospitalList();
        // 网络不通：请求发往没有服务的端口
        String server = System.getProperty("app.server");
        // Port 1 has no service, so the load-more fails and the list stays at 10.
        System.setProperty("app.server", "http://127.0.0.1:1");
        assertTrue(run("more xrv_hospital_list_content").contains("xrv_hospital_list_content list 10 items"));
        System.setProperty("app.server", server);
        // With the address restored, the next load-more gets the second page, not a third, so the
        // failed page was not counted as loaded.
        assertTrue(run("more xrv_hospital_list_content").contains("xrv_hospital_list_content list 12 items"));
    }
}
