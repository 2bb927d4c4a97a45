/*
 * Covers the frequent-medicine list and the add screen reached from it. The list is started
 * directly after login. It pages from ten rows to twelve, filters by a search sent with the
 * keyboard's action key, and removes rows; medicines added on the add screen appear when going
 * back. The last test points the app.server system property at an unreachable port for one
 * refresh, then restores mServer's port. This shows that a failed refresh does not lose the paging
 * position.
 */
package com.priralor.hospital.sp.activity.personal.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** the user's frequent medicines */
public class MedicineOftenActivityTest extends AppTestBase {

    private String openFrequent() {
        launchToLogin();
        login("13800000000", "123456");
        mDevice.current().startActivity(new Intent(mDevice.current(), MedicineOftenActivity.class));
        return run("screen");
    }

    @Test
    public void listPagesSearchesAndRemovesAMedicine() {
        assertTrue(openFrequent().contains("xrv_medicine_often_content list 10 items"));
        // The second page brings the last two, for 12 in all.
        assertTrue(run("more xrv_medicine_often_content").contains("xrv_medicine_often_content list 12 items"));
        String screen = run("type et_medicine_often_search_content 胶囊", "ime et_medicine_often_search_content");
        assertTrue(screen.contains("xrv_medicine_often_content list 4 items"));
        assertTrue(screen.contains("[0] 阿莫西林胶囊 | 0.25g*24粒 | 华北制药股份有限公司"));
        screen = run("click tv_item_medicine_often_del");
        assertTrue(screen.contains("toast: " + string(R.string.medicine_often_013)));
        assertTrue(screen.contains("xrv_medicine_often_content list 3 items"));
        // Searching again after the removal asks the server afresh, and the removed medicine stays
        // gone.
        screen = run("ime et_medicine_often_search_content");
        assertTrue(screen.contains("xrv_medicine_often_content list 3 items"));
        assertFalse(screen.contains("阿莫西林胶囊"));
    }

    @Test
    public void aMedicineAddedFromTheMedicineListAppearsOnReturn() {
        openFrequent();
        assertTrue(run("click iv_common_right").contains("tv_common_title [TextView] \"" + string(R.string.medicine_often_003) + "\""));
        // 阿莫西林胶囊 is frequent already: the server says so
        assertTrue(run("click tv_item_medicine_add").contains("toast: 已在常用药品中"));
        String screen = run("type et_medicine_add_search_content 板蓝根", "ime et_medicine_add_search_content");
        assertTrue(screen.contains("xrv_medicine_add_content list 1 items"));
        assertTrue(screen.contains("[0] 板蓝根颗粒 | 10g*20袋 | 广州白云山和记黄埔中药有限公司 | " + string(R.string.medicine_often_014)));
        screen = run("click tv_item_medicine_add");
        assertTrue(screen.contains("toast: " + string(R.string.medicine_often_012)));
        // After adding, the row's last cell changes from medicine_often_014 to medicine_often_015.
        assertTrue(screen.contains("[0] 板蓝根颗粒 | 10g*20袋 | 广州白云山和记黄埔中药有限公司 | " + string(R.string.medicine_often_015)));
        screen = run("back");
        assertEquals("MedicineOftenActivity", top());
        assertTrue(screen.contains("[0] 板蓝根颗粒 | 10g*20袋 | 广州白云山和记黄埔中药有限公司"));
    }

    @Test
    public void aFailedRefreshLeavesTheNextPageToLoad() {
        openFrequent();
        assertTrue(run("click iv_common_right").contains("xrv_medicine_add_content list 10 items"));
        // no network for the refresh
        System.setProperty("app.server", "http://127.0.0.1:1");
        run("refresh xrv_medicine_add_content");
        System.setProperty("app.server", "http://127.0.0.1:" + mServer.getPort());
        // pages 2 and 3: all 28 medicines, none twice
        assertTrue(run("more xrv_medicine_add_content", "more xrv_medicine_add_content").contains("xrv_medicine_add_content list 28 items"));
    }
}
