/*
 * Pays the first unpaid prescription from its row. openPayWithAddress first checks that paying
 * without an address is refused, then picks the first address. The WeChat test reads the server's
 * order answer from the app's HttpResponse log and the SDK's refusal from the SDK's own log tag.
 * The Alipay test reads the order parameters the same way, then posts Alipay results straight to
 * the handler held by the ALiPayUtils instance. The record stays unpaid until a paid result is
 * posted.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.pay.ALiPayUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** paying 李明's prescription (RX1001, ¥110.80) from its row: the address, WeChat or Alipay, and Alipay's answer */
public class PrescriptionPayTest extends AppTestBase {

    private String openPayWithAddress() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_order", "click tv_item_case_records_pay");
        assertEquals("PayActivity", top());
        assertTrue(run("click tv_pay").contains("toast: " + string(R.string.pay_004)));
        run("click rl_pay_address_bg");
        assertEquals("AddressActivity", top());
        // Picking row 0 returns to PayActivity with that address filled in.
        return run("item lv_address_content 0");
    }

    /** the server's last answer as the app logs it */
    private static JSONObject lastServerAnswer() {
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("HttpResponse");
        // The last entry is the newest response logged under HttpResponse, taken as the answer to
        // the request just sent. An empty log would make get(-1) throw.
        JSONObject answer = JSON.parseObject(answers.get(answers.size() - 1).msg);
        // errCode 0 is asserted before data is returned, so a failed request stops the test here.
        assertEquals(0, answer.getIntValue("errCode"));
        return answer.getJSONObject("data");
    }

    /** the list's unpaid tab, pulled down */
    private String unpaidRecords() {
        run("back");
        assertEquals("CaseRecordsActivity", top());
        return run("refresh xrv_case_records_case_content");
    }

    @Test
    public void wechatOrderGoesToTheSdkAndStaysUnpaid() {
        String screen = openPayWithAddress();
        assertEquals("PayActivity", top());
        assertTrue(screen.contains("tv_pay_address_name_phone [TextView] \"张三 13800000000\""));
        assertTrue(screen.contains("tv_pay_address [TextView] \"广东省广州市天河区天河路 385 号 1203 室\""));
        // Clearing the log first keeps earlier responses and SDK lines out of the checks that
        // follow.
        ShadowLog.clear();
        run("click tv_pay");
        JSONObject order = lastServerAnswer();
        assertEquals("RX1001", order.getString("orderId"));
        assertTrue(order.getString("prepayid").startsWith("wx"));
        // no WeChat on this phone: the SDK refuses the request
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertTrue(unpaidRecords().contains("医生：李明 | 未支付"));
    }

    @Test
    public void alipayEndsUnpaidUntilItsPaidResultIsReported() throws InterruptedException {
        openPayWithAddress();
        run("click rl_pay_ali_bg", "click tv_pay");
        // params arrives URL-encoded; decoding it exposes the JSON text whose fields are checked.
        String params = URLDecoder.decode(lastServerAnswer().getString("params"), StandardCharsets.UTF_8);
        assertTrue(params.contains("\"out_trade_no\":\"RX1001\""));
        assertTrue(params.contains("\"total_amount\":\"110.80\""));
        // the SDK answers from its own thread; no Alipay app here: payment failed
        String failed = "toast: " + string(R.string.alipay_003);
        assertTrue(screenUntil(s -> s.contains(failed)).contains(failed));

        // Alipay's answers, handed to the app's handler as PayTask's result is: cancelled, then paid
        assertTrue(alipayAnswers("6001", null).contains("toast: " + string(R.string.alipay_005)));
        assertEquals("PayActivity", top());
        String screen = alipayAnswers("9000", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                + "\"out_trade_no\":\"RX1001\",\"total_amount\":\"110.80\"},\"sign_type\":\"RSA2\"}");
        assertTrue(screen.contains("toast: " + string(R.string.alipay_001)));
        assertEquals("CaseRecordsActivity", top());
        screen = run("click ll_case_records_pay_bg");
        // This record raises the paid count from 2 to 3.
        assertTrue(screen.contains("tv_case_records_pay_count [TextView] \"3\""));
        assertTrue(screen.contains("医生：李明 | 已支付 | 实付：¥110.80"));
    }

    private String alipayAnswers(String resultStatus, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", "");
        // ReflectionHelpers reads the mHandler field of the ALiPayUtils instance, so the test
        // posts to the same handler the app's Alipay path uses.
        Handler handler = ReflectionHelpers.getField(ALiPayUtils.getInstance(), "mHandler");
        // The message has what set to 1 and obj set to the result map with resultStatus, result
        // and memo keys, the shape PayTask's result takes.
        handler.sendMessage(Message.obtain(handler, 1, answer));
        return run("screen");
    }
}
