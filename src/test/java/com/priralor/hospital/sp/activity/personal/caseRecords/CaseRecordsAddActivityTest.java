/*
 * Covers adding a user's own case record. The first test reaches the add screen through the myself
 * tab, takes one photo with the camera and one from the album, picks diseases so that their
 * departments are filled in, and commits. The record then shows after a refresh and opens on its
 * two photos. The second test checks the refusals when a photo or a disease is missing.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.R;

import org.junit.Test;

/** adding my own record: photos from the camera or the album, the diseases and their departments */
public class CaseRecordsAddActivityTest extends AppTestBase {

    private String openAdd() {
        launchToLogin();
        login("13800000000", "123456");
        run("click tv_home_tab_personal", "click rl_personal_order", "click tv_case_records_myself");
        return run("click ll_case_records_add_bg");
    }

    @Test
    public void addsARecordWithPhotosAndDiseases() {
        openAdd();
        assertEquals("CaseRecordsAddActivity", top());
        // The add-photo button first opens a chooser, whose camera and album options are what the
        // next steps click.
        assertTrue(run("click iv_case_records_add_photo").contains("tv_library_photo_camera"));
        String screen = run("click tv_library_photo_camera");
        assertTrue(screen.contains("camera: took a photo"));
        assertTrue(screen.contains("gv_case_records_add_photos list 1 items"));
        screen = run("click iv_case_records_add_photo", "click tv_library_photo_album");
        assertTrue(screen.contains("gallery: picked a photo"));
        assertTrue(screen.contains("gv_case_records_add_photos list 2 items"));

        // Picking disease rows 0 and 2 fills both the disease text and the combined departments of
        // the two, in the order shown below.
        run("click rl_case_records_add_patient_bg", "item xrv_case_records_offices_content 0", "item xrv_case_records_offices_content 2");
        screen = run("click tv_common_right_text");
        assertEquals("CaseRecordsAddActivity", top());
        assertTrue(screen.contains("tv_case_records_add_patient [TextView] \"高血压, 感冒\""));
        assertTrue(screen.contains("tv_case_records_add_offices [TextView] \"内科, 心血管内科, 中医内科, 呼吸内科\""));

        screen = run("click tv_case_records_add_commit");
        assertTrue(screen.contains("toast: " + string(R.string.case_records_005)));
        assertEquals("CaseRecordsActivity", top());
        // the list shows it once pulled down; it opens on its photos
        screen = run("refresh xrv_case_records_case_content");
        assertTrue(screen.contains("xrv_case_records_case_content list 1 items"));
        assertTrue(screen.contains("自己上传：张三"));
        screen = run("click ll_item_case_records_content_bg");
        assertEquals("CaseRecordsDetailActivity", top());
        assertTrue(screen.contains("gv_case_records_detail_photos list 2 items"));
    }

    @Test
    public void noPhotoOrNoDiseaseIsRefused() {
        openAdd();
        assertTrue(run("click tv_case_records_add_commit").contains("toast: " + string(R.string.case_records_006)));
        assertEquals("CaseRecordsAddActivity", top());
        // Confirming the disease screen with nothing picked is refused there, so the disease
        // picker stays in front.
        assertTrue(run("click rl_case_records_add_patient_bg", "click tv_common_right_text")
                .contains("toast: " + string(R.string.case_records_009)));
        assertEquals("CaseRecordsDiseaseActivity", top());
    }
}
