/*
 * Loads the shop tab and checks its three lists: five brands, five categories and six recommended
 * goods. A brand or category entry opens the OTC list filtered to it, and a recommended item opens
 * its detail. Back returns to the tab between steps, so the positions used stay the tab's own.
 */
package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

public class OTCTabTest extends AppTestBase {

    @Test
    public void loadsShopAndOpensBrandTypeAndRecommendedGoods() {
        launchToLogin();
        login("13800000000", "123456");
        String tab = run("click tv_home_tab_otc");
        assertTrue(tab.contains("rgv_otc_brand_list_content list 5 items"));
        assertTrue(tab.contains("rgv_otc_list_content list 5 items"));
        assertTrue(tab.contains("rv_otc_recommend_list_content list 6 items"));
        // The tab's recommended rows show only the name and the price.
        assertTrue(tab.contains("[0] 板蓝根颗粒 | ¥15.8"));

        // 品牌 白云山: goods 1, 3, 12
        String list = run("item rgv_otc_brand_list_content 0");
        assertEquals("OTCListActivity", top());
        assertTrue(list.contains("xrv_otc_list_content list 3 items"));
        assertTrue(list.contains("小柴胡颗粒") && list.contains("维生素C咀嚼片"));

        // 分类 肠胃消化: goods 4, 11
        run("back");
        // Position 1 is the second category; its list holds two goods.
        list = run("item rgv_otc_list_content 1");
        assertTrue(list.contains("xrv_otc_list_content list 2 items"));
        assertTrue(list.contains("健胃消食片") && list.contains("胃康灵胶囊"));

        run("back");
        // Position 3 is the fourth recommended goods, and it opens the detail screen.
        String detail = run("item rv_otc_recommend_list_content 3");
        assertEquals("OTCDetailActivity", top());
        assertTrue(detail.contains("tv_otc_detail_name [TextView] \"六味地黄丸\""));
    }
}
