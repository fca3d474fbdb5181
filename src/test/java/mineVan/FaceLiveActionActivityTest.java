/*
 * Covers the face-capture entry on the profile screen. The face row is visible only to a student
 * with training permission. Opening capture fetches the licence file and an OAuth token using the
 * face settings stored on the user, then shows the device message. Each test starts from
 * freshProcess() with camera and storage already granted.
 */
package mineVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mineVan.faceConfig.Config;
import personal.activity.PInfoActivity;
import support.AppTestCase;

/** "人脸采集" (J31): a student with training permission registers a face, up to where the face SDK stand-in stops. */
public class FaceLiveActionActivityTest extends AppTestCase {

    @Before
    public void tapServerLogAndGrantCamera() throws Exception {
        freshProcess();
        // Camera and both storage permissions are granted up front, as for a user who already
        // allowed them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The face settings are written onto the signed-in user and saved, so the screens read them
     * from the stored row when they are built.
     */
    @Test
    public void studentWithTrainingPermissionGetsLicenceAndTokenBeforeCapture() {
        UserInfo user = signIn("student");
        user.hasPTAuth = true;
        user.faceAPPAK = "face-ak";
        user.faceAPPSK = "face-sk";
        user.faceLicenseID = "face-1001";
        user.faceAndroidLicenseUrl = "https://face.learning-platform.example/files/blackboard.png";
        user.save();
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        View faceRow = info.findViewById(R.id.vStudTrainFace);
        assertEquals(View.VISIBLE, faceRow.getVisibility());

        faceRow.performClick();
        Intent toFace = shadowOf(info).getNextStartedActivity();
        assertEquals(FaceLiveActionActivity.class.getName(), toFace.getComponent().getClassName());
        FaceLiveActionActivity face = Robolectric.buildActivity(FaceLiveActionActivity.class, toFace).setup().get();

        // Licence download and token request run asynchronously. The test waits for the final tip
        // text before it inspects the request log and Config.
        waitUntil(() -> "当前设备无法进行人脸采集".contentEquals(face.tvFaceTip.getText()));
        String requests = requests();
        // The licence fetch uses the path of the stored URL, and the token query carries the
        // stored AK and SK as client_id and client_secret. The licence ID gets a suffix:
        // "face-1001" becomes "face-1001-face-android".
        assertTrue(requests.contains("GET /files/blackboard.png"));
        assertTrue(requests.contains("GET /oauth/2.0/token?client_id=face-ak&client_secret=face-sk&grant_type=client_credentials"));
        assertEquals("face-1001-face-android", Config.licenseID);
        assertEquals("local-face-token", Config.token);
    }

    /**
     * Both conditions are needed. A teacher with permission and a student without it both see the
     * row as GONE.
     */
    @Test
    public void faceRowOnlyForStudentsWithTrainingPermission() {
        UserInfo teacher = signIn("teacher");
        teacher.hasPTAuth = true;
        teacher.save();
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.vStudTrainFace).getVisibility());

        UserInfo student = signIn("student");
        student.hasPTAuth = false;
        student.save();
        info = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.vStudTrainFace).getVisibility());
    }

    /**
     * No face AK, SK or licence fields are set, so the screen reports that authorisation failed
     * and the request log holds no token request.
     */
    @Test
    public void withoutFaceLicenceInfoTheScreenSaysSoAndAsksNothing() {
        UserInfo user = signIn("student");
        user.hasPTAuth = true;
        user.save();
        FaceLiveActionActivity face = Robolectric.buildActivity(FaceLiveActionActivity.class).setup().get();

        assertEquals("人脸识别授权获取失败", face.tvFaceTip.getText().toString());
        assertTrue(!requests().contains("/oauth/2.0/token"));
    }
}
