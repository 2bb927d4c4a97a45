package com.priralor.hospital.sp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** consulting a doctor from the departments of the doctor's detail */
public class DepartmentAdapterTest extends AppTestBase {

    /** opens a star doctor's detail: 0 李明 (text free, video 50.00 in his first department), 1 王芳 (both free) */
    private String openStarDoctor(int row, boolean verified) throws Exception {
        // the seed is changed before the app starts, so the login and the doctor's detail already
        // read it
        if (verified) {
            serveVerified();
        }
        launchToLogin();
        login("13800000000", "123456");
        return run("item rlv_fragment_home_content " + row);
    }

    @Test
    public void unverifiedUserGetsTheAuthTip() throws Exception {
        openStarDoctor(1, false);
        // an unverified user gets the auth dialog instead of the chat, and the detail stays on top
        assertTrue(run("click rl_item_department_image_bg").contains("tv_dialog_auth_tip_ok"));
        assertEquals("DoctorDetailActivity", top());
        run("click tv_dialog_auth_tip_ok");
        assertEquals("AuthActivity", top());
    }

    @Test
    public void freeConsultOpensTheChatOrTheCall() throws Exception {
        openStarDoctor(1, true);
        String screen = run("click rl_item_department_image_bg");
        assertEquals("P2PMessageActivity", top());
        assertTrue(screen.contains("\"王芳（20002）\""));
        assertTrue(screen.contains("\"图文聊天\""));
        run("back");
        screen = run("click rl_item_department_video_bg");
        assertEquals("AVChatActivity", top());
        assertTrue(screen.contains("\"王芳（20002）\""));
        assertTrue(screen.contains("\"视频通话\""));
    }

    @Test
    public void paidConsultOrdersByWeChatOrAlipayAndEndsUnpaid() throws Exception {
        openStarDoctor(0, true);
        // a paid consult opens the pay dialog first, not the call
        assertTrue(run("click rl_item_department_video_bg").contains("ll_dialog_pay_wx_bg"));
        String screen = run("click ll_dialog_pay_wx_bg");
        // once the order is placed the pay dialog is gone
        assertFalse(screen.contains("dialog:"));
        // the order is read from the newest logged answer, so it must be read before any other
        // request
        JSONObject order = lastServerAnswer().getJSONObject("data");
        assertFalse(order.getString("orderId").isEmpty());
        assertTrue(order.getString("prepayid").startsWith("wx"));
        // no WeChat on this phone: the SDK refuses the request
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // the dialog closed after WeChat, so the video consult is clicked again to reopen it
        // before Alipay
        run("click rl_item_department_video_bg", "click ll_dialog_pay_ali_bg");
        // params come URL-encoded and are decoded as UTF-8 before matching
        String params = URLDecoder.decode(lastServerAnswer().getJSONObject("data").getString("params"), StandardCharsets.UTF_8);
        // (?s) lets .* run across line breaks in params
        assertTrue(params.matches("(?s).*\"out_trade_no\":\"\\d+\".*"));
        // the amount is the 50.00 video price shown in the first department
        assertTrue(params.contains("\"total_amount\":\"50.00\""));
        // no Alipay either: the SDK answers that the payment failed
        String failed = "toast: " + string(R.string.alipay_003);
        // the SDK answers later, so the screen is read until the toast shows
        assertTrue(screenUntil(s -> s.contains(failed)).contains(failed));
        // left unpaid, the row still shows both prices and no timer
        assertTrue(run("screen").contains("[0] 广州仁和医院 | 内科 | 图文咨询 | " + string(R.string.doctor_list_020) + " | 视频咨询 | 50.00"));
    }

    @Test
    public void paidTimeCountsOnWhenTheListIsRedrawn() throws Exception {
        JSONObject seed = seed();
        // the seed already verifies the user, so openStarDoctor is not asked to verify
        seed.getJSONArray("users").getJSONObject(0).put("auth_status", "1");
        // 李明: the video consult paid in his first department ends in a minute, the text consult in his second in an hour
        seed.put("consult_orders", JSON.parseArray("[{\"user_id\": \"10001\", \"doctor_id\": \"20001\", \"hospital_id\": \"1\", "
                + "\"department_id\": \"101\", \"type\": \"1\", \"status\": 1, \"pay_hours_ago\": " + (86400 - 60) / 3600.0 + "}, "
                + "{\"user_id\": \"10001\", \"doctor_id\": \"20001\", \"hospital_id\": \"3\", \"department_id\": \"301\", "
                + "\"type\": \"0\", \"status\": 1, \"pay_hours_ago\": 23}]"));
        // (86400 - 60) / 3600.0 is about 23.983 hours ago, 60 s short of a day; 23 hours ago
        // leaves 3600 s of the day
        serveSeed(seed);
        long before = secondsLeft(openStarDoctor(0, false));
        // the first timer ends and the list is drawn again: the second goes on from where it was (less the second under way)
        mDevice.advance(Duration.ofSeconds(61));
        String screen = run("screen");
        assertTrue(screen.contains("[0] 广州仁和医院 | 内科 | 图文咨询 | " + string(R.string.doctor_list_020) + " | 视频咨询 | 50.00"));
        assertTrue(secondsLeft(screen) <= before - 60);
    }

    /** the time left on 李明's text consult in his second department */
    private static long secondsLeft(String screen) {
        // the hours group is optional: under an hour the time shows as mm:ss
        Matcher m = Pattern.compile("\\[1] 杭州济民医院 \\| 心血管内科 \\| 图文咨询 \\| .* \\| (\\d+:)?(\\d+):(\\d+) \\|").matcher(screen);
        assertTrue(m.find());
        // "1:00:00" gives 3600, "59:58" gives 3598
        return (m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace(":", "")) * 3600)
                + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
    }

    /** the server's last answer as the app logs it */
    private static JSONObject lastServerAnswer() {
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("HttpResponse");
        // the last HttpResponse log is the newest answer; with none logged this throws
        JSONObject answer = JSON.parseObject(answers.get(answers.size() - 1).msg);
        // errCode 0 is success, so a failed request stops the test here
        assertEquals(0, answer.getIntValue("errCode"));
        return answer;
    }
}
