/*
 * Checks the two ways the OTC list is filled. A hospital's detail page opens it for that
 * hospital's goods. An intent with a keyword extra, started on the current activity, opens it for
 * goods whose names hold the keyword.
 */
package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

public class OTCListActivityTest extends AppTestBase {

    @Test
    public void listsGoodsOfHospitalAndOfKeyword() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_medicine", "item rlv_fragment_medicine_hospital_content 0");
        // 广州仁和医院: goods 1, 2, 4, 6, 9
        String list = run("click tv_hospital_detail_otc");
        assertEquals("OTCListActivity", top());
        // Five goods belong to the first hospital, and they all fit on one page.
        assertTrue(list.contains("xrv_otc_list_content list 5 items"));

        // nothing in the app opens the list with a keyword yet: started as a search would
        mDevice.current().startActivity(new Intent(mDevice.current(), OTCListActivity.class).putExtra("keyword", "颗粒"));
        // The screen command only reads the dump once the new list is on top; three goods match
        // the keyword, and a goods without it is asserted absent.
        list = run("screen");
        assertTrue(list.contains("xrv_otc_list_content list 3 items"));
        assertTrue(list.contains("板蓝根颗粒") && list.contains("感冒灵颗粒") && list.contains("小柴胡颗粒"));
        assertFalse(list.contains("健胃消食片"));
    }
}
