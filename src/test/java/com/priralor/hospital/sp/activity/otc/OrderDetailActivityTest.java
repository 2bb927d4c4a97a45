/*
 * Checks the order screen that settling cart goods opens. It shows the default address and the
 * goods, and it can take a new address picked from the address list. It also refuses to pay once
 * the user has no address. settleOneGoods needs a logged-in home screen to start from.
 */
package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.address.AddressActivity;

import org.junit.Test;

public class OrderDetailActivityTest extends AppTestBase {

    /** 感冒灵颗粒 in the cart, selected and settled */
    private String settleOneGoods() {
        // Adds one goods, opens the cart and selects all, so settling takes just that goods; the
        // returned text is the order screen.
        run("click tv_home_tab_otc", "item rv_otc_recommend_list_content 1", "click tv_otc_detail_add_shopping_cart",
                "click tv_otc_detail_go_shopping_cart", "click ll_otc_shopping_cart_checked_all_bg");
        return run("click tv_shopping_cart_settle_accounts");
    }

    @Test
    public void showsDefaultAddressAndTakesAnother() {
        launchToLogin();
        login("13800000000", "123456");
        String order = settleOneGoods();
        assertTrue(order.contains("tv_otc_order_detail_name [TextView] \"张三 13800000000\""));
        assertTrue(order.contains("\"广东省广州市天河区天河路 385 号 1203 室\""));
        assertTrue(order.contains("感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 1"));

        // Adds a second address from the order screen. The region picker is confirmed without
        // scrolling, so the region is the picker's first province, city and district, followed by
        // the typed detail.
        run("click rl_otc_order_detail_addressee_bg", "click ll_address_add_bg", "type et_address_edit_name 李四",
                "type et_address_edit_phone 13900001111", "click rl_address_edit_address_bg", "click tv_dialog_address_ok",
                "type et_address_edit_address_detail 龙津西路 8 号", "click tv_address_save");
        // The new address is the list's second row; picking it returns to the order, which now
        // shows its name, phone and full address.
        order = run("item lv_address_content 1");
        assertEquals("OrderDetailActivity", top());
        assertTrue(order.contains("tv_otc_order_detail_name [TextView] \"李四 13900001111\""));
        assertTrue(order.contains("\"广东省广州市荔湾区龙津西路 8 号\""));
    }

    @Test
    public void payingWithoutAnAddressIsRefused() {
        launchToLogin();
        login("13800000000", "123456");
        // the only address deleted
        mDevice.current().startActivity(new Intent(mDevice.current(), AddressActivity.class));
        // The account starts with one address; opening it and pressing the title bar's right text
        // removes it, after which back lands on home.
        assertTrue(run("screen").contains("lv_address_content list 1 items"));
        run("item lv_address_content 0", "click tv_common_right_text");
        assertTrue(run("back").contains("activity: HomeActivity"));

        String order = settleOneGoods();
        // With no address, the name field shows the no-address string, and confirming shows the
        // same string as a toast and stays on the order screen.
        assertTrue(order.contains("tv_otc_order_detail_name [TextView] \"" + string(R.string.pay_004) + "\""));
        assertTrue(run("click tv_order_detail_ok").contains("toast: " + string(R.string.pay_004)));
        assertEquals("OrderDetailActivity", top());
    }
}
