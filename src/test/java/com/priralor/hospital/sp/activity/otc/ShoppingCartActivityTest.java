/*
 * Exercises a cart holding goods from two shops: selecting by goods, by shop and all at once,
 * changing quantities, deleting in edit mode and settling. The total counts only selected goods,
 * each price times its quantity, shown with two decimals. The cart list numbers shop rows and
 * goods rows together, so with two shops the goods sit at [1] and [3].
 */
package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class ShoppingCartActivityTest extends AppTestBase {

    /** 感冒灵颗粒 (广州仁和医院, ¥12.5) and 胃康灵胶囊 (杭州济民医院, ¥22.8) in the cart, the cart open */
    private String openCartWithTwoShops() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_otc", "item rv_otc_recommend_list_content 1", "click tv_otc_detail_add_shopping_cart", "back");
        return run("item rv_otc_recommend_list_content 5", "click tv_otc_detail_add_shopping_cart", "click tv_otc_detail_go_shopping_cart");
    }

    @Test
    public void selectsChangesDeletesAndSettles() {
        String cart = openCartWithTwoShops();
        assertTrue(cart.contains("[1] 感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 1"));
        assertTrue(cart.contains("[3] 胃康灵胶囊 | 0.4g*24粒 | 华润三九医药股份有限公司 | ¥22.8 | 1"));
        // Nothing is selected when the cart opens, so the total starts at zero.
        assertTrue(cart.contains("tv_otc_shopping_cart_price [TextView] \"¥0.00\""));

        // Selecting all gives 12.5 + 22.8 = 35.30.
        assertTrue(run("click ll_otc_shopping_cart_checked_all_bg").contains("\"¥35.30\""));
        // Plus on the first goods raises it to 2; with both still selected the total becomes 2 ×
        // 12.5 + 22.8 = 47.80.
        cart = run("click iv_shopping_cart_child_edit_add");
        assertTrue(cart.contains("感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 2"));
        assertTrue(cart.contains("\"¥47.80\""));
        // 广州仁和医院 unselected as a shop
        assertTrue(run("click ll_shopping_cart_group_background").contains("\"¥22.80\""));

        // Only the other shop's goods get settled: the order list holds its shop header and one
        // goods row, two items in all, and leaves out the deselected goods.
        String order = run("click tv_shopping_cart_settle_accounts");
        assertEquals("OrderDetailActivity", top());
        assertTrue(order.contains("elv_otc_order_detail_goods list 2 items"));
        assertTrue(order.contains("[0] 杭州济民医院"));
        assertFalse(order.contains("感冒灵颗粒"));

        // Back in the cart the selection still stands. Delete in edit mode removes the selected
        // goods with a toast, leaving the first shop's header and its goods at quantity 2.
        run("back", "click tv_otc_shopping_cart_edit");
        cart = run("click tv_shopping_cart_delete");
        assertTrue(cart.contains("toast: " + string(R.string.oct_021)));
        assertTrue(cart.contains("elv_otc_shopping_cart list 2 items"));
        assertTrue(cart.contains("感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 2"));
        assertFalse(cart.contains("胃康灵胶囊"));
    }

    @Test
    public void totalIsExactToTheCent() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_otc", "item rv_otc_recommend_list_content 2", "click tv_otc_detail_add_shopping_cart", "click tv_otc_detail_go_shopping_cart");
        // Two plus clicks take the quantity from 1 to 3 before selecting all.
        String cart = run("click iv_shopping_cart_child_edit_add", "click iv_shopping_cart_child_edit_add", "click ll_otc_shopping_cart_checked_all_bg");
        assertTrue(cart.contains("健胃消食片 | 0.8g*32片 | 江中药业股份有限公司 | ¥9.9 | 3"));
        // 3 × 9.9 must show as 29.70; plain double arithmetic gives 29.700000000000003, so the
        // shown total must be exact to the cent.
        assertTrue(cart.contains("tv_otc_shopping_cart_price [TextView] \"¥29.70\""));
    }

    @Test
    public void settlingWithNothingSelectedSaysSo() {
        openCartWithTwoShops();
        // With nothing selected, settling shows a toast and the cart stays on top.
        assertTrue(run("click tv_shopping_cart_settle_accounts").contains("toast: " + string(R.string.oct_020)));
        assertEquals("ShoppingCartActivity", top());
    }

    @Test
    public void quantityStopsAtOne() {
        openCartWithTwoShops();
        // Minus at quantity 1 leaves the quantity at 1.
        assertTrue(run("click iv_shopping_cart_child_edit_sub").contains("感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 1"));
        // reopened: still in the server's cart
        String cart = run("back", "click tv_otc_detail_go_shopping_cart");
        // Back returns to the detail page the cart came from, and its go-to-cart button loads the
        // cart again.
        assertTrue(cart.contains("感冒灵颗粒 | 10g*9袋 | 华润三九医药股份有限公司 | ¥12.5 | 1"));
    }
}
