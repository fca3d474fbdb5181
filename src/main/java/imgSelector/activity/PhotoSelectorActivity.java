/*
 * Lets the user pick local photos from a grid, switching between a recent-photos view and single
 * albums, up to maxCount picks. onCreate reads the limit and the camera flag from the intent, sets
 * up the grid and album list, then asks the domain for recent photos and album names; the results
 * arrive through recentListener and albumListener. Checking a photo updates selectedPhotos and the
 * counter, tapping one opens PhotoPreviewActivity, and the done area returns the selection as the
 * "photos" extra. In camera mode the first cell of the recent view opens the system camera, and
 * the taken photo is confirmed in ImagePreviewActivity before its path is returned as "path".
 */
package imgSelector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import com.jg.cloudapp.R;

import imgSelector.adapter.AlbumAdapter;
import imgSelector.adapter.PhotoSelectorAdapter;
import imgSelector.domain.PhotoSelectorDomain;
import imgSelector.model.AlbumModel;
import imgSelector.model.PhotoModel;
import imgSelector.util.AnimationUtil;
import imgSelector.util.CommonUtils;
import imgSelector.view.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import other.activity.ImagePreviewActivity;

import utils.ToastUtils;
import utils.UploadPhotoUtil;
import utils.logUtil.AppLog;

/**
 * 图像选取页面
 */
public class PhotoSelectorActivity extends BaseActivity implements
        PhotoItem.onItemClickListener,
        PhotoItem.onPhotoItemCheckedListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Intent extra key for the camera-mode flag read into fromCamera.
     */
    public static final String Camera = "Camera";
    /**
     * Intent extra key for the selection limit; DEFAULT_MAX_COUNT applies when it is absent.
     */
    public static final String KEY_MAX = "key_max";
    public final static int SINGLE_IMAGE = 1;
    public final static int DEFAULT_MAX_COUNT = 3;
    public final static int REQUEST_LIMIT = 100;
    public final static int REQUEST_PREVIEW_IMAGE = 400;//预览图片的请求码
    /**
     * Integer.MAX_VALUE means no limit, and the counter then shows "(n)" instead of "(n/max)".
     */
    public int maxCount;
    /**
     * 展示图片的网格
     */
    public GridView photoGrid;
    /**
     * 显示专辑列表
     */
    public ListView albumList;
    /**
     * 专辑选择按钮
     */
    public TextView albumButton;
    /**
     * 预览按钮
     */
    public TextView previewButton;
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 显示专辑Layout
     */
    public RelativeLayout albumLayout;
    /**
     * 专辑数据适配器
     */
    public AlbumAdapter albumAdapter;
    /**
     * 选中图片的数据适配器
     */
    public PhotoSelectorAdapter photoAdapter;
    /**
     * 已选中图片的地址集合
     */
    public ArrayList<PhotoModel> selectedPhotos;
    /**
     * 图片选择数量显示
     */
    public TextView numberText;
    public boolean fromCamera = false;//是否是从拍照进来的
    /**
     * Loads the recent list, a named album's photos and the album list, and delivers them to the
     * listeners below.
     */
    public PhotoSelectorDomain domain;
    public LinearLayout rightLayout;//点击完成
    /**
     * Filled from a string resource in onCreate and compared with the album button text to tell
     * whether the recent view is showing.
     */
    public static String RECENT_PHOTO = null;//最近的相册

    @Override
    public int getLayoutId() {
        return R.layout.activity_photoselector;
    }

    /**
     * Opens the system camera and decodes the TAKE_PHOTO result in onActivityResult.
     */
    public UploadPhotoUtil uploadUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadUtil = new UploadPhotoUtil(context);
        StatusBarHelper.setStatusTextColor(true, context);
        // Must be set before any load returns, because recentListener compares the album button
        // text with it.
        RECENT_PHOTO = getResources().getString(R.string.recent_photos);
        maxCount = getIntent().getIntExtra(KEY_MAX, DEFAULT_MAX_COUNT);
        fromCamera = getIntent().getBooleanExtra(Camera, false);//是否是从拍照进来的
        context = this;
        domain = new PhotoSelectorDomain(this);
        selectedPhotos = new ArrayList<>();
        titleText = (TextView) findViewById(R.id.tv_title_lh);
        photoGrid = (GridView) findViewById(R.id.gv_photos_ar);
        albumList = (ListView) findViewById(R.id.lv_ablum_ar);
        albumButton = (TextView) findViewById(R.id.tv_album_ar);
        previewButton = (TextView) findViewById(R.id.tv_preview_ar);
        albumLayout = (RelativeLayout) findViewById(R.id.layout_album_ar);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right_lh);
        //头部
        numberText = (TextView) findViewById(R.id.tv_number);
        // With the default limit the counter starts as "(0/3)".
        if (maxCount == Integer.MAX_VALUE)
            numberText.setText("(" + selectedPhotos.size() + ")");
        else
            numberText.setText("(" + selectedPhotos.size() + "/" + maxCount + ")");
        rightLayout.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // This activity serves as both the item-click listener and the check listener for grid
        // cells.
        photoAdapter = new PhotoSelectorAdapter(this, CommonUtils.getWidthPixels(this), this, this);
        // In camera mode the adapter is told the recent view has a camera cell.
        photoAdapter.setCamera(fromCamera);
        photoGrid.setAdapter(photoAdapter);
        //设置专辑列表
        albumAdapter = new AlbumAdapter(this, new ArrayList<AlbumModel>());
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(this);
        //添加点击事件
        findViewById(R.id.bv_back_lh).setOnClickListener(this);//返回上一个界面

        //获取图片数据
        domain.getRecent(recentListener);
        //获取相册
        domain.updateAlbum(albumListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bv_back_lh:
                finish();
                break;
            case R.id.layout_right_lh:
                finishWithSelection();
                break;
            case R.id.tv_album_ar:
                toggleAlbumList();
                break;
            case R.id.tv_preview_ar:
                openPreview(0);
                break;
        }
    }

    /**
     * 点击完成
     */
    private void finishWithSelection() {
        // An empty selection cancels rather than returning an empty list.
        if (selectedPhotos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the whole selection travels as one extra.
            bundle.putSerializable("photos", selectedPhotos);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 进入预览
     *
     * @param position
     */
    private void openPreview(int position) {
        // The preview shows only the selected photos, as local images with the delete button
        // hidden; the preview button passes position 0.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", selectedPhotos);
        bundle.putBoolean("isShow", false);
        bundle.putBoolean("isLocal", true);
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle, position);
    }

    /**
     * 展示或关闭 专辑相册列表
     */
    private void toggleAlbumList() {
        // The layout's GONE state decides the direction, so each tap reverses the last one.
        if (albumLayout.getVisibility() == View.GONE) {
            showAlbumList();
        } else {
            hideAlbumList();
        }
    }

    /**
     * 展示所有的相册标题列表
     */
    private void showAlbumList() {
        albumLayout.setVisibility(View.VISIBLE);
        AnimationUtil util = new AnimationUtil(getApplicationContext(), R.anim.translate_up_current).setLinearInterpolator();
        util.startAnimation(albumLayout);
    }

    /**
     * 关闭专辑列表
     */
    private void hideAlbumList() {
        AnimationUtil util = new AnimationUtil(getApplicationContext(), R.anim.translate_down).setLinearInterpolator();
        util.startAnimation(albumLayout);
        albumLayout.setVisibility(View.GONE);
    }

    /**
     * 清空已选列表
     */
    private void clearSelection() {
        // The counter resets to "(0)" without the "/max" part used elsewhere, and the preview
        // button is disabled.
        selectedPhotos.clear();
        numberText.setText("(0)");
        previewButton.setEnabled(false);
    }

    @Override
    public void onItemClick(int index) {
        String album = albumButton.getText().toString();
        //如果是最近的，还要额外判断
        if (fromCamera && album.equals(RECENT_PHOTO) && index == 0) {
            uploadUtil.openSystemCamera();
            return;
        }

        Bundle bundle = new Bundle();
        if (fromCamera && album.equals(RECENT_PHOTO))
            bundle.putInt("position", index - 1);
        else
            bundle.putInt("position", index);
        bundle.putBoolean("isLocal", true);//本地图片
        // The album name is passed so the preview can load the same album that the grid shows.
        bundle.putString("album", album);

        // The position just stored is also the launch position.
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle, bundle.getInt("position"));

    }

    @Override
    public void onCheckedChanged(PhotoModel photoModel, CompoundButton buttonView, boolean isChecked, ImageView imageView) {
        // An unchecked photo is removed first, so the limit check below counts only the photos
        // still selected.
        if (!isChecked && selectedPhotos.contains(photoModel))
            selectedPhotos.remove(photoModel);
        // At or above the limit the new check is undone on the checkbox, the model and the image
        // tint; with maxCount 3 and three selected, checking a fourth reverts it and shows a
        // toast.
        if (selectedPhotos.size() >= maxCount) {
            String text = String.format(getString(R.string.max_img_limit_reached), maxCount);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            buttonView.setChecked(false);
            photoModel.setChecked(false);
            imageView.clearColorFilter();
            return;
        }
        if (isChecked) {
            // The contains guard keeps each model in the list only once.
            if (!selectedPhotos.contains(photoModel)) {
                selectedPhotos.add(photoModel);
            }
            previewButton.setEnabled(true);//按钮设置为可点击

        } else {
            selectedPhotos.remove(photoModel);
        }

        if (maxCount == Integer.MAX_VALUE)
            numberText.setText("(" + selectedPhotos.size() + ")");
        else
            numberText.setText("(" + selectedPhotos.size() + "/" + maxCount + ")");
        // With nothing selected, the preview button is disabled and its label is reset.
        if (selectedPhotos.isEmpty()) {
            previewButton.setEnabled(false);
            previewButton.setText(getString(R.string.preview));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album list, and leaves the screen only when the list is
        // hidden.
        if (albumLayout.getVisibility() == View.VISIBLE)
            hideAlbumList();
        else {
            super.onBackPressed();
        }
    }

    /**
     * 点击事件，显示选中的列表
     *
     * @param adapterView
     * @param view
     * @param index
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // Only the tapped album keeps its check flag and all others are cleared, so exactly one
        // album is marked before the list redraws.
        AlbumModel album = (AlbumModel) adapterView.getItemAtPosition(index);
        for (int i = 0; i < adapterView.getCount(); i++) {
            AlbumModel temp = (AlbumModel) adapterView.getItemAtPosition(i);
            if (i == index) {
                temp.setCheck(true);
            } else
                temp.setCheck(false);
        }
        albumAdapter.notifyDataSetChanged();
        hideAlbumList();
        albumButton.setText(album.getName());

        // The recent view brings the camera cell back when fromCamera is set, and album views
        // never show it; both loads report through recentListener.
        if (album.getName().equals(RECENT_PHOTO)) {
            photoAdapter.setCamera(fromCamera);
            domain.getRecent(recentListener);
        } else {
            photoAdapter.setCamera(false);
            domain.getAlbum(album.getName(), recentListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The last taken photo's path is kept under "PhotoPath" so it survives the activity being
        // recreated.
        if (!TextUtils.isEmpty(photoPath)) {
            outState.putString("PhotoPath", photoPath);//最近拍的一张照片
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Stays null when nothing was saved.
        photoPath = savedInstanceState.getString("PhotoPath");
    }

    public String photoPath;

    //加载最新的相册数据
    public OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {
        @Override
        public void onAlbumLoaded(List<AlbumModel> albums) {
            albumAdapter.update(albums);
        }
    };
    //加载最新的图片数据
    public OnLocalRecentListener recentListener = new OnLocalRecentListener() {

        @Override
        public void onPhotoLoaded(List<PhotoModel> photos) {
            AppLog.e("recentListener before", photos.size() + "");
            // Only in camera mode on the recent view, a model built from the camera icon's
            // resource id goes in at index 0; that is why onItemClick shifts indices by one.
            if (fromCamera && albumButton.getText().toString().equals(RECENT_PHOTO)) {
                photos.add(0, new PhotoModel(R.drawable.icon_chat_take_photo + ""));
            }
            AppLog.e("recentListener after", photos.size() + "");
            // Photos already in selectedPhotos are marked checked, so selections survive switching
            // albums.
            for (PhotoModel model : photos) {
                if (selectedPhotos.contains(model)) {
                    model.setChecked(true);
                }
            }
            photoAdapter.setList(photos);
            // Each newly loaded list scrolls back to the top.
            photoGrid.smoothScrollToPosition(0);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照返回
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            UploadPhotoUtil.Result result = uploadUtil.takePhotoResult(requestCode, resultCode, data);
            if (result == null)
                return;
            photoPath = result.getPath();
            if (!TextUtils.isEmpty(photoPath))//返回到预览界面
                openImagePreview(photoPath);
        }
        //预览图片界面
        if (requestCode == REQUEST_PREVIEW_IMAGE && resultCode == RESULT_OK) {
            // The confirmed file must exist, be non-empty and be at most 10 * 1024 * 1024 =
            // 10485760 bytes. Only then is its path returned as "path" and the screen closed;
            // otherwise a too-large or not-found toast shows.
            String path = data.getStringExtra("path");
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                if (file.length() > 10 * 1024 * 1024) {
                    ToastUtils.showRes(R.string.chat_file_too_large);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtils.showRes(R.string.chat_file_not_exist);
            }
        }
        // super runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openImagePreview(String path) {
        // Guards against a null path; only then is the preview started for a result.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
    }

    /**
     * 定义了图片数据变化的监听
     */
    public interface OnLocalRecentListener {
        /**
         * 系统的相册数据改变后，需要改变
         *
         * @param list
         */
        void onPhotoLoaded(List<PhotoModel> list);
    }

    /**
     * 定义了专辑数据变化的监听
     */
    public interface OnLocalAlbumListener {
        /**
         * Called by the domain with the loaded album list.
         */
        void onAlbumLoaded(List<AlbumModel> list);
    }
}
