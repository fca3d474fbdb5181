/*
 * Shows a swipeable full-screen preview of a list of photos, with a top bar, a page counter and a
 * row of dot indicators. onCreate reads the display flags from the launching intent and wires up
 * the views. The photos list must be set before bindData runs, because bindData reads its size to
 * attach the pager and build the dots. Page changes keep current, the counter and the selected dot
 * in step, and tapping a page slides the top bar out or back. For network images, a long press
 * lets the user save the visible image through the presenter, which reports back through
 * showDownloadSuc or showFailure.
 */
package imgSelector.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.jg.cloudapp.R;

import dialog.dialog.listener.OnItemClickDialog;
import dialog.dialog.widget.ActionSheetDialog;

import imgSelector.model.PhotoModel;
import imgSelector.util.AnimationUtil;
import imgSelector.view.PhotoPreview;

import java.io.File;
import java.util.List;

import personal.inter.UpdateHeadView;
import personal.presenter.UpdateHeadUPresenter;

import utils.AcUtils;
import utils.FileUtils;
import utils.ImageUtils;
import utils.ToastUtils;
import utils.logUtil.AppLog;

/**
 * 图片预览
 */
public class BasePhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, UpdateHeadView {

    /**
     * Set to this activity in onCreate; the adapter builds PhotoPreview pages with it and string
     * lookups use it.
     */
    public Context context;
    public ViewPager viewPager;
    public RelativeLayout topLayout;
    /**
     * True while the top bar is slid away by translate_up; each tap flips it so the next tap plays
     * the opposite animation.
     */
    public boolean isUp;
    /**
     * Zero-based index of the page shown; read by updatePercent and returned as "index" by the
     * delete button.
     */
    public int current;
    /**
     * Holds the last page built by instantiateItem; the pager also builds neighbouring pages, so
     * this is not always the visible one.
     */
    public PhotoPreview photoPreview;
    public View backButton, deleteButton;
    public TextView percentText;
    public LinearLayout docLayout;
    public boolean showDelete = false;//是否显示下方的删除按钮
    public boolean localMode = false;//本地图片还是网络图片，true是本地图片
    public String originalPath;

    public boolean shareMode = false;//是否是分享进来的
    /**
     * Set from "isLookOne"; with exactly one photo, bindData hides the top bar at once and a tap
     * on the image closes the screen.
     */
    public boolean lookOne = false;
    /**
     * Created in onCreate with this activity as its view and detached in onDestroy; it downloads
     * the image chosen in the save dialog.
     */
    public UpdateHeadUPresenter presenter;

    /**
     * Backs the pager, the dots and the counter.
     */
    public List<PhotoModel> photos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photopreview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new UpdateHeadUPresenter(this);
        // Each flag is read only when its key is present, so a missing key keeps the default
        // declared on the field.
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("isShow"))
            showDelete = bundle.getBoolean("isShow");
        if (bundle.containsKey("isLocal"))
            localMode = bundle.getBoolean("isLocal");
        if (bundle.containsKey("isShare"))
            shareMode = bundle.getBoolean("isShare");
        if (bundle.containsKey("isLookOne"))
            lookOne = bundle.getBoolean("isLookOne");

        topLayout = (RelativeLayout) findViewById(R.id.layout_top_app);
        backButton = findViewById(R.id.btn_back_app);
        deleteButton = findViewById(R.id.btn_delete_img);
        percentText = (TextView) findViewById(R.id.tv_percent_app);
        viewPager = (ViewPager) findViewById(R.id.vp_base_app);
        docLayout = (LinearLayout) findViewById(R.id.docs);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // Fade-in enter animation; onBackPressed plays the matching fade-out.
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);

        if (showDelete)
            deleteButton.setVisibility(View.VISIBLE);
        else
            deleteButton.setVisibility(View.GONE);
    }

    /**
     * 执行数据绑定
     *
     * @param position
     */
    public void bindData(int position) {
        // The adapter is attached before setCurrentItem, so the pager has pages to move to.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // current and the counter are set here directly rather than through a page-change
        // callback.
        current = position;
        updatePercent();

        // One dot layout is inflated per photo; onPageScrolled finds the ImageView inside each
        // child and marks the matching one selected.
        for (int i = 0; i < photos.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(BasePhotoPreviewActivity.this
            ).inflate(R.layout.activity_photopreview_pager_doc, null);
            docLayout.addView(linearLayout);
        }
        //超过10个doc就不显示内容
        if (photos.size() > 10) {
            docLayout.setVisibility(View.GONE);
        } else {
            docLayout.setVisibility(View.VISIBLE);
        }

        // In single-photo lookOne mode the bar slides away immediately; setFillAfter keeps it at
        // the end position, and isUp records that.
        if (lookOne && photos != null && photos.size() == 1) {
            new AnimationUtil(getApplicationContext(), R.anim.translate_up).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(topLayout);
            isUp = true;
        }
    }

    /**
     * 显示大图来浏览
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Returning 0 while photos is null lets the pager hold this adapter before any data is
            // set.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoPreview is built for each page; destroyItem removes it from the container
            // when the pager drops that page.
            photoPreview = new PhotoPreview(context);
            container.addView(photoPreview);

            PhotoModel photo = photos.get(position);
            // Local pages load from the whole model and get no long-press handler; network pages
            // load from the original path and get the save-on-long-press handler.
            if (localMode) {//来自相册
                photoPreview.loadImage(photo);
            } else {//网络图片
                // originalPath is overwritten every time a page is created, including offscreen
                // neighbours. The save dialog reads the path of the visible page instead.
                originalPath = photo.getOriginalPath();
                photoPreview.loadImageLoad(photo.getOriginalPath());
                photoPreview.setOnLongClickListener(longClickListener);
            }
            //点击切换顶部栏
            photoPreview.setOnClickListener(pagerClickListener);
            return photoPreview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so an identity check is enough.
            return view == object;
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showSaveDialog();
            // Returning true consumes the long press, so the tap handler does not also fire.
            return true;
        }
    };
    public View.OnClickListener pagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // In single-photo lookOne mode the bar is already hidden, so a tap leaves the screen
            // instead.
            if (lookOne && photos != null && photos.size() == 1) {
                onBackPressed();
                return;
            }
            if (!isUp) {
                new AnimationUtil(getApplicationContext(), R.anim.translate_up).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(topLayout);
                isUp = true;
            } else {
                new AnimationUtil(getApplicationContext(), R.anim.translate_down_current).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(topLayout);
                isUp = false;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back_app:
                onBackPressed();
                break;
            case R.id.btn_delete_img:
                // The caller gets the shown page's zero-based index under "index" with RESULT_OK;
                // this screen does not remove the photo itself.
                Intent intent = new Intent();
                // current is set in bindData and in onPageSelected.
                intent.putExtra("index", current);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left of the two visible pages, so when swiping back from page 3 to page
        // 2, dot 2 lights as soon as the drag starts.
        for (int i = 0; i < docLayout.getChildCount(); i++) {
            ImageView doc = (ImageView) docLayout.getChildAt(i).findViewById(R.id.activity_photopreview_pager_doc_img);
            if (i == position) {
                doc.setSelected(true);
            } else {
                doc.setSelected(false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updatePercent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updatePercent() {
        // A single photo shows no counter; otherwise the counter is one-based, so current 0 of 5
        // photos shows "1/5".
        if (photos != null && photos.size() == 1) {
            percentText.setText("");
        } else
            percentText.setText((current + 1) + "/" + photos.size());
    }

    @Override
    public void onDestroy() {
        // Ties the presenter created in onCreate to the activity's lifetime.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade-out exit animation, set after super.onBackPressed starts finishing the activity.
        overridePendingTransition(0, R.anim.activity_alpha_action_out);
    }

    private void showSaveDialog() {
        // One-item action sheet, so position 0 is "save to local".
        final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{AcUtils.getResString(this, R.string.save_to_local)}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog(new OnItemClickDialog() {
            @Override
            public void onItemClickDialog(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The path comes from the page the pager currently shows, not from
                    // originalPath.
                    presenter.downloadImg(photos.get(viewPager.getCurrentItem()).getOriginalPath());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void updateHead(String url) {

    }

    @Override
    public void showDownloadSuc(String localPath, File file, String url) {
        // Copies the downloaded file into the system album, shows a toast with the local path,
        // then refreshes the album so the image appears.
        FileUtils.saveToSysAlbum(this, file, url);
        ToastUtils.showString(AcUtils.getResString(context, R.string.save_succ) + " " + localPath);
        ImageUtils.flushPhotoAlbum(context, localPath);
    }

    @Override
    public void showFailure(int type_tag, Exception e, int code) {
        // e may be null; adding "" makes a null message log as "null". The same network toast
        // shows for any type_tag or code.
        if (e != null)
            AppLog.e("showFailure", e.getMessage() + "");
        ToastUtils.showRes(R.string.net_not_good);
    }
}
