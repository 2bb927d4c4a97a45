package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class OTCPayActivityTest extends AppTestBase {

    /** 感冒灵颗粒 and 胃康灵胶囊 in the cart; the cart open on 胃康灵胶囊's detail */
    private void openCart() {
        launchToLogin();
        login("13800000000", "123456");
        // Back returns to the tab so the second good can be picked. The cart is opened from the
        // second detail, which is why reopenCart expects that detail on top.
        run("click tv_home_tab_otc", "item rv_otc_recommend_list_content 1", "click tv_otc_detail_add_shopping_cart", "back");
        run("item rv_otc_recommend_list_content 5", "click tv_otc_detail_add_shopping_cart", "click tv_otc_detail_go_shopping_cart");
    }

    /** the cart as the server has it now */
    private String reopenCart() {
        // After two backs the detail screen must be on top, so the cart opened next is loaded
        // anew.
        run("back", "back");
        assertEquals("OTCDetailActivity", top());
        return run("click tv_otc_detail_go_shopping_cart");
    }

    @Test
    public void wechatPayRecordsOrderOfSelectedGoods() {
        openCart();
        // The first child checkbox selects only the first good, so the total to pay is its ¥12.50
        // alone.
        run("click iv_shopping_cart_child_checked", "click tv_shopping_cart_settle_accounts");
        String pay = run("click tv_order_detail_ok");
        assertEquals("OTCPayActivity", top());
        assertTrue(pay.contains("tv_pay_money [TextView] \"¥12.50\""));

        // Cleared so that only log lines from this pay attempt are matched.
        ShadowLog.clear();
        run("click tv_pay");
        // no WeChat on this phone: the SDK refuses the request, the order stays unpaid
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertEquals("OTCPayActivity", top());

        // The ordered good leaves the cart even though it stays unpaid; the unselected one stays
        // with quantity 1.
        String cart = reopenCart();
        assertFalse(cart.contains("感冒灵颗粒"));
        assertTrue(cart.contains("胃康灵胶囊 | 0.4g*24粒 | 华润三九医药股份有限公司 | ¥22.8 | 1"));
    }

    @Test
    public void alipayRecordsOrderAndEndsUnpaid() throws InterruptedException {
        openCart();
        // Select-all settles both goods: 12.50 + 22.80 = 35.30.
        run("click ll_otc_shopping_cart_checked_all_bg", "click tv_shopping_cart_settle_accounts", "click tv_order_detail_ok");
        assertTrue(run("screen").contains("tv_pay_money [TextView] \"¥35.30\""));
        run("click rl_pay_ali_bg", "click tv_pay");
        // the SDK answers from its own thread; no Alipay app here: payment failed
        String failed = "toast: " + string(R.string.alipay_003);
        // Polls screens because the toast is posted from the SDK's thread; a single check right
        // after the click could miss it.
        assertTrue(screenUntil(s -> s.contains(failed)).contains(failed));

        // Both goods were ordered, so the cart comes back empty.
        assertTrue(reopenCart().contains("elv_otc_shopping_cart list 0 items"));
    }
}
