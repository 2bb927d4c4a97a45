/*
 * Checks the ordinary prescription detail, opened from the first row of a chosen status tab. The
 * unpaid tab's first record is used for the doctors, patient, medicines, opinion, file, and pay or
 * cancel. The paid tab's first record is used for tracking and confirming receipt. Each action
 * returns to the list, whose counts and tabs show the change of status.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** a prescription's detail: doctors, patient, medicines, opinion, the prescription file and the order's buttons */
public class CaseRecordsDetailActivityTest extends AppTestBase {

    /** the detail of the top record of a status tab */
    private String openDetail(String statusTab) {
        launchToLogin();
        login("13800000000", "123456");
        // The status tab is clicked even when the list already opens on it, so every caller names
        // its tab.
        run("click tv_home_tab_personal", "click rl_personal_order", "click " + statusTab);
        return run("click ll_item_case_records_content_bg");
    }

    @Test
    public void showsDoctorsPatientMedicinesAndOpinion() {
        String screen = openDetail("ll_case_records_not_pay_bg");
        assertEquals("CaseRecordsDetailActivity", top());
        for (String line : new String[]{"doctor_name [TextView] \"李明\"", "medicine_doctor_name [TextView] \"李华\"",
                "review_doctor_name [TextView] \"陈静\"", "patient_name [TextView] \"张三\"", "patient_sex [TextView] \"男\"",
                "patient_age [TextView] \"35\"", "patient_phone [TextView] \"13800000000\"",
                "prescription_number [TextView] \"CF20261001\"", "department_name [TextView] \"内科\""}) {
            // Each entry is a view id suffix with its text, prefixed here with
            // tv_case_records_detail_; the entry also serves as the failure message.
            assertTrue(line, screen.contains("tv_case_records_detail_" + line));
        }
        // The medicine list puts the total at row 0 and the medicines from row 1. The total of
        // 110.80 is the amount the pay screen shows below.
        assertTrue(screen.contains("[0] 合计：¥110.80"));
        assertTrue(screen.contains("[1] 硝苯地平控释片 | × | 2 | 30mg*7片 | 拜耳医药保健有限公司"));
        assertTrue(screen.contains("[2] 阿托伐他汀钙片 | × | 1 | 20mg*7片 | 辉瑞制药有限公司"));
        screen = run("click tv_case_records_detail_opinion_btn");
        assertTrue(screen.contains("tv_case_records_detail_opinion [TextView] \"低盐低脂饮食，每日监测血压并记录，两周后复诊。\""));
    }

    @Test
    public void prescriptionFileIsFetchedAndOpened() {
        openDetail("ll_case_records_not_pay_bg");
        String screen = run("click tv_case_records_detail_btn");
        assertEquals("PDFActivity", top());
        // fetched (a failed download says library_pdf_fail); Robolectric's PdfRenderer cannot draw it
        assertTrue(screen.contains("tv_library_pdf_message [TextView] \"" + string(R.string.library_pdf_unsupported) + "\""));
    }

    @Test
    public void payOpensThePaymentAndCancelCancelsTheOrder() {
        openDetail("ll_case_records_not_pay_bg");
        String screen = run("click tv_case_records_detail_pay");
        assertEquals("PayActivity", top());
        assertTrue(screen.contains("tv_pay_money [TextView] \"¥110.80\""));
        run("back");
        screen = run("click tv_case_records_detail_pay_cancel");
        assertTrue(screen.contains("toast: " + string(R.string.case_records_056)));
        assertEquals("CaseRecordsActivity", top());
        // Cancelling the top unpaid record drops the unpaid count from 3 to 2.
        assertTrue(screen.contains("tv_case_records_not_pay_count [TextView] \"2\""));
        assertTrue(run("click ll_case_records_cancel_bg").contains("医生：李明 | 已取消 | 金额：¥110.80 | 删除"));
    }

    @Test
    public void paidOrderShowsTrackingAndConfirmsReceipt() {
        String screen = openDetail("ll_case_records_pay_bg");
        // The paid tab's top record is a different prescription, CF20261005, from the unpaid tab's
        // CF20261001.
        assertTrue(screen.contains("tv_case_records_detail_prescription_number [TextView] \"CF20261005\""));
        screen = run("click tv_case_records_detail_express");
        assertEquals("ExpressActivity", top());
        assertTrue(screen.contains("lv_express_content list 3 items"));
        run("back");
        screen = run("click tv_case_records_detail_confirm");
        assertTrue(screen.contains("toast: " + string(R.string.case_records_056)));
        assertEquals("CaseRecordsActivity", top());
        // Confirming receipt moves the record from paid to finished.
        assertTrue(run("click ll_case_records_finish_bg").contains("医生：黄丽 | 已完成"));
    }
}
