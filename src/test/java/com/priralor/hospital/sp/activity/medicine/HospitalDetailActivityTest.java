/*
 * Opens the first star hospital from the medicine tab and checks its detail screen and the three
 * lists it leads to: departments and their doctors, medicines, and OTC goods. Graphics run
 * natively so the logo holds real pixels. The test fetches the same picture from the server and
 * waits until the logo's centre pixel matches it, which tells the loaded picture from the
 * placeholder.
 */
package com.priralor.hospital.sp.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

/** real pixels, to tell the hospital's picture from the placeholder */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalDetailActivityTest extends AppTestBase {

    /** 明星医院第一项：广州仁和医院 */
    private String openHospitalDetail() {
        launchToLogin();
        login("13800000000", "123456");
        return run("click tv_home_tab_medicine", "item rlv_fragment_medicine_hospital_content 0");
    }

    /**
     * Reads the centre pixel of the logo's bitmap. The cast throws if the logo holds anything
     * other than a BitmapDrawable.
     */
    private int logoPixel() {
        ImageView logo = mDevice.current().findViewById(R.id.iv_hospital_detail_avatar);
        Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void showsLogoNamePhoneAddressAndDescription() throws Exception {
        String screen = openHospitalDetail();
        assertTrue(screen.contains("tv_common_title [TextView] \"医院详情\""));
        assertTrue(screen.contains("tv_hospital_detail_name [TextView] \"广州仁和医院\""));
        assertTrue(screen.contains("tv_hospital_detail_phone [TextView] \"020-38861200\""));
        assertTrue(screen.contains("tv_hospital_detail_address [TextView] \"广州市天河区天河路 368 号\""));
        assertTrue(screen.contains("tv_hospital_detail_describe [TextView] \"三级甲等综合医院"));
        Bitmap picture;
        // The expected pixel comes from the server's own copy of the picture, fetched from the
        // running server's port.
        try (InputStream in = new URL("http://127.0.0.1:" + mServer.getPort() + "/images/hospital1.png").openStream()) {
            picture = BitmapFactory.decodeStream(in);
        }
        int expected = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // screenUntil keeps redrawing until the pixels agree, and the assert after it fails the
        // test if they never did.
        screenUntil(s -> logoPixel() == expected);
        assertEquals(expected, logoPixel());
    }

    @Test
    public void departmentsOpenTheirDoctors() {
        openHospitalDetail();
        String screen = run("click rl_hospital_detail_doctor_bg");
        assertEquals("CaseRecordsOfficesActivity", top());
        assertTrue(screen.contains("xrv_case_records_offices_content list 3 items"));
        assertTrue(screen.contains("[0] 内科"));
        assertTrue(screen.contains("[2] 儿科"));
        // The first department opens a doctor list narrowed to this hospital and department, two
        // doctors here.
        screen = run("item xrv_case_records_offices_content 0");
        assertEquals("DoctorListActivity", top());
        assertTrue(screen.contains("xrv_doctor_list_content list 2 items"));
        assertTrue(screen.contains("[0] 李明 | 主任医师 | 医院：广州仁和医院 | 科室：内科"));
        assertTrue(screen.contains("[1] 刘洋"));
    }

    @Test
    public void listsItsMedicines() {
        openHospitalDetail();
        String screen = run("click rl_hospital_detail_medicine_bg");
        assertEquals("MedicineListActivity", top());
        assertTrue(screen.contains("[0] 阿莫西林胶囊"));
        // After one load-more the list holds 14 rows, and another load-more still shows a
        // medicine, not the footer, in row 13.
        assertTrue(run("more xrv_medicine_list_content").contains("xrv_medicine_list_content list 14 items"));
        assertTrue(run("more xrv_medicine_list_content").contains("[13] 复方甘草口服溶液"));
    }

    @Test
    public void listsItsOtcGoods() {
        openHospitalDetail();
        String screen = run("click tv_hospital_detail_otc");
        assertEquals("OTCListActivity", top());
        assertTrue(screen.contains("xrv_otc_list_content list 5 items"));
        assertTrue(screen.contains("[0] 板蓝根颗粒"));
        assertTrue(screen.contains("[2] 健胃消食片"));
    }
}
