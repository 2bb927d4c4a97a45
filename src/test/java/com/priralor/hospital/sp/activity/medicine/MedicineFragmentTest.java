/*
 * Checks the medicine tab: the ranking of ten searched medicines, the star hospitals for the whole
 * country, and the city picker that narrows them. The picker has three wheels for province, city
 * and district, and picking on one wheel refills the next. Confirming without a pick keeps the
 * first entry, and a province with no cities hides the district wheel and leaves no hospital. The
 * hospital and clinic buttons open the same list screen with different titles and contents.
 */
package com.priralor.hospital.sp.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

public class MedicineFragmentTest extends AppTestBase {

    private String openMedicineTab() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_medicine");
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
        // Picking province row 2 refills the city wheel, which shows its first of two rows.
        String screen = run("click rl_fragment_medicine_star_hospital_city_bg", "item wv_dialog_address_province 2");
        assertTrue(screen.contains("wv_dialog_address_city [WheelView] \"杭州市\" row 0 of 2"));
        screen = run("item wv_dialog_address_district 1", "click tv_dialog_address_ok");
        // The chosen area is shown with its three names, and only one star hospital lies in that
        // district.
        assertTrue(screen.contains("\"浙江省  杭州市  西湖区\""));
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 1 items"));
        assertTrue(screen.contains("[0] 杭州济民医院"));
        // 第一项是"全国"
        screen = run("click rl_fragment_medicine_star_hospital_city_bg", "click tv_dialog_address_ok");
        assertTrue(screen.contains("tv_fragment_medicine_star_hospital_city [TextView] \"全国\""));
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 16 items"));
    }

    @Test
    public void aProvinceWithNoCitiesCanBePicked() throws Exception {
        JSONObject seed = seed();
        // The province is appended to the seed with an empty cities array and is picked below as
        // wheel row 4.
        seed.getJSONArray("cities").add(JSON.parseObject("{\"provinces_id\": \"710000\", \"province_name\": \"台湾省\", \"cities\": []}"));
        serveSeed(seed);
        openMedicineTab();
        String screen = run("click rl_fragment_medicine_star_hospital_city_bg", "item wv_dialog_address_province 4");
        assertTrue(screen.contains("wv_dialog_address_province [WheelView] \"台湾省\""));
        assertFalse(screen.contains("wv_dialog_address_district"));
        screen = run("click tv_dialog_address_ok");
        assertTrue(screen.contains("tv_fragment_medicine_star_hospital_city [TextView] \"台湾省"));
        // With no city under the province, no star hospital matches and the list is empty.
        assertTrue(screen.contains("rlv_fragment_medicine_hospital_content list 0 items"));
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
        // Back returns to the tab, and the clinic button opens the same list screen with the
        // clinic title and four clinics.
        screen = run("back", "click tv_fragment_medicine_clinic");
        assertTrue(screen.contains("tv_common_title [TextView] \"诊所\""));
        assertTrue(screen.contains("xrv_hospital_list_content list 4 items"));
        assertTrue(screen.contains("[0] 广州越秀惠民诊所"));
    }

    @Test
    public void starClinicOpensItsDetail() {
        openMedicineTab();
        // Row 3 of the star list is a clinic, so the detail screen takes the clinic title.
        String screen = run("item rlv_fragment_medicine_hospital_content 3");
        assertEquals("HospitalDetailActivity", top());
        assertTrue(screen.contains("tv_common_title [TextView] \"诊所详情\""));
        assertTrue(screen.contains("tv_hospital_detail_name [TextView] \"广州越秀惠民诊所\""));
    }
}
