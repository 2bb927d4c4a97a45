/*
 * Drives the case records screen reached from the personal tab. Status tabs (unpaid, all, paid,
 * finished, cancelled) filter both the prescription list and the OTC order list, the doctor and
 * myself switch changes what is listed, and each row's buttons change a record's status. Tests
 * read the returned screen text, where each row is its visible texts joined by " | ", and some
 * also inspect live views. Several tests copy the seed data, change it and serve it with serveSeed
 * before opening the list, so the counts and timings they check follow from the altered data.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

import java.time.Duration;

/** 就诊记录: the prescriptions by status, my own records, the OTC orders and what a row's buttons do */
public class CaseRecordsActivityTest extends AppTestBase {

    /** the records from the personal tab; they open on the unpaid ones */
    private String openRecords() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal");
        return run("click rl_personal_order");
    }

    private View shown(int id) {
        // Looks the id up in the activity now in front, so it reads the live view state after
        // clicks and back presses instead of a text snapshot.
        return mDevice.current().findViewById(id);
    }

    @Test
    public void recordsAreFilteredByStatusWithThePayCounts() {
        String screen = openRecords();
        assertEquals("CaseRecordsActivity", top());
        assertTrue(screen.contains("tv_case_records_not_pay_count [TextView] \"3\""));
        assertTrue(screen.contains("tv_case_records_pay_count [TextView] \"2\""));
        assertTrue(screen.contains("xrv_case_records_case_content list 3 items"));
        assertTrue(screen.contains("医生：李明 | 未支付 | 应付：¥110.80 | 去支付"));
        // The all tab's 8 equals the per-tab counts checked below: 3 unpaid, 2 paid, 2 finished
        // and 1 cancelled.
        assertTrue(run("click ll_case_records_all_bg").contains("xrv_case_records_case_content list 8 items"));
        screen = run("click ll_case_records_pay_bg");
        assertTrue(screen.contains("xrv_case_records_case_content list 2 items"));
        assertTrue(screen.contains("医生：黄丽 | 已支付 | 实付：¥43.80 | 查看物流 | 确认收货"));
        screen = run("click ll_case_records_finish_bg");
        assertTrue(screen.contains("xrv_case_records_case_content list 2 items"));
        assertTrue(screen.contains("医生：刘洋 | 已完成 | 点赞 | 实付：¥60.20 | 删除"));
        screen = run("click ll_case_records_cancel_bg");
        assertTrue(screen.contains("xrv_case_records_case_content list 1 items"));
        assertTrue(screen.contains("医生：陈刚 | 已取消 | 金额：¥65.70 | 删除"));
        // my own records: none yet, no status bar, the add row instead
        screen = run("click tv_case_records_myself");
        assertTrue(screen.contains("xrv_case_records_case_content list 0 items"));
        assertFalse(screen.contains("ll_case_records_state_bg"));
        assertTrue(screen.contains("ll_case_records_add_bg"));
        assertTrue(run("click tv_case_records_doctor").contains("xrv_case_records_case_content list 1 items"));
    }

    @Test
    public void otcOrdersFollowTheStatusTabs() {
        String screen = openRecords();
        assertTrue(screen.contains("xrv_case_records_otc_content list 1 items"));
        assertTrue(screen.contains("广州仁和医院 | 等待付款 | 感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5×2 | 健胃消食片"));
        assertTrue(screen.contains("共2件商品　合计：¥34.90 | 修改地址 | 取消订单 | 去支付"));
        assertTrue(run("click ll_case_records_all_bg").contains("xrv_case_records_otc_content list 3 items"));
        assertTrue(run("click ll_case_records_pay_bg").contains("共2件商品　合计：¥53.80 | 查看物流 | 确认收货"));
        assertTrue(run("click ll_case_records_finish_bg").contains("六味地黄丸 | 200丸 | 北京同仁堂科技发展股份有限公司制药厂 | ¥26.0×2"));
        assertTrue(run("click ll_case_records_cancel_bg").contains("xrv_case_records_otc_content list 0 items"));
    }

    /** eleven unpaid OTC orders: the eleventh comes with the second page, then the footer says there is no more */
    @Test
    public void otcOrdersPageOn() throws Exception {
        JSONObject seed = seed();
        JSONArray orders = seed.getJSONArray("otc_orders");
        for (int i = 0; i < 10; i++) {
            // Each copy takes the first order's fields with a new order id, OTC3000 to OTC3009,
            // and an age from 4 to 13 hours, so eleven orders are served in all.
            orders.add(new JSONObject(orders.getJSONObject(0)).fluentPut("order_id", "OTC300" + i).fluentPut("created_hours_ago", 4 + i));
        }
        serveSeed(seed);
        // The first page stops at ten of the eleven orders.
        assertTrue(openRecords().contains("xrv_case_records_otc_content list 10 items"));
        assertTrue(run("more xrv_case_records_otc_content").contains("xrv_case_records_otc_content list 11 items"));
        // no page 3 is asked for: the footer row says there is no more
        assertTrue(run("more xrv_case_records_otc_content").contains("xrv_case_records_otc_content list 12 items"));
    }

    @Test
    public void aCountdownEndsOnlyItsOwnRecord() throws Exception {
        JSONObject seed = seed();
        JSONArray prescriptions = seed.getJSONArray("prescriptions");
        // 李明's RX1001 is the one unpaid record left, with half a minute to pay
        prescriptions.getJSONObject(0).put("created_hours_ago", (86400 - 30) / 3600.0);
        // Index 2 is removed before index 1 so both indexes still point at their records. Removing
        // index 1 first would shift the third record into index 1 and remove the wrong one.
        prescriptions.remove(2);
        prescriptions.remove(1);
        serveSeed(seed);
        assertTrue(openRecords().contains("医生：李明 | 未支付"));
        // Switching to the paid tab first puts a different record on screen, so the check after
        // the timeout shows that the row in view is left untouched.
        run("click ll_case_records_pay_bg");
        // 31 seconds passes the 30-second deadline by one second.
        mDevice.advance(Duration.ofSeconds(31));
        // the paid record is not the one whose time ran out
        assertTrue(run("screen").contains("医生：黄丽 | 已支付"));
    }

    @Test
    public void recordOpensItsDetailAndIsMarkedRead() {
        openRecords();
        // Before the record is opened, the first row's new marker is visible.
        assertEquals(View.VISIBLE, shown(R.id.iv_item_case_records_new).getVisibility());
        String screen = run("click ll_item_case_records_content_bg");
        assertEquals("CaseRecordsDetailActivity", top());
        assertTrue(screen.contains("tv_case_records_detail_prescription_number [TextView] \"CF20261001\""));
        run("back");
        assertEquals("CaseRecordsActivity", top());
        // Back on the list, the same row's marker is gone, so opening the detail marked the record
        // read.
        assertEquals(View.GONE, shown(R.id.iv_item_case_records_new).getVisibility());
    }

    @Test
    public void confirmLikeAndDeleteChangeTheRecord() {
        openRecords();
        // Confirming receipt on the paid tab's top record moves it to finished, so the paid count
        // drops from 2 to 1.
        String screen = run("click ll_case_records_pay_bg", "click tv_item_case_records_confirm");
        assertTrue(screen.contains("toast: " + string(R.string.case_records_056)));
        assertTrue(screen.contains("tv_case_records_pay_count [TextView] \"1\""));
        assertTrue(run("click ll_case_records_finish_bg").contains("医生：黄丽 | 已完成 | 点赞 | 实付：¥43.80 | 删除"));
        assertEquals(R.drawable.icon_thumbsup, thumbsUpIcon());
        // Two clicks toggle the thumbs-up: the icon's source resource changes to the selected one,
        // then back.
        run("click ll_case_records_thumbs_up_bg");
        assertEquals(R.drawable.icon_thumbsup_selected, thumbsUpIcon());
        run("click ll_case_records_thumbs_up_bg");
        assertEquals(R.drawable.icon_thumbsup, thumbsUpIcon());
        screen = run("click tv_item_case_records_delete");
        assertTrue(screen.contains("xrv_case_records_case_content list 2 items"));
        assertFalse(screen.contains("医生：黄丽"));
    }

    private int thumbsUpIcon() {
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which tells which icon is shown.
        return shadowOf(((ImageView) shown(R.id.iv_case_records_thumbs_up_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void otcOrderCancelConfirmAndDelete() {
        openRecords();
        // Cancelling the only unpaid OTC order empties the unpaid tab and moves the order to
        // cancelled.
        assertTrue(run("click tv_item_otc_order_cancel").contains("xrv_case_records_otc_content list 0 items"));
        assertTrue(run("click ll_case_records_cancel_bg").contains("感冒灵颗粒"));
        run("click ll_case_records_pay_bg");
        assertTrue(run("click tv_item_otc_order_confirm").contains("xrv_case_records_otc_content list 0 items"));
        String screen = run("click ll_case_records_finish_bg");
        assertTrue(screen.contains("xrv_case_records_otc_content list 2 items"));
        assertTrue(screen.contains("云南白药气雾剂"));
        // Deleting the top finished order leaves only the other one.
        screen = run("click tv_item_otc_order_delete");
        assertTrue(screen.contains("xrv_case_records_otc_content list 1 items"));
        assertTrue(screen.contains("六味地黄丸"));
    }

    @Test
    public void expressShowsTheTrackOfAPaidOrder() {
        openRecords();
        run("click ll_case_records_pay_bg");
        // 黄丽's prescription from 杭州济民医院, paid 9 hours ago
        String screen = run("click tv_item_case_records_express");
        assertEquals("ExpressActivity", top());
        assertTrue(screen.contains("tv_express_name [TextView] \"物流公司：顺丰速运\""));
        // The tracking number is matched by pattern, SF followed by twelve digits. (?s) lets .*
        // run across the newlines in the screen text.
        assertTrue(screen.matches("(?s).*tv_express_number \\[TextView] \"运单号：SF\\d{12}\".*"));
        assertTrue(screen.contains("lv_express_content list 3 items"));
        assertTrue(screen.contains("[0] 【杭州市】快件已发往广州市"));
        assertTrue(screen.contains("[2] 【杭州市】杭州济民医院 已接单，正在配药"));
        // the OTC order paid 27 hours ago has reached the courier
        screen = run("back", "click tv_item_otc_order_express");
        // The OTC order, paid earlier, shows five tracking steps, against three for the
        // prescription.
        assertTrue(screen.contains("lv_express_content list 5 items"));
        assertTrue(screen.contains("[0] 【广州市】快递员正在派件"));
    }
}
