/*
 * Opens one recommended goods from the shop tab and checks its detail fields. It then adds the
 * goods to the cart twice and confirms that the cart holds a single row with quantity 2.
 */
package com.priralor.hospital.sp.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class OTCDetailActivityTest extends AppTestBase {

    @Test
    public void showsGoodsAndAddsItToCart() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_otc");
        // Position 4 is the fifth recommended goods; its detail shows the name, price,
        // specification, maker, selling shop and description.
        String detail = run("item rv_otc_recommend_list_content 4");
        assertTrue(detail.contains("tv_otc_detail_name [TextView] \"云南白药气雾剂\""));
        assertTrue(detail.contains("tv_otc_detail_price [TextView] \"¥38.0\""));
        assertTrue(detail.contains("\"规格：85g+30g\""));
        assertTrue(detail.contains("\"厂家：云南白药集团股份有限公司\""));
        assertTrue(detail.contains("\"药店：广州仁和医院\""));
        assertTrue(detail.contains("活血散瘀，消肿止痛"));

        run("click tv_otc_detail_add_shopping_cart");
        // The first add goes unchecked; the second add shows the toast and, as the cart row shows,
        // raises the quantity to 2 rather than adding a second row.
        assertTrue(run("click tv_otc_detail_add_shopping_cart").contains("toast: " + string(R.string.otc_detail_007)));
        String cart = run("click iv_otc_detail_shopping_cart");
        assertEquals("ShoppingCartActivity", top());
        // The cart list numbers shop header rows and goods rows together, so the only goods sits
        // at [1] after its shop's row.
        assertTrue(cart.contains("[1] 云南白药气雾剂 | 85g+30g | 云南白药集团股份有限公司 | ¥38.0 | 2"));
    }
}
