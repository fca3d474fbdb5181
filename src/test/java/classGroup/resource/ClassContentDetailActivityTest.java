/*
 * Tests the resource folder screen ClassContentDetailActivity and its resource list fragment,
 * reached from home through the course dashboard's "课件资料" cell. The toolbar sheet and each row's
 * "more" sheet drive folder creation, picture upload, viewing, download, rename, hide and delete,
 * and a student's sheets offer a single entry. Results are read from recorded request lines via
 * request(path, nth), from LitePal rows written by the download, and from the list redrawn after
 * each change. The last test checks that the fragment is among the DownloadManager's listeners
 * while attached and is gone after removal.
 */
package classGroup.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.FileTransportBean;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import albeRia.model.CourseResource;
import baseHelper.ClickHelper;
import classGroup.ClassGroupActivity;
import download.DownloadManager;
import download.DownloadManagerFactory;
import main.aui.activity.CourseResourceViewUsersDetailActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;
import valdeNix.base.X5FileExplorerActivity;

/**
 * A resource folder of the course content (ClassContentDetailActivity with its resource list),
 * opened from the course group's content tree.
 */
public class ClassContentDetailActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Zeroes the static last-click time so the first click of a test is not measured against a
        // click from an earlier test.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherCreatesAFolderInAResourceFolder() {
        ClassContentDetailActivity detail = openFolder("teacher");
        detail.findViewById(R.id.iconToolbarRight).performClick();
        chooseFromSheet("新建文件夹");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("第一周课件");
        dialog.findViewById(R.id.tvPositive).performClick();

        // The resource list is fetched when the folder opens; a second GetResourceList request is
        // the refresh after the create, so the create line is recorded by then.
        waitUntil(() -> count("GET /api/app/CoursePackageApp/GetResourceList?") == 2);
        String request = request("CreateCourseDir", 1);
        // ParentId 7002 is the folder openFolder tapped, and DirectoryType 0 differs from the 2
        // and 3 sent for projects and project folders in the dashboard tree.
        assertTrue(request, request.contains("\"CourseId\":3001") && request.contains("\"ParentId\":7002")
                && request.contains("\"Name\":\"第一周课件\"") && request.contains("\"DirectoryType\":0"));
    }

    @Test
    public void teacherUploadsAPictureFromTheGallery() throws Exception {
        ClassContentDetailActivity detail = openFolder("teacher");
        detail.findViewById(R.id.iconToolbarRight).performClick();
        chooseFromSheet("上传图片");
        chooseFromSheet("从相册上传");
        // The gallery entry starts an ACTION_PICK for a result, which the test answers itself with
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 40×30 PNG is written to the cache directory, so the upload reads an actual image
        // file through the returned file Uri.
        File picture = new File(detail.getCacheDir(), "blackboard.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Upload success is awaited through its toast, and the list refresh is awaited separately
        // afterwards.
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = request("CreateCourseDirRes", 1);
        // The recorded line must name the target folder 7002 and the picked file's name.
        assertTrue(request, request.contains("7002") && request.contains("blackboard"));
        waitUntil(() -> count("GET /api/app/CoursePackageApp/GetResourceList?") == 2);
    }

    @Test
    public void tappingADocumentOpensTheOnlineViewer() {
        ClassContentDetailActivity detail = openFolder("student");
        ClickHelper.lastClickTime = 0; // a second after opening the folder
        clickRow(findText(detail, "Java程序设计课程大纲"));

        // A plain tap opens the online viewer with the remote file address and the resource id
        // 7101 as an int extra.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(X5FileExplorerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/course-outline.pdf", viewer.getStringExtra("resourceUrl"));
        assertEquals(7101, viewer.getIntExtra("recordResID", 0));
    }

    @Test
    public void studentDownloadsADocumentThenOpensTheLocalCopy() {
        ClassContentDetailActivity detail = openFolder("student");
        moreOf(detail, "Java程序设计课程大纲").performClick();
        // A student's sheet has a single entry both before and after the download; only that entry
        // changes.
        assertEquals(1, sheetItems().size());
        chooseFromSheet("下载资源");

        // Download progress is polled from the LitePal table; the wait ends when the first
        // CourseResource row reaches status 3, and the FileTransportBean row must then show the
        // same status.
        waitUntil(() -> {
            CourseResource row = DataSupport.findFirst(CourseResource.class);
            return row != null && row.getDownloadStatus() == 3;
        });
        FileTransportBean transport = DataSupport.findFirst(FileTransportBean.class);
        assertEquals("Java程序设计课程大纲", transport.getName());
        assertEquals(3, transport.getStatus());

        // once downloaded, the menu opens the local copy
        moreOf(detail, "Java程序设计课程大纲").performClick();
        assertEquals(1, sheetItems().size());
        chooseFromSheet("打开资源");
        // Only that some screen is started is checked, not which one opens the local copy.
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void teacherSeesWhoViewedAResource() {
        ClassContentDetailActivity detail = openFolder("teacher");
        moreOf(detail, "Java程序设计课程大纲").performClick();
        chooseFromSheet("查看详情");

        Intent next = shadowOf(detail).getNextStartedActivity();
        // The viewers screen gets courseId 3001 and resId 7101 as strings, whereas the online
        // viewer gets 7101 as an int.
        assertEquals("3001", next.getStringExtra("courseId"));
        assertEquals("7101", next.getStringExtra("resId"));
        CourseResourceViewUsersDetailActivity users = Robolectric.buildActivity(CourseResourceViewUsersDetailActivity.class, next).setup().get();
        waitUntil(() -> findText(users, "李明") != null);
        assertNotNull(findText(users, "张伟"));
    }

    @Test
    public void teacherRenamesHidesAndDeletesAResource() {
        ClassContentDetailActivity detail = openFolder("teacher");
        moreOf(detail, "Java程序设计课程大纲").performClick();
        chooseFromSheet("重命名资源");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("课程大纲");
        dialog.findViewById(R.id.tvPositive).performClick();
        waitUntil(() -> findText(detail, "课程大纲") != null);
        assertTrue(request("RenameCourseDirRes", 1).contains("课程大纲"));

        // Before hiding, the row's ivPublish mark is GONE; after "取消发布" it must become VISIBLE,
        // and the request must carry showState 1.
        View unpublished = rowOf(detail, "课程大纲").findViewById(R.id.ivPublish);
        assertEquals(View.GONE, unpublished.getVisibility());
        moreOf(detail, "课程大纲").performClick();
        chooseFromSheet("取消发布");
        waitUntil(() -> rowOf(detail, "课程大纲").findViewById(R.id.ivPublish).getVisibility() == View.VISIBLE);
        assertTrue(request("UpdateCPResourceShowState", 1).contains("\"showState\":1"));

        moreOf(detail, "课程大纲").performClick();
        chooseFromSheet("删除资源");
        // Delete asks for confirmation first; the row leaves the list only after "确定删除".
        chooseFromSheet("确定删除");
        waitUntil(() -> findText(detail, "课程大纲") == null);
        assertTrue(request("DeleteCourseDirRes", 1).contains("7101"));
    }

    @Test
    public void studentMayOnlySortAFolder() {
        ClassContentDetailActivity detail = openFolder("student");
        detail.findViewById(R.id.iconToolbarRight).performClick();
        assertEquals(1, sheetItems().size());
        chooseFromSheet("资源排序");
    }

    @Test
    public void closedResourceListStopsListeningToDownloads() {
        ClassContentDetailActivity detail = openFolder("student");
        // The manager from DownloadManagerFactory holds downloadListeners, the collection the
        // resource list fragment must be in while it is shown.
        DownloadManager downloads = DownloadManagerFactory.getInstance(detail);
        Fragment list = null;
        // Keeps the last ClassContentResFragment among the screen's fragments; list stays null if
        // there is none.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassContentResFragment) {
                list = fragment;
            }
        }
        assertTrue(downloads.downloadListeners.contains(list));
        // commitNow carries out the removal at once, so the fragment's teardown has run before the
        // next assertion.
        detail.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        assertFalse(downloads.downloadListeners.contains(list));
    }

    // ---- steps ----

    /** Home → the seed course → tap its resource folder, as a user does. */
    private static ClassContentDetailActivity openFolder(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        View row = findText(home, "Java程序设计");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(group, "课件资料") != null);
        View cell = (View) findText(group, "课件资料").getParent().getParent();
        GridView grid = (GridView) cell.getParent();
        // Same cell tap as the dashboard tests use: the cell is the text's grandparent, and its
        // index among the grid's children is passed as the position.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        ClassContentDetailActivity detail = Robolectric.buildActivity(ClassContentDetailActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(detail, "Java程序设计课程大纲") != null);
        return detail;
    }

    /** The nth request line to the path, or null. */
    private String request(String path, int nth) {
        // Iterates over a copy of requests, so lines recorded while the loop runs do not disturb
        // it.
        for (String line : new ArrayList<>(requests)) {
            // When the line has a query, the path must be directly followed by "?", so
            // "CreateCourseDir" matches "/CreateCourseDir?..." but not "/CreateCourseDirRes?...";
            // nth counts down on each match, so nth 1 returns the first match and nth 2 the
            // second.
            if (line.contains("/" + path + (line.contains("?") ? "?" : "")) && --nth == 0) {
                return line;
            }
        }
        // Null when fewer than nth lines match, or when nth is 0 or less, since the countdown then
        // never reaches zero.
        return null;
    }

    /** The "more" button of the resource row that shows the name. */
    private static View moreOf(ClassContentDetailActivity detail, String name) {
        return rowOf(detail, name).findViewById(R.id.vMore);
    }

    private static View rowOf(ClassContentDetailActivity detail, String name) {
        View row = findText(detail, name);
        // Stops at the view whose parent is the RecyclerView, the whole row, so ids such as vMore
        // and ivPublish are looked up within that row only.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
