/*
 * Checks the points wallet after a login. A first sign-in raises the score from 120 to 125,
 * switches the sign button to the wallet_007 text and leaves it unclickable, and all of this holds
 * after the wallet is reopened. The history, opened from the wallet, lists one coin record and
 * three point records and switches between them by its two tabs.
 */
package com.priralor.hospital.sp.activity.personal.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** the points wallet: sign-in and the history */
public class WalletActivityTest extends AppTestBase {

    private String openWallet() {
        mDevice.current().startActivity(new Intent(mDevice.current(), WalletActivity.class));
        return run("screen");
    }

    @Test
    public void signingInAddsTheDaysCreditsOnce() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = openWallet();
        assertTrue(screen.contains("tv_score [TextView] \"120\""));
        assertTrue(screen.contains("tv_wallet_sign [TextView] \"" + string(R.string.wallet_004) + "\""));
        screen = run("click tv_wallet_sign");
        assertTrue(screen.contains("toast: " + string(R.string.wallet_006)));
        assertTrue(screen.contains("tv_wallet_sign [TextView] \"" + string(R.string.wallet_007) + "\""));
        // Leaving and starting the wallet again makes it read the score anew, so 125 shows the
        // sign-in was kept, not only drawn on the old screen.
        run("back");
        screen = openWallet();
        assertTrue(screen.contains("tv_score [TextView] \"125\""));
        assertTrue(screen.contains("tv_wallet_sign [TextView] \"" + string(R.string.wallet_007) + "\""));
        // a tap does nothing now
        assertFalse(mDevice.current().findViewById(R.id.tv_wallet_sign).isClickable());
    }

    @Test
    public void historyShowsTheCoinAndThePointTabs() {
        launchToLogin();
        login("13800000000", "123456");
        openWallet();
        String screen = run("click ll_wallet_my_bg");
        assertEquals("ScoreActivity", top());
        assertTrue(screen.contains("rv_score_content list 1 items"));
        // The coin tab is shown first; its one record gives 0.30 for the 30 points the point tab
        // lists as spent, the same one-hundredth rate as the exchange test.
        assertTrue(screen.contains("[0] Cron：0.30 | " + string(R.string.wallet_016) + " | " + string(R.string.wallet_020) + " | 30"));
        screen = run("click ll_score_point_bg");
        assertTrue(screen.contains("rv_score_content list 3 items"));
        // Point records run newest first: the December exchange is row 0 and the November sign-up
        // reward row 2.
        assertTrue(screen.contains("[0] 兑换积分币 | 2026-12-01 09:05:33 | -30"));
        assertTrue(screen.contains("[2] 注册奖励 | 2026-11-02 10:15:00 | +100"));
        // Going back to the coin tab must show its single record again, not the three point rows.
        assertTrue(run("click ll_score_cron_bg").contains("rv_score_content list 1 items"));
    }
}
