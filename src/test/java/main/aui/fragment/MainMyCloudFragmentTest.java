/*
 * Exercises the teacher's cloud drive on the home screen and in the folder screen it opens,
 * checking both what is shown and the exact requests sent. Small helpers drive the three kinds of
 * UI involved: action-sheet dialogs with a ListView, popup windows, and an input dialog made of
 * edtInput and tvPositive. Folder tests check that back shows the parent again without a second
 * fetch and that the folder on screen survives recreation. Creating, renaming and deleting are
 * checked by their POST bodies and by the listing that follows. Uploads write a small PNG into app
 * storage and return it as the picker or camera result; a gallery upload first queries used
 * storage and stops when over quota.
 */
package main.aui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

/**
 * Home tab 1 for teachers (my cloud drive): browsing folders, creating, renaming and deleting
 * entries, uploading a photo.
 */
public class MainMyCloudFragmentTest extends AppTestCase {

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    /** The teacher's home with the cloud tab picked and its root listed. */
    private static MainHomeActivity cloudTab() {
        // The tab label's parent is clicked because the tab view, not the text, handles the tap.
        // The wait ensures the root listing has arrived before the caller searches it.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ((View) findText(home.tabLayout, "我的云盘").getParent()).performClick();
        waitUntil(() -> findText(home, "课堂板书.png") != null);
        return home;
    }

    /** Taps the entry of the shown action sheet that reads the text. */
    private static void pickSheetItem(String text) {
        // Idling first lets the sheet opened by the preceding click be shown before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View item = findText(sheet.getWindow().getDecorView(), text);
        // Climbs to the direct child of the ListView, so getPositionForView gets a list row. The
        // click then goes through the list's item listener as a real tap would.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    /** Taps the entry of the shown popup menu that reads the text. */
    private static void pickPopupItem(String text) {
        ShadowLooper.idleMainLooper();
        // Popups are not dialogs, so the content comes from the application's latest popup window,
        // and the click goes to the row holding the text.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rowOf(findText(content, text)).performClick();
    }

    /** Types into the shown input dialog and confirms. */
    private static void enterInDialog(String text) {
        // Always acts on the latest dialog. After a rejected name the same dialog stays open, so a
        // second call types into it again.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(text);
        dialog.findViewById(R.id.tvPositive).performClick();
    }

    private static File photo(Activity activity) throws Exception {
        // Writes a 64 by 48 solid blue PNG into the app's files folder. Tests hand its file URI to
        // the app, or move it to where the camera would write.
        File file = new File(activity.getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void teacherBrowsesCloudFolders() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        assertNotNull(findText(home, "教学资料"));
        // Tapping a folder on the root starts the folder screen with directoryId 8001 instead of
        // listing it in place.
        rowOf(findText(home, "教学资料")).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainMyCloudDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8001", next.getStringExtra("directoryId"));
        MainMyCloudDetailActivity folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class, next).setup().get();
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);
        assertEquals("教学资料", folder.toolbarTitle.getText().toString());

        // Inside the folder screen a subfolder opens in the same screen, and the title follows it.
        rowOf(findText(folder, "实验指导")).performClick();
        waitUntil(() -> findText(folder, "实验一.docx") != null);
        assertEquals("实验指导", folder.toolbarTitle.getText().toString());

        // back goes up one folder, from what was shown, then leaves the screen
        folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);
        assertEquals("教学资料", folder.toolbarTitle.getText().toString());
        // Exactly one request for folder 8001 shows the parent was shown again from what was
        // already loaded, not fetched anew.
        assertEquals(1, count("GET /api/app/CourseWareApp/GetDirectory?DirectoryId=8001&"));
        folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back at the top folder finishes the screen.
        assertTrue(folder.isFinishing());
    }

    @Test
    public void teacherSortsCloudByName() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        home.findViewById(R.id.sort).performClick();
        // The file-name sort entry makes a fresh root request with page 0, page size 20 and
        // Sort=2.
        pickPopupItem(home.getString(R.string.sort_by_file_name));

        waitUntil(() -> requests().contains("GET /api/app/CourseWareApp/GetDirectory?DirectoryId=0&Page=0&PageSize=20&Sort=2"));
    }

    @Test
    public void teacherCreatesFolder() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        home.findViewById(R.id.addNewFolder).performClick();
        // Creating posts the name with parentId 0, then lists the root again, which makes two
        // GetDirectory requests for directory 0. The input dialog is closed afterwards.
        enterInDialog("期末复习");

        waitUntil(() -> count("GET /api/app/CourseWareApp/GetDirectory?DirectoryId=0&") == 2);
        assertTrue(requests().contains("POST /api/app/CloudApp/NewFolder {\"name\":\"期末复习\",\"parentId\":\"0\"}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void folderCreatedAfterGoingBackLandsInTheShownFolder() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        rowOf(findText(home, "教学资料")).performClick();
        MainMyCloudDetailActivity folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);
        rowOf(findText(folder, "实验指导")).performClick();
        waitUntil(() -> findText(folder, "实验一.docx") != null);
        // After this back, the folder on screen is 8001 again, although the last folder opened was
        // the subfolder.
        folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);

        folder.findViewById(R.id.addNewFolder).performClick();
        enterInDialog("期末复习");
        waitUntil(() -> requests().contains("NewFolder"));
        // The new folder's parentId must be 8001, the folder being shown, not the subfolder opened
        // last.
        assertTrue(requests().contains("POST /api/app/CloudApp/NewFolder {\"name\":\"期末复习\",\"parentId\":\"8001\"}"));
    }

    @Test
    public void turnedFolderScreenShowsOnlyItsFolderAndStillOpensSubfolders() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        rowOf(findText(home, "教学资料")).performClick();
        ActivityController<MainMyCloudDetailActivity> screen = Robolectric.buildActivity(MainMyCloudDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitUntil(() -> findText(screen.get(), "第一章讲义.pdf") != null);

        // recreate() rebuilds the activity as a configuration change would. The new screen must
        // still show only folder 8001, without the root's picture, and must keep opening
        // subfolders.
        screen.recreate();
        MainMyCloudDetailActivity folder = screen.get();
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);
        assertNull(findText(folder, "课堂板书.png"));
        rowOf(findText(folder, "实验指导")).performClick();
        waitUntil(() -> findText(folder, "实验一.docx") != null);
        assertEquals("实验指导", folder.toolbarTitle.getText().toString());
    }

    @Test
    public void folderNameMustBeGivenAndValid() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        home.findViewById(R.id.addNewFolder).performClick();
        // A blank name and a name with a slash are both rejected with toasts. The dialog stays
        // open and no NewFolder request is sent.
        enterInDialog("  ");
        assertEquals(home.getString(R.string.folder_name_cant_empty), ShadowToast.getTextOfLatestToast());
        enterInDialog("期末/复习");
        assertEquals("名称不能包含\\/:*?\"<>|.字符", ShadowToast.getTextOfLatestToast());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(requests().contains("NewFolder"));
    }

    @Test
    public void teacherRenamesFile() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        // The file row's rlArrow opens its action sheet. The rename sends the new name without the
        // extension, type 1 and parent id 0, and the list shows the new name with .png kept.
        rowOf(findText(home, "课堂板书.png")).findViewById(R.id.rlArrow).performClick();
        pickSheetItem(home.getString(R.string.resource_rename));
        enterInDialog("板书-第一周");

        waitUntil(() -> findText(home, "板书-第一周.png") != null);
        assertTrue(requests().contains("POST /api/app/CloudApp/Cloud_Rename {\"resourceId\":\"8101\",\"name\":\"板书-第一周\",\"type\":\"1\",\"parentId\":\"0\"}"));
    }

    @Test
    public void teacherDeletesFolderByLongPress() {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        // A long press opens a popup, and choosing delete asks again in an action sheet. The
        // folder is deleted with type 0, and the file row stays listed.
        rowOf(findText(home, "教学资料")).performLongClick();
        pickPopupItem(home.getString(R.string.delete));
        pickSheetItem(home.getString(R.string.ensure_delete));

        waitUntil(() -> findText(home, "教学资料") == null);
        assertTrue(requests().contains("POST /api/app/CloudApp/Cloud_Delete {\"resourceId\":\"8001\",\"type\":\"0\"}"));
        assertNotNull(findText(home, "课堂板书.png"));
    }

    @Test
    public void teacherUploadsPhotoFromGallery() throws Exception {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        home.findViewById(R.id.upload).performClick();
        // The gallery entry starts ACTION_PICK for a result, and receiveResult delivers the
        // photo's file URI as if the user had chosen it.
        pickSheetItem(home.getString(R.string.upload_from_gallery));

        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(home))));

        String uploaded = home.getString(R.string.upload_to_cloud_success);
        waitUntil(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()));
        // Before uploading, the app fetches the current storage size. The upload body must carry a
        // title of "图片" plus digits, directory 0, an empty course id, the picture as base64 of at
        // least 20 characters, and type .png. The root is then listed again.
        assertTrue(requests().contains("GET /api/app/AccountAppV3/GetUserCurrentStorageSize"));
        assertTrue(requests().matches("(?s).*POST /api/app/CourseWareApp/CourseWareSubmit4Pic4Cloud \\{\"title\":\"图片\\d+\".*"
                + "\"cubeCourseDirtectoryId\":\"0\",\"courseId\":\"\",\"submitType\":\"1\",\"fileImage\":\"[A-Za-z0-9+/=]{20,}\",\"fileType\":\".png\"}.*"));
        waitUntil(() -> count("GET /api/app/CourseWareApp/GetDirectory?DirectoryId=0&") == 2);
    }

    @Test
    public void teacherUploadsPhotoFromCamera() throws Exception {
        signIn("teacher");
        // Both permissions are granted, so the camera entry starts the capture intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainHomeActivity home = cloudTab();
        home.findViewById(R.id.upload).performClick();
        pickSheetItem(home.getString(R.string.upload_take_photo));

        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output address comes from the app's FileProvider. The test therefore finds the
        // backing path through uploadPhotoUtil.imagePath instead of the URI.
        assertEquals("com.jg.cloudapp.fileProvider", output.getAuthority());
        // the camera app writes the photo to the file behind that address
        File shot = new File(home.cloudFragment.uploadPhotoUtil.imagePath);
        assertTrue(photo(home).renameTo(shot));
        // The camera result carries no data, so the app reads the file it chose. Moving the PNG
        // there beforehand provides what gets uploaded.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        String uploaded = home.getString(R.string.upload_to_cloud_success);
        waitUntil(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests().contains("POST /api/app/CourseWareApp/CourseWareSubmit4Pic4Cloud"));
    }

    @Test
    public void photoOverStorageQuotaIsNotUploaded() throws Exception {
        signIn("teacher");
        MainHomeActivity home = cloudTab();
        UserInfo user = teacherAfterLevelRefresh();
        // the server reports 12.5 MB used
        user.setMaxStorageSize("12.5");
        // The changed UserInfo is saved before the upload starts, so the check that follows
        // GetUserCurrentStorageSize sees the new value.
        user.save();
        home.findViewById(R.id.upload).performClick();
        pickSheetItem(home.getString(R.string.upload_from_gallery));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(home))));

        // Over quota, the app shows a dialog that stays up and never sends the upload request,
        // though the storage query was made.
        waitUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云盘空间不足，无法上传该文件") != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(requests().contains("GetUserCurrentStorageSize"));
        assertFalse(requests().contains("CourseWareSubmit4Pic4Cloud"));
    }
}
