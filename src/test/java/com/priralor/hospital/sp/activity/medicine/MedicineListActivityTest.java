/*
 * Drives the medicine list through the scripted device and checks the screen text that run
 * returns. Each test logs in with the same account and reaches the list from the medicine tab. The
 * list loads ten rows per page, and loading past the last match adds a no-more footer row after
 * the goods.
 */
package com.priralor.hospital.sp.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class MedicineListActivityTest extends AppTestBase {

    /** 全部药品：医院列表的"选择药品" */
    private String openAllMedicines() {
        // Logs in, then reaches the list through the hospital list's medicine entry, which shows
        // all medicines rather than one hospital's; the returned text is the list screen.
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_medicine", "click tv_fragment_medicine_hospital", "click tv_patient_list_medicine");
    }

    @Test
    public void searchesPageByPage() {
        openAllMedicines();
        String screen = run("type et_medicine_list_medicine_firm 制药", "ime et_medicine_list_medicine_firm");
        // The maker keyword matches more than ten medicines, so the first load stops at one page
        // of 10 rows.
        assertTrue(screen.contains("xrv_medicine_list_content list 10 items"));
        assertTrue(screen.contains("[0] 阿莫西林胶囊 | 剂型：胶囊剂 规格：0.25g*24粒 | 华北制药股份有限公司"));
        // One load-more brings the count to 16, so the second page holds only the 6 remaining
        // matches.
        assertTrue(run("more xrv_medicine_list_content").contains("xrv_medicine_list_content list 16 items"));
        // Two more load-more calls find nothing further: the goods end at index 15, and index 16
        // is the library's no-more row.
        screen = run("more xrv_medicine_list_content", "more xrv_medicine_list_content");
        assertTrue(screen.contains("[15] 逍遥丸"));
        assertTrue(screen.contains("[16] " + string(R.string.library_xrv_no_more)));
    }

    @Test
    public void searchBoxFindsWhatItHolds() {
        openAllMedicines();
        // This time the keyword goes into the name search box, not the maker box, and its four
        // matches fit on the first page.
        String screen = run("type et_medicine_list_search_content 颗粒", "ime et_medicine_list_search_content");
        assertTrue(screen.contains("xrv_medicine_list_content list 4 items"));
        assertTrue(screen.contains("[0] 板蓝根颗粒"));
    }

    @Test
    public void opensMedicineDetail() {
        launchToLogin();
        login("13800000000", "123456");
        // Reaches the list another way, through the first hospital's detail page, then opens the
        // first row's detail.
        String screen = run("click tv_home_tab_medicine", "item rlv_fragment_medicine_hospital_content 0",
                "click rl_hospital_detail_medicine_bg", "item xrv_medicine_list_content 0");
        assertEquals("MedicineDetailActivity", top());
        assertTrue(screen.contains("tv_medicine_detail_name [TextView] \"阿莫西林胶囊\""));
        // The detail puts the row's dosage form in the attending field and its specification in
        // the describe field; the taboo field holds a value the list row does not show.
        assertTrue(screen.contains("tv_medicine_detail_attending [TextView] \"胶囊剂\""));
        assertTrue(screen.contains("tv_medicine_detail_describe [TextView] \"0.25g*24粒\""));
        assertTrue(screen.contains("tv_medicine_detail_taboo [TextView] \"化学药品\""));
    }
}
