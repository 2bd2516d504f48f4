/*
 * Tests the business-authorisation upload and its status screen, using the server, ok and
 * openStarted inherited from UserScreenTest. pickPhoto answers a screen's photo dialog with a
 * small PNG written to disk, for both the camera path and the other path, and CompanyVerifyTest
 * reuses it. The first test checks three things in turn: submitting without a photo is refused,
 * picking a photo uploads it, and the apply request carries the resulting address before the
 * status screen opens. The second test opens the status screen in a failed state and checks what
 * its reupload button passes on.
 */
package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Business authentication: the authorisation photo is uploaded and the authentication applied for; its status screen. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAuthenTest extends UserScreenTest {

    /** Picks an image from the album through the photo dialog of the screen. */
    static void pickPhoto(Activity screen, int item) throws Exception {
        // The latest dialog must be the photo dialog the caller has just opened. item picks an
        // entry by position, and the next started activity-for-result is the request that entry
        // produced.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        // A capture request names its own output file, so the image is written there, under the
        // app's external pictures folder with the same last path segment. Any other request uses
        // the cache file.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // The camera writes where the app's FileProvider points it: a file of the pictures folder.
            Uri shared = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), shared.getLastPathSegment());
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 16x16 ARGB_8888 bitmap compressed to PNG gives the screen a real image file to
            // read.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for the same request intent, with the file's URI as data, the way a
        // picker returns its result.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void photoIsUploadedThenAuthenticationApplied() throws Exception {
        Session.merchant(3001, 22);
        server.reply("/queryRealNameDocument", ok("{\"licenseCode\":\"91330100\"}"))
                .reply("/uploadToAliyunOSS", ok("{\"url\":\"auth/letter.png\"}"))
                .reply("/settle/auth/apply", ok("true"));
        ARouter.getInstance().build("/hualalapay_user/business_authen").navigation();
        Activity screen = openStarted();

        // Submitting before any upload is refused, with a toast about the empty authorisation
        // address.
        CompanyVerifyTest.tap(screen, R.id.mSubmitBn);
        assertEquals("业务授权书地址为空,请重新上传", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.mTakePicturFl).performClick();
        // Picking entry 1 is expected to trigger the upload request.
        pickPhoto(screen, 1);
        assertNotNull(server.lastRequest("/uploadToAliyunOSS"));

        CompanyVerifyTest.tap(screen, R.id.mSubmitBn);
        // The relative url from the upload reply is expected in the apply body, joined onto a
        // resource host.
        assertTrue(server.lastRequest("/settle/auth/apply").body.contains("http://res.paysite.example/auth/letter.png"));
        assertTrue(screen.isFinishing());
        // Once the upload screen finishes, the next started screen is expected to be the status
        // screen in its verifying state.
        Activity status = openStarted();
        assertEquals("BusinessAuthenStatusActivity", status.getClass().getSimpleName());
        assertEquals(View.VISIBLE, status.findViewById(R.id.mBusinessVerifyingLL).getVisibility());
    }

    @Test
    public void failedStatusShowsReasonAndReuploadsTheLastDocument() throws Exception {
        Session.merchant(3001, 22);
        server.reply("/settle/auth/check", ok("{\"authState\":2,\"imageURL\":\"http://res.example/old.png\",\"description\":\"请重新上传\"}"));
        // The state 2 and the failure reason come from the route extras, and the reason is shown
        // as given. The check reply supplies imageURL and description, which the reupload intent
        // is expected to carry.
        ARouter.getInstance().build("/hualalapay_user/business_auth_status")
                .withInt("business_auth_status", 2).withString("business_auth_fail_reason", "公章不清晰").navigation();
        Activity status = openStarted();
        assertEquals(View.GONE, status.findViewById(R.id.mBusinessVerifyingLL).getVisibility());
        assertEquals("公章不清晰", ((TextView) status.findViewById(R.id.tv_verify_fail_reason)).getText().toString());

        status.findViewById(R.id.mReUploadBn).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://res.example/old.png", upload.getStringExtra("business_authen_url"));
        assertEquals("请重新上传", upload.getStringExtra("business_authen_description"));
    }
}
