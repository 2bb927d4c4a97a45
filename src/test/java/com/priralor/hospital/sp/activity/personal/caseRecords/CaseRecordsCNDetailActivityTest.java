/*
 * Covers the herbal prescription detail, opened from the second row of the unpaid list. It checks
 * the herb grid, the dose counts and money fields, the opinion text, the prescription file, and
 * the pay and cancel buttons.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** a Chinese-medicine prescription's detail: herbs, doses, totals, the opinion, the file and its order */
public class CaseRecordsCNDetailActivityTest extends AppTestBase {

    /** 赵敏's herbal prescription, the second unpaid record: the list is scrolled to it */
    private String openDetail() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_order", "item xrv_case_records_case_content 1");
        return run("click ll_item_case_records_content_bg");
    }

    @Test
    public void showsHerbsDosesTotalsAndOpinion() {
        String screen = openDetail();
        assertEquals("CaseRecordsCNDetailActivity", top());
        assertTrue(screen.contains("tv_case_records_detail_cn_doctor_name [TextView] \"赵敏\""));
        assertTrue(screen.contains("tv_case_records_detail_cn_patient_name [TextView] \"张三\""));
        assertTrue(screen.contains("tv_case_records_detail_cn_department_name [TextView] \"中医内科\""));
        assertTrue(screen.contains("rv_case_records_detail_cn_medicine list 7 items"));
        // Herb rows end with a newline, so matching through "\n" pins the dose as the whole cell;
        // 10g cannot pass as the start of 100g.
        assertTrue(screen.contains("[0] 柴胡    10g\n"));
        assertTrue(screen.contains("[5] 炙甘草    6g\n"));
        for (String line : new String[]{"dose [TextView] \"7\"", "dose_day [TextView] \"1\"", "dose_count [TextView] \"2\"",
                "dose_money [TextView] \"18.60\"", "total_money [TextView] \"130.20\"", "discount_money [TextView] \"10.20\"",
                "real_money [TextView] \"120.0\""}) {
            // Passing line as the message names the field that failed.
            assertTrue(line, screen.contains("tv_case_records_detail_cn_" + line));
        }
        screen = run("click tv_case_records_detail_cn_opinion_btn");
        assertTrue(screen.contains("tv_case_records_detail_cn_opinion [TextView] \"辨病：肝郁脾虚证\\n辨证：情志不畅"));
        screen = run("click tv_case_records_detail_cn_btn");
        assertEquals("PDFActivity", top());
        assertTrue(screen.contains(string(R.string.library_pdf_unsupported)));
    }

    @Test
    public void payOpensThePaymentAndCancelCancelsTheOrder() {
        openDetail();
        // The pay screen shows the amount with two decimals, ¥120.00, where the detail shows
        // 120.0.
        assertTrue(run("click tv_case_records_detail_cn_pay").contains("tv_pay_money [TextView] \"¥120.00\""));
        run("back");
        String screen = run("click tv_case_records_detail_cn_pay_cancel");
        assertTrue(screen.contains("toast: " + string(R.string.case_records_056)));
        assertEquals("CaseRecordsActivity", top());
        // Once cancelled, the record is listed on the cancelled tab with its amount.
        assertTrue(run("click ll_case_records_cancel_bg").contains("医生：赵敏 | 已取消 | 金额：¥120.00"));
    }
}
