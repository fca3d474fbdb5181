/*
 * Checks the album photo picker against a media store built from three photo files this class
 * writes. It covers the selection limit and the photos handed back, opening the preview from a
 * tile, and filtering by album. The @Before step registers MediaStoreProvider under the media
 * store authority and inserts rows with rising date_added values. openPicker launches the picker
 * through CommonUtils from a bare caller activity and waits for all three tiles. paths keeps each
 * file's path in insertion order so results can be compared with it.
 */
package imgSelector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;
import imgSelector.view.PhotoItem;
import support.AppTestCase;

/** J40: picking photos from the album, as the homework and training screens open the picker. */
public class PhotoSelectorActivityTest extends AppTestCase {

    /**
     * Indexes 0 and 1 are the camera photos; index 2 is the screenshot, the newest by date_added.
     */
    private final List<String> paths = new ArrayList<>();

    /** The device's media store: two camera photos and a newer screenshot. */
    @Before
    public void photosOnTheDevice() throws IOException {
        // Registered before any insert, so both the inserts and the picker's queries on media
        // store URIs reach this class's table.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // date_added 1, 2 and 3 order the photos. The assertions below expect the grid newest
        // first, so tile 0 is the screenshot and tile 1 is IMG_0002.
        addPhoto("IMG_0001.jpg", "Camera", 1);
        addPhoto("IMG_0002.jpg", "Camera", 2);
        addPhoto("Screenshot_0003.jpg", "Screenshots", 3);
        signIn("student");
    }

    @Test
    public void studentPicksUpToTheLimitAndGetsThemBack() {
        PhotoSelectorActivity picker = openPicker(2);

        tick(picker, 0);
        tick(picker, 1);
        assertEquals("(2/2)", picker.numberText.getText().toString());
        // A third tick over the limit of 2 is refused with a toast, its box stays clear and the
        // count stays at (2/2).
        tick(picker, 2);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(((PhotoItem) picker.photoGrid.getChildAt(2)).checkBox.isChecked());
        assertEquals("(2/2)", picker.numberText.getText().toString());

        // The confirm action finishes the picker with RESULT_OK and the chosen photos under the
        // "photos" extra.
        picker.findViewById(R.id.layout_right_lh).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoModel> photos = (List<PhotoModel>) shadowOf(picker).getResultIntent().getSerializableExtra("photos");
        assertEquals(2, photos.size());
        // Tile 0 comes back first as the screenshot, then tile 1 as IMG_0002.
        assertEquals(paths.get(2), photos.get(0).getOriginalPath());
        assertEquals(paths.get(1), photos.get(1).getOriginalPath());
    }

    @Test
    public void tappingAPhotoPreviewsTheRecentPhotosFromIt() {
        PhotoSelectorActivity picker = openPicker(3);
        // Tapping a tile itself, not its checkbox, opens the preview.
        picker.photoGrid.getChildAt(1).performClick();

        Intent toPreview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, toPreview).setup().get();
        // Tile 1 is the second of three recent photos, so the preview starts at "2/3";
        // contentEquals compares the CharSequence the view returns.
        waitUntil(() -> "2/3".contentEquals(preview.percentText.getText()));
    }

    @Test
    public void choosingAnAlbumShowsOnlyItsPhotos() {
        PhotoSelectorActivity picker = openPicker(3);
        picker.albumButton.performClick();
        assertEquals(View.VISIBLE, picker.albumLayout.getVisibility());

        ListView albums = picker.albumList;
        // The album rows fill in after the list is shown, so the test waits for the bucket name.
        waitUntil(() -> findText(albums, "Screenshots") != null);
        View row = findText(albums, "Screenshots");
        // Climbs from the text to the row that is a direct child of the list, the view that
        // getPositionForView and performItemClick work with.
        while (row.getParent() != albums) {
            row = (View) row.getParent();
        }
        int position = albums.getPositionForView(row);
        albums.performItemClick(row, position, albums.getItemIdAtPosition(position));

        // Choosing an album closes the list and labels the button with the album's name.
        assertEquals(View.GONE, picker.albumLayout.getVisibility());
        assertEquals("Screenshots", picker.albumButton.getText().toString());
        // Only the one photo in the Screenshots bucket stays after filtering.
        waitUntil(() -> picker.photoAdapter.getCount() == 1);
        assertEquals(paths.get(2), ((PhotoModel) picker.photoAdapter.getItem(0)).getOriginalPath());
    }

    /** Opens the picker as the homework screen does: no camera tile, request code 0, at most max photos. */
    private PhotoSelectorActivity openPicker(int max) {
        // A plain activity serves as the caller, so the launched intent can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.launchActivityForResult(caller, PhotoSelectorActivity.class, false, 0, max);
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Three tiles means every photo is in the grid and no camera tile was added.
        waitUntil(() -> picker.photoGrid.getChildCount() == 3);
        return picker;
    }

    /**
     * The checkbox is clicked rather than the tile, since a tile click opens the preview.
     */
    private static void tick(PhotoSelectorActivity picker, int index) {
        ((PhotoItem) picker.photoGrid.getChildAt(index)).checkBox.performClick();
    }

    /**
     * Writes a 20,000-byte file into the app's cache directory, so the row's path points at a real
     * file and _size records 20000.
     */
    private void addPhoto(String name, String bucket, long added) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[20_000]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, added);
        // The insert goes through the content resolver to MediaStoreProvider, as the picker's
        // queries do.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        paths.add(file.getAbsolutePath());
    }

    /** Stands in for the system media store, which Robolectric lacks: one table of images. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * An in-memory database, since create(null) gives one with no file; it lasts as long as
         * the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the media store constants the inserts use, such as _data and
            // bucket_display_name, so the ContentValues keys land on them unchanged.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                    + " _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI maps to the one table; projection, selection, arguments and sort order
            // pass straight to SQLite, with no grouping.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the inserted URI; a failed insert gives -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        /**
         * Type, delete and update are not supported: no type is given, and zero rows are reported
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
