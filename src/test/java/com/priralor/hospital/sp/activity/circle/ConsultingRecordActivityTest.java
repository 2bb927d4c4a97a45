package com.priralor.hospital.sp.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

/** the consultation records of the circle tab: the recent chats */
public class ConsultingRecordActivityTest extends AppTestBase {

    @Test
    public void aDoctorsChatOpensTheirDetailAndAnotherOpensTheChat() throws Exception {
        // Called before launch because it restarts the server the app talks to.
        serveVerified();
        launchToLogin();
        login("13800000000", "123456");
        // a free text consult with 王芳 (20002) makes a chat with a doctor
        run("item rlv_fragment_home_content 1", "click rl_item_department_image_bg", "back", "back");
        // a chat with the patient 王小红 (10002) and a team chat
        NIMClient.getService(MsgService.class).createEmptyRecentContact("10002", SessionTypeEnum.P2P, 0, 0, true);
        NIMClient.getService(MsgService.class).createEmptyRecentContact("30001", SessionTypeEnum.Team, 0, 0, true);

        // Newest first: the team chat was made last, then the patient chat, and 王芳's consult came
        // first. The team chat shows its id 30001 as its name.
        String screen = run("click tv_home_tab_circle", "click tv_home_circle_record");
        assertTrue(screen.contains("lv_recent_contacts list 3 items"));
        assertTrue(screen.contains("[0] 30001"));
        assertTrue(screen.contains("[1] 王小红"));
        assertTrue(screen.contains("[2] 王芳"));
        screen = run("item lv_recent_contacts 1");
        assertEquals("P2PMessageActivity", top());
        assertTrue(screen.contains("\"10002\""));
        // the chat just opened comes first
        assertTrue(run("back").contains("[0] 王小红"));
        // After opening 王小红 she moves to row 0, so row 1 is now the team chat.
        run("item lv_recent_contacts 1");
        assertEquals("TeamMessageActivity", top());
        // 王芳 is still row 2, and a doctor's chat opens the detail page, not a chat.
        screen = run("back", "item lv_recent_contacts 2");
        assertEquals("DoctorDetailActivity", top());
        assertTrue(screen.contains("tv_doctor_detail_name [TextView] \"王芳 医生\""));
    }
}
