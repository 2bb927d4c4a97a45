/*
 * Covers the address list and its edit screen: adding, editing, deleting, refusing empty fields
 * and keeping exactly one default address. Each test logs in, starts AddressActivity directly,
 * feeds run commands and searches the returned screen text. List rows appear as "[index] name
 * phone | 默认 | address", where the 默认 segment marks the default. count tallies those markers, so a
 * test can show there is one default and not two.
 */
package com.priralor.hospital.sp.activity.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class AddressActivityTest extends AppTestBase {

    /** opened as the personal tab will open it (that tab is not built yet) */
    private String openAddresses() {
        launchToLogin();
        login("13800000000", "123456");
        mDevice.current().startActivity(new Intent(mDevice.current(), AddressActivity.class));
        return run("screen");
    }

    private static int count(String screen, String text) {
        // split with limit -1 keeps trailing empty strings, so a match at the very end still adds
        // a piece, and the number of matches is pieces minus one. For example, "a|b|" split on
        // "\|" gives three pieces, so two matches. text is a regular expression, which is why
        // callers escape the bars.
        return screen.split(text, -1).length - 1;
    }

    @Test
    public void addsEditsAndDeletesAnAddress() {
        String list = openAddresses();
        assertTrue(list.contains("lv_address_content list 1 items"));
        assertTrue(list.contains("[0] 张三 13800000000 | 默认 | 广东省广州市天河区天河路 385 号 1203 室"));

        run("click ll_address_add_bg", "type et_address_edit_name 李四", "type et_address_edit_phone 13900001111",
                "click rl_address_edit_address_bg");
        // the picker's first entries
        assertTrue(run("click tv_dialog_address_ok").contains("tv_address_edit_address [TextView] \"广东省  广州市  荔湾区\""));
        // Turning the default switch on for the new address before saving moves the default marker
        // from row 0 to row 1.
        list = run("type et_address_edit_address_detail 龙津西路 8 号", "click rl_address_edit_default_bg", "click tv_address_save");
        assertTrue(list.contains("toast: " + string(R.string.address_019)));
        assertTrue(list.contains("[1] 李四 13900001111 | 默认 | 广东省广州市荔湾区龙津西路 8 号"));
        assertEquals(1, count(list, "\\| 默认 \\|"));

        String edit = run("item lv_address_content 1");
        assertTrue(edit.contains("tv_common_title [TextView] \"" + string(R.string.address_005) + "\""));
        assertTrue(edit.contains("et_address_edit_name [EditText] \"李四\""));
        // On the edit screen the chosen region is shown joined with no spaces, unlike the picker's
        // double-spaced result.
        assertTrue(edit.contains("tv_address_edit_address [TextView] \"广东省广州市荔湾区\""));
        list = run("type et_address_edit_address_detail 龙津西路 9 号", "click tv_address_save");
        assertTrue(list.contains("toast: " + string(R.string.address_020)));
        assertTrue(list.contains("[1] 李四 13900001111 | 默认 | 广东省广州市荔湾区龙津西路 9 号"));

        // On the edit screen, tv_common_right_text deletes the address being edited.
        list = run("item lv_address_content 1", "click tv_common_right_text");
        assertTrue(list.contains("toast: " + string(R.string.address_018)));
        assertTrue(list.contains("lv_address_content list 1 items"));
        // the default deleted: the one left is the default
        assertTrue(list.contains("[0] 张三 13800000000 | 默认 |"));
    }

    @Test
    public void emptyFieldIsRefused() {
        openAddresses();
        // Each save is refused with its own toast, in field order: name, then phone, then region.
        // The screen stays on AddressEditActivity throughout.
        assertTrue(run("click ll_address_add_bg", "click tv_address_save").contains("toast: " + string(R.string.address_008)));
        assertTrue(run("type et_address_edit_name 李四", "click tv_address_save").contains("toast: " + string(R.string.address_010)));
        assertTrue(run("type et_address_edit_phone 13900001111", "click tv_address_save").contains("toast: " + string(R.string.address_012)));
        assertEquals("AddressEditActivity", top());
    }

    @Test
    public void exactlyOneDefaultWhenDefaultIsTurnedOffOrAddedWithout() {
        openAddresses();
        // the only address cannot stop being the default
        String list = run("item lv_address_content 0", "click rl_address_edit_default_bg", "click tv_address_save");
        assertTrue(list.contains("[0] 张三 13800000000 | 默认 |"));
        list = run("click ll_address_add_bg", "type et_address_edit_name 李四", "type et_address_edit_phone 13900001111",
                "click rl_address_edit_address_bg", "click tv_dialog_address_ok", "click tv_address_save");
        assertTrue(list.contains("[1] 李四 13900001111 | 广东省广州市荔湾区"));
        assertEquals(1, count(list, "\\| 默认 \\|"));
        // turned off on the default: the other one takes it
        list = run("item lv_address_content 0", "click rl_address_edit_default_bg", "click tv_address_save");
        assertTrue(list.contains("[0] 张三 13800000000 | 广东省广州市天河区"));
        assertTrue(list.contains("[1] 李四 13900001111 | 默认 |"));
    }
}
