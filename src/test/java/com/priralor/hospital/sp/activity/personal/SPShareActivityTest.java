/*
 * Opens the share screen and checks the invitation code, the single invited user and the QR code
 * image.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class SPShareActivityTest extends AppTestBase {

    @Test
    public void showsTheCodeTheQrCodeAndTheInvitedUsers() {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_personal", "click rl_personal_share");
        assertTrue(screen.contains("tv_share_invitation_code [TextView] \"6FJY3W\""));
        assertTrue(screen.contains("rlv_share_friend list 1 items"));
        assertTrue(screen.contains("[0] 李娜 |"));
        // The QR code is checked only for being a bitmap with a non-zero width, not for what it
        // encodes.
        Drawable qrCode = ((ImageView) mDevice.current().findViewById(R.id.iv_share_qr_code)).getDrawable();
        assertTrue(qrCode instanceof BitmapDrawable && ((BitmapDrawable) qrCode).getBitmap().getWidth() > 0);
    }
}
