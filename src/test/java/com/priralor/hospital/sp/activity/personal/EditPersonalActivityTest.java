/*
 * Edits the profile: the avatar from the gallery and then the camera, the nickname and the region.
 * It commits and checks both the personal tab and a reopened edit screen. Native graphics mode
 * gives the avatar bitmaps real pixels, so avatarIs can compare their centre colour. Each colour
 * check waits through screenUntil before asserting, because the avatar does not change at once.
 */
package com.priralor.hospital.sp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** the phone's gallery hands back a red picture, its camera takes a steel-blue photo */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPersonalActivityTest extends AppTestBase {

    /**
     * The colour of the gallery's picture; CAMERA is the camera photo's colour.
     */
    private static final int GALLERY = Color.rgb(205, 92, 92);
    private static final int CAMERA = Color.rgb(70, 130, 180);

    /** the avatar's centre is this colour (give or take the JPEG's rounding) */
    private boolean avatarIs(int id, int color) {
        // Any drawable that is not a BitmapDrawable, including none at all, counts as no match.
        Drawable drawable = ((ImageView) mDevice.current().findViewById(id)).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples the centre pixel and allows each channel to differ by up to 6; against GALLERY,
        // (200, 97, 92) matches but (198, 92, 92) does not.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) <= 6 && Math.abs(Color.green(pixel) - Color.green(color)) <= 6
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 6;
    }

    @Test
    public void newAvatarNameAndRegionShowOnReturn() throws Exception {
        launchToLogin();
        login("13800000000", "123456");
        String screen = run("click tv_home_tab_personal", "click rl_personal_setting");
        assertTrue(screen.contains("et_edit_personal_nickname [EditText] \"张三\""));
        assertTrue(screen.contains("tv_edit_personal_city [TextView] \"广东省广州市天河区\""));

        // The dump only reports the gallery result; the wait then gives the avatar time to change,
        // and the assert fails if it never did.
        assertTrue(run("click iv_edit_personal_avatar", "click tv_library_photo_album").contains("gallery: picked a photo"));
        screenUntil(s -> avatarIs(R.id.iv_edit_personal_avatar, GALLERY));
        assertTrue(avatarIs(R.id.iv_edit_personal_avatar, GALLERY));
        assertTrue(run("click iv_edit_personal_avatar", "click tv_library_photo_camera").contains("camera: took a photo"));
        screenUntil(s -> avatarIs(R.id.iv_edit_personal_avatar, CAMERA));
        assertTrue(avatarIs(R.id.iv_edit_personal_avatar, CAMERA));

        // the picker's first entries
        screen = run("type et_edit_personal_nickname 张小三", "click rl_edit_personal_city_bg", "click tv_dialog_address_ok");
        // The picker's text joins the parts with two spaces; the saved profile shows them with
        // none.
        assertTrue(screen.contains("tv_edit_personal_city [TextView] \"广东省  广州市  荔湾区\""));
        screen = run("click tv_edit_personal_commit");
        assertTrue(screen.contains("toast: " + string(R.string.edit_personal_009)));
        // Commit returns home, where the personal tab shows the new name and, once loaded, the
        // camera avatar.
        assertEquals("HomeActivity", top());
        assertTrue(screen.contains("tv_fragment_personal_name [TextView] \"张小三\""));
        screenUntil(s -> avatarIs(R.id.iv_fragment_personal_avatar, CAMERA));
        assertTrue(avatarIs(R.id.iv_fragment_personal_avatar, CAMERA));

        // Reopening reads the saved profile back: the new nickname and the new region.
        screen = run("click rl_personal_setting");
        assertTrue(screen.contains("et_edit_personal_nickname [EditText] \"张小三\""));
        assertTrue(screen.contains("tv_edit_personal_city [TextView] \"广东省广州市荔湾区\""));
    }
}
