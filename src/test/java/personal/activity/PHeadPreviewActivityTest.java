/*
 * Checks a student changing their own avatar: profile row, then preview, then gallery pick from a
 * long-press sheet, then the system crop, then upload, then the refreshed profile. The activity
 * results the Android framework would deliver are fed in by hand with receiveResult. Real PNGs are
 * written for the picked and cropped files. Standard output is teed into a buffer, so the upload
 * line printed by the server can be checked.
 */
package personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import support.AppTestCase;

/** J30: the user changes their own avatar from the profile screen. */
public class PHeadPreviewActivityTest extends AppTestCase {

    @Test
    public void studentChangesAvatarFromGallery() throws Exception {
        // Every byte written to System.out still goes to the real console and is also copied into
        // serverLog. The finally block restores the original stream so later tests are unaffected.
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.write(b);
            }
        }, true));
        try {
            signIn("student");
            ActivityController<PInfoActivity> infoController = Robolectric.buildActivity(PInfoActivity.class).setup();
            PInfoActivity info = infoController.get();
            info.findViewById(R.id.vUserHeader).performClick();
            // The preview is started for a result. That same intent is used later to hand the
            // result back to the profile screen.
            Intent toPreview = shadowOf(info).getNextStartedActivityForResult().intent;
            PHeadPreviewActivity preview = Robolectric.buildActivity(PHeadPreviewActivity.class, toPreview).setup().get();

            preview.imgPreview.performLongClick();
            chooseItem(ShadowDialog.getLatestDialog(), "从相册选择");
            ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File picture = new File(preview.getCacheDir(), "me.png");
            // A real image is needed because the picked Uri is read as a picture before cropping
            // starts.
            writePicture(picture);
            shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            // 系统裁剪把结果写到 EXTRA_OUTPUT
            ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // The crop result is written to the Uri the app passed as EXTRA_OUTPUT. The result
            // intent is null because the app reads that output, not returned data.
            writePicture(preview.getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
            shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, null);

            String newImage = "http://127.0.0.1/files/blackboard.png";
            // The stored user image changes only after the upload succeeds, so waiting for the new
            // URL marks the end of the upload.
            waitUntil(() -> newImage.equals(GetUserInfo.getUserImage()));
            // The body is base64, and "/9j/" is how JPEG's opening bytes encode, so the cropped
            // picture is uploaded as JPEG.
            assertTrue(serverLog.toString().contains("POST /api/app/AccountApp/UpdateUserImg {\"userImg\":\"/9j/"));

            preview.imgPreview.performClick();
            assertTrue(preview.isFinishing());
            // The preview's result code and data go back to the profile screen. pause().resume()
            // then triggers its reload, and the head image's loading URI must begin with the new
            // address.
            shadowOf(info).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            infoController.pause().resume();
            assertTrue(ImageLoader.getInstance().getLoadingUriForView(info.imgHead).startsWith(newImage));
        } finally {
            System.setOut(stdout);
        }
    }

    private static void writePicture(File file) throws Exception {
        // Writes a 40 by 30 transparent PNG. The stream overload closes the stream through
        // try-with-resources, including the one opened by the content resolver.
        writePicture(new FileOutputStream(file));
    }

    private static void writePicture(OutputStream stream) throws Exception {
        try (OutputStream out = stream) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the row of a list dialog (action sheet) that shows the text. */
    private static void chooseItem(Dialog dialog, String text) {
        // Idles first so the just-shown dialog has laid out its list rows. The label is then
        // climbed up to its ListView child, and performItemClick gets the same position and id a
        // real tap would.
        ShadowLooper.idleMainLooper();
        View row = findText(dialog.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
