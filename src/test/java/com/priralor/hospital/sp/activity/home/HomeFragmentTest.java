/*
 * Checks the home tab right after login: the star-doctor list and its first row, the banner's
 * pager with three slides, and that a tapped doctor opens their detail. servedPicture decides
 * whether the first slide already holds the downloaded picture by comparing the bitmap's size with
 * the view's, and screenUntil keeps redrawing until it does.
 */
package com.priralor.hospital.sp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void bannerAndStarDoctorsLoadAndADoctorOpensTheirDetail() throws Exception {
        launchToLogin();
        String screen = login("13800000000", "123456");
        assertTrue(screen.contains("rlv_fragment_home_content list 4 items"));
        assertTrue(screen.contains("[0] 李明 | 主任医师 | 内科 | 擅长：高血压、糖尿病、冠心病 | 128"));
        // The banner holds its ViewPager as its first child, so the slides are read from the pager
        // directly.
        ViewPager pager = (ViewPager) ((ViewGroup) mDevice.current().findViewById(R.id.xbr_home_image)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView slide = (ImageView) pager.getChildAt(0);
        screenUntil(s -> servedPicture(slide));
        assertTrue(servedPicture(slide));
        // star doctors 20001, 20002, 20005, 20009
        assertTrue(run("item rlv_fragment_home_content 2").contains("tv_doctor_detail_name [TextView] \"赵敏 医生\""));
        assertEquals("DoctorDetailActivity", top());
    }

    /** the slide shows the server's picture cut to its size (the placeholder keeps its own size) */
    private static boolean servedPicture(ImageView slide) {
        // Until the picture arrives the slide may hold a drawable that is not a bitmap, and that
        // counts as not served.
        if (!(slide.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        BitmapDrawable picture = (BitmapDrawable) slide.getDrawable();
        return picture.getBitmap().getWidth() == slide.getWidth() && picture.getBitmap().getHeight() == slide.getHeight();
    }
}
