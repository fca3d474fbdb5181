/*
 * Drives the activity record screen from the course dashboard through its record menu. Each record
 * entry must open ActivityRecordsActivity with its own "type" extra and list only rows of that
 * kind. The vote test follows a row's "more" sheet into the share dialog, reads the QR bitmap back
 * through decode, and matches it against the copied clipboard text. The training test follows a
 * row to the task detail screen.
 */
package classGroup;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static classGroup.ClassGroupActivityTest.tapRecordMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import jalteNex.JalteNexTeacherDetailActivity;
import support.AppTestCase;

public class ActivityRecordsActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherSharesARunningAnonymousVote() throws Exception {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapRecordMenu(group, "投票记录");
        Intent toRecords = nextScreen(group);
        assertEquals(4, toRecords.getIntExtra("type", -1));
        ActivityRecordsActivity records = Robolectric.buildActivity(ActivityRecordsActivity.class, toRecords).setup().get();
        waitUntil(() -> findText(records, "课堂满意度投票") != null);
        // The quiz row exists on the dashboard but is not a vote, so the filtered list must leave
        // it out.
        assertNull(findText(records, "第一章 随堂测验"));

        View row = findText(records, "课堂满意度投票");
        // Climbs from the title text to the view whose parent is the RecyclerView, the whole row,
        // so vMore is looked up inside that row only.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.vMore).performClick();
        assertEquals(Arrays.asList("分享二维码", "预览活动", "结束活动"), sheetItems());
        chooseFromSheet("分享二维码");

        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        String url = "http://127.0.0.1/CubeExercise/Vote?id=5302";
        // Decoding the image, rather than only checking that one is shown, proves the QR code
        // carries the same address that the copy button puts on the clipboard below.
        assertEquals(url, decode(((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivBarcode)).getDrawable()).getBitmap()));
        share.findViewById(R.id.tvCopyToClickBoard).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void teacherOpensATrainingTaskFromTheTrainingRecords() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapRecordMenu(group, "实训记录");
        Intent toRecords = nextScreen(group);
        assertEquals(7, toRecords.getIntExtra("type", -1));
        ActivityRecordsActivity records = Robolectric.buildActivity(ActivityRecordsActivity.class, toRecords).setup().get();
        waitUntil(() -> findText(records, "Web 前端实训任务") != null);
        assertNull(findText(records, "第一章 随堂测验"));

        clickRow(findText(records, "Web 前端实训任务"));
        Intent toTask = nextScreen(records);
        assertEquals(JalteNexTeacherDetailActivity.class.getName(), toTask.getComponent().getClassName());
        assertEquals("7701", toTask.getStringExtra("taskID"));
    }

    private static String decode(Bitmap qr) throws Exception {
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width;
        // RGBLuminanceSource turns them into grey levels, HybridBinarizer turns those into black
        // and white, and QRCodeReader throws if it finds no code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
