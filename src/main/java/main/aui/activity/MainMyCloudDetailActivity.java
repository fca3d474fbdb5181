/*
 * Shows one cloud subdirectory by hosting a single MainMyCloudFragment and driving its navigation
 * from here. The directory id and name come as intent extras, but the presenter belongs to the
 * fragment and reaches this activity only through its init callback, which sets the starting
 * directory, the toolbar and the back icon. Opening a child folder pushes the current list onto
 * the presenter's history and reloads. Going back by icon or back key pops that history and
 * finishes the activity once the pop returns null.
 */
package main.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import java.util.List;

import main.aui.adapter.MyCloudAdapter;
import main.aui.fragment.MainMyCloudFragment;
import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import webApi.rxDownload.FileDownloadHelper;
import utils.UploadPhotoUtil;

/**
 * 根目录ui放在MainMyCloudFragment里
 */
public class MainMyCloudDetailActivity extends BaseActivity {

    /**
     * Intent extra keys under which callers put the directory id and display name.
     */
    public static final String DIRECTORY_NAME = "directoryName";
    public static final String DIRECTORY_ID = "directoryId";

    @BindView(R.id.tvToolbarTitle) public TextView toolbarTitle;
    @BindView(R.id.iconToolbarLeft) public View iconToolbarLeft;
    @BindView(R.id.ivFlyingCloudFile) public ImageView ivFlyingCloudFile;
    @BindView(R.id.ivToolbarRight) public ImageView ivToolbarRight;

    public MainPresenter mainPresenter;

    public FragmentManager fragmentManager;
    public MainMyCloudFragment cloudFragment;

    @Override public int getLayoutId() {
        return R.layout.activity_main_my_cloud_detail;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String directoryId = intent.getStringExtra(DIRECTORY_ID);
            String directoryName = intent.getStringExtra(DIRECTORY_NAME);

            initCloudFragment(directoryName);
            // mainPresenter stays null until this callback fires, so the toolbar and back handling
            // are wired only after the fragment has made its presenter.
            cloudFragment.setOnMainPresenterInitListener(presenter -> {
                mainPresenter = presenter;
                //设置当前云盘目录名
                mainPresenter.setCurrentDirectoryName(directoryName);

                mainPresenter.addDirectoryId(directoryId);
                //设置本页面标题栏的ui
                ToolbarHelper.initWithRightIcon(context, presenter.getCurrentDirectoryName(), R.drawable.common_file_cache, v -> {
                    //打开文件传输器
                    openFileTransport();
                });
                iconToolbarLeft.setOnClickListener(v -> {
                    //返回上一个云盘目录
                    goBackDirectory();
                });
            });
        }

        FileDownloadHelper.getInstance().setDownloadCountListener(downloadingCount -> getDownCounts());
    }

    private void initCloudFragment(String defaultTitle) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // A fragment restored from saved state has missed the wiring below, so it is replaced.
        Fragment restored = fragmentManager.findFragmentById(R.id.frameLayout);
        if (restored != null) beginTransaction.remove(restored);
        cloudFragment = MainMyCloudFragment.newInstance(defaultTitle);
        cloudFragment.setLoadingRefresh(true);
        cloudFragment.setOnOpenDirectoryListener(cloudFile -> {
            //进入云盘子目录
            openDirectory(cloudFile);
        });

        // The fragment is the only child of frameLayout and is shown at once.
        beginTransaction.add(R.id.frameLayout, cloudFragment).show(cloudFragment).commit();
    }

    private void openFileTransport(){
        Intent toFileTransportActivity = new Intent(context, FileTransportActivity.class);
        context.startActivity(toFileTransportActivity);
    }

    /**
     * Resets the adapter's expanded-menu index to -1 and records the child's id. It then saves the
     * list now shown so goBackDirectory can restore it without a request, resets paging and
     * reloads for the child folder.
     */
    private void openDirectory(CloudFile cloudFile) {
        MyCloudAdapter adapter = cloudFragment.getAdapter();
        adapter.setLastExpandMenu(-1);
        List<CloudFile> cloudFiles = adapter.getAdapterData();
        mainPresenter.addDirectoryId(String.valueOf(cloudFile.getDirtectoryId()));
        mainPresenter.pushDirectoryHistory(cloudFiles);
        mainPresenter.setCurrentDirectoryName(cloudFile.getTitle());
        toolbarTitle.setText(cloudFile.getTitle());
        mainPresenter.resetCloudFilePageIndex();
        cloudFragment.loadingRefresh();
    }

    private void goBackDirectory() {
        cloudFragment.getAdapter().setLastExpandMenu(-1);
        // The title is read after the pop, so it shows whatever name the presenter holds as
        // current after popping. A null list means no saved level remains, and the activity
        // closes.
        List<CloudFile> cloudFiles = mainPresenter.popDirectoryHistory();
        toolbarTitle.setText(mainPresenter.getCurrentDirectoryName());
        if (cloudFiles != null) {
            cloudFragment.hideEmpty();
            cloudFragment.enableLoadMore();
            cloudFragment.getAdapter().refresh(cloudFiles);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDownCounts();
    }

    public void getDownCounts(){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes every back press to move up one directory instead of closing, until the history
        // runs out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBackDirectory();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only codes 9800 to 9802 reach the fragment; super is not called for any code.
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO
                || requestCode == UploadPhotoUtil.GALLERY
                || requestCode == UploadPhotoUtil.PHOTO_CROP) cloudFragment.onActivityResult(requestCode,resultCode,intent);
    }
}
