/*
 * Logs in, walks from the personal tab through a case record's detail and payment screen, picks
 * the first address and orders by WeChat. A PayResp is then delivered to WXPayEntryActivity the
 * way the WeChat app sends it, and the result screen and the case record counts are checked. A
 * paid result moves the order into the paid tab. Failed (-1) and cancelled (-2) results leave it
 * unpaid. A paid result for an order cancelled in between only gets a toast. deliver needs the
 * prepay id taken from the real order, so orderByWeChat must run first.
 */
package com.priralor.hospital.sp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** WeChat's pay result for 李明's prescription (RX1001), ordered from its detail */
public class WXPayEntryActivityTest extends AppTestBase {

    /** orders by WeChat and returns the prepay id the server made */
    private String orderByWeChat() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_order", "click ll_item_case_records_content_bg",
                "click tv_case_records_detail_pay", "click rl_pay_address_bg", "item lv_address_content 0", "click tv_pay");
        // The last answer logged under the HttpResponse tag must be the order's, so tv_pay has to
        // be the final request before this read; its data.prepayid is what WeChat echoes back.
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("HttpResponse");
        return JSON.parseObject(answers.get(answers.size() - 1).msg).getJSONObject("data").getString("prepayid");
    }

    /** WeChat opening the result screen with its response, as the WeChat app does */
    private String deliver(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        // The response travels as bundle extras. The extras below copy the message WeChat sends.
        // The checksum is computed by the SDK from the same content, SDK version and package given
        // in the other extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent().setClassName(mDevice.current(), WXPayEntryActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        mDevice.current().startActivity(intent);
        return run("screen");
    }

    /** back from the result through the payment and the detail to the list */
    private String backToRecords() {
        run("click iv_common_back", "back", "back");
        assertEquals("CaseRecordsActivity", top());
        return run("screen");
    }

    @Test
    public void paidResultIsReportedAndTheOrderIsPaid() {
        String screen = deliver(0, orderByWeChat());
        assertEquals("WXPayEntryActivity", top());
        assertTrue(screen.contains("tv_pay_result [TextView] \"" + string(R.string.pay_result_tip_success) + "\""));
        screen = backToRecords();
        // With nothing paid the paid count is 2, as the failed-result test shows; a successful
        // payment makes it 3.
        assertTrue(screen.contains("tv_case_records_not_pay_count [TextView] \"2\""));
        assertTrue(screen.contains("tv_case_records_pay_count [TextView] \"3\""));
        assertTrue(run("click ll_case_records_pay_bg").contains("医生：李明 | 已支付 | 实付：¥110.80"));
    }

    @Test
    public void failedOrCancelledResultReportsNothing() {
        String prepayId = orderByWeChat();
        assertTrue(deliver(-1, prepayId).contains("\"" + string(R.string.pay_result_tip_fail) + "\""));
        // The fail screen is closed first, then the same prepay id is delivered again, this time
        // as cancelled.
        run("click iv_common_back");
        assertTrue(deliver(-2, prepayId).contains("\"" + string(R.string.pay_result_tip_cancel) + "\""));
        String screen = backToRecords();
        assertTrue(screen.contains("tv_case_records_pay_count [TextView] \"2\""));
        assertTrue(screen.contains("医生：李明 | 未支付"));
    }

    @Test
    public void paidResultForAnOrderCancelledMeanwhileIsRefused() {
        String prepayId = orderByWeChat();
        // back leaves the payment screen for the detail, where the order is cancelled, which
        // returns to CaseRecordsActivity before the paid result arrives.
        run("back", "click tv_case_records_detail_pay_cancel");
        assertEquals("CaseRecordsActivity", top());
        assertTrue(deliver(0, prepayId).contains("toast: 订单已取消"));
        run("click iv_common_back");
        // The cancelled tab must list the order, so the late paid result did not mark it paid.
        assertTrue(run("click ll_case_records_cancel_bg").contains("医生：李明 | 已取消"));
    }
}
