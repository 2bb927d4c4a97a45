/*
 * Drives the wallet's exchange screen after a login. Before the exchange it shows the account's
 * 120 points. Saving without an address only shows a toast and stays open. Saving with an address
 * returns to the wallet with its score at zero and a 120-point coin record in the history. A
 * second exchange, with no points left, is refused.
 */
package com.priralor.hospital.sp.activity.personal.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** exchanging the wallet's points for coin */
public class CronActivityTest extends AppTestBase {

    /**
     * Starts WalletActivity over whatever is on top and returns what run prints for the screen
     * command.
     */
    private String openWallet() {
        mDevice.current().startActivity(new Intent(mDevice.current(), WalletActivity.class));
        return run("screen");
    }

    @Test
    public void pointsGoToTheGivenAddressAndNoPointsIsRefused() {
        launchToLogin();
        login("13800000000", "123456");
        openWallet();
        String screen = run("click tv_wallet_exchange");
        // The exchange screen fills the wallet_009 text with the account's whole balance, 120,
        // before anything is spent.
        assertTrue(screen.contains("tv_cron_point [TextView] \"" + string(R.string.wallet_009).replace("%1$s", "120") + "\""));
        // the server wants an address
        assertTrue(run("click tv_cron_save").contains("toast: " + string(R.string.wallet_017)));
        assertEquals("CronActivity", top());
        screen = run("type et_cron_address 0x52908400098527886E0F7030069857D2E4169EE7", "click tv_cron_save");
        assertTrue(screen.contains("toast: " + string(R.string.wallet_016)));
        assertEquals("WalletActivity", top());
        // the wallet reloads its points on return
        assertTrue(screen.contains("tv_score [TextView] \"0\""));
        screen = run("click ll_wallet_my_bg");
        // The history opens on its coin tab: the new record turns 120 points into 1.20, one
        // hundredth each, and keeps the raw 120 as its last column.
        assertTrue(screen.contains("[0] Cron：1.20 | " + string(R.string.wallet_018) + " | " + string(R.string.wallet_020) + " | 120"));
        // back leaves the history for the wallet. The second save has a zero balance to exchange,
        // so it gets the wallet_015 toast and the exchange screen stays on top.
        screen = run("back", "click tv_wallet_exchange", "click tv_cron_save");
        assertTrue(screen.contains("toast: " + string(R.string.wallet_015)));
        assertEquals("CronActivity", top());
    }
}
