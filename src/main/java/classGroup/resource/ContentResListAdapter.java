/*
 * Binds course resources, both folders and files, into list rows, and sends a row's "more" tap to
 * the listener with that row's resource. init supplies the activity, colours and more-click
 * handler that onBindViewHolder uses, so it must run before rows are bound. The role is read once
 * when the adapter is created and decides whether the unpublished icon is updated. getPositionById
 * lets callers find a row by file id.
 */
package classGroup.resource;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import course.utils.CWType;

import java.util.Collection;
import java.util.List;

import albeRia.model.CourseResource;

import utils.AcUtils;
import utils.CheckIsNull;

public class ContentResListAdapter extends BaseRecyclerAdapter<CourseResource> {

    public BaseActivity context;
    public int colorBlue;
    public int colorRed;
    public int colorTextDark;
    public int colorTextGray;
    public View.OnClickListener moreClickHandler;
    public ContentResListAdapter.DirectoryClickListener directoryClickListener;
    /**
     * Fixed for the adapter's life; a role change after construction is not picked up.
     */
    public final int role = GetUserInfo.getRole();

    /**
     * The more handler finds its resource from the position stored in the view's tag by
     * onBindViewHolder, so it always uses the row as last bound. A null listener makes taps do
     * nothing. The directory listener is only stored.
     */
    public void init(final BaseActivity activity,
                      final ContentResListAdapter.MoreClickListener moreClickListener,
                      ContentResListAdapter.DirectoryClickListener directoryClickListener) {
        context = activity;
        this.directoryClickListener = directoryClickListener;
        colorBlue = activity.getResources().getColor(R.color.cor_5895ff);
        colorRed = activity.getResources().getColor(R.color.cor_ccff0012);
        colorTextDark = activity.getResources().getColor(R.color.cor_333333);
        colorTextGray = activity.getResources().getColor(R.color.cor_777777);
        moreClickHandler = v -> {
            if (moreClickListener != null) {
                Integer pos = (Integer) v.getTag();
                CourseResource courseResource = getItem(pos);
                moreClickListener.onMoreClick(courseResource);
            }
        };
    }

    public ContentResListAdapter(Collection<CourseResource> coll, @LayoutRes int layoutId) {
        super(coll,layoutId);
    }

    /**
     * Returns the index of the first resource whose file id equals id, or -1 when the list is
     * null, empty or has no match. For example, file ids [7, 9, 9] with id 9 give 1.
     */
    public int getPositionById(int id) {
        int size = -1;
        List<CourseResource> alldata = getAdapterData();
        if (alldata == null || alldata.size() <= 0) {
            return size;
        }
        for (int i = 0; i < alldata.size(); i++) {
            CourseResource resource = alldata.get(i);
            int resId = resource.getFileId();

            if (id == resId) {
                size = i;
                break;
            }
        }
        return size;
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, CourseResource resource, int position) {

        ImageView iconView = holder.imageView(R.id.ivResource);
        ImageView stadIcon = holder.imageView(R.id.ivPublish);
        ProgressBar pbur = (ProgressBar) holder.view(R.id.pbDownload);
        ImageView down = (ImageView) holder.view(R.id.ivStatus);
        TextView title1 = holder.textView(R.id.tvTitle);
        TextView title2 = holder.textView(R.id.tvDate);
        TextView hint = holder.textView(R.id.tvHint);
        TextView size = holder.textView(R.id.tvSize);
        View vMore = holder.view(R.id.vMore);

        //数据
        String name = resource.getName();
        String url = resource.getUrl();
        String picture = resource.getPicturePath();
        // Removes everything up to and including the first "】", so "【Ch1】Intro" is shown as
        // "Intro".
        if (name != null && name.contains("【") && name.contains("】")) {
            int p = name.indexOf("【");
            int p2 = name.indexOf("】");
            name = name.substring(p2 + 1, name.length());
        }
        String parseSize = resource.getSize();
        String parseUpdateTime = resource.getUpdateDate();
        int resOrDirType = resource.getResOrDirType();
        String resType = resource.getResType();
        String type = resource.getType();
        //数据
        if (resOrDirType == 0) {
            iconView.setImageResource(R.drawable.space_type_folder);
            pbur.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            size.setVisibility(View.GONE);
        }

        if (resOrDirType == 1) {
            CWType.setFileIcon(type, resType, picture, iconView);
            hint.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
            // A limited-support hint in red comes first; only when it does not apply does a video
            // get the online-playback hint in blue, and other files get no hint.
            if (CWType.needResourceHint(resType, type)) {
                hint.setText(AcUtils.getResString(context, R.string.support_limit));
                hint.setTextColor(colorRed);
                hint.setVisibility(View.VISIBLE);
            } else {
                if (CWType.isVideo(type)) {
                    hint.setText(AcUtils.getResString(context, R.string.support_online));
                    hint.setTextColor(colorBlue);
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.GONE);
                }
            }
            int status = resource.getDownloadStatus();
            // Status -1 or 0 hides both views, 2 shows the progress bar, and 3 shows the status
            // icon. Any other value leaves both views as the recycled row had them.
            if (status == -1) {
                pbur.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }
            if (status == 2) {
                pbur.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
            }
            if (status == 0) {
                pbur.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }
            if (status == 3) {
                pbur.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
            }

            int progress = resource.getDownloadProgress();
            pbur.setProgress(progress);
        }

        // Stores the position that moreClickHandler reads back on tap.
        vMore.setTag(position);
        vMore.setOnClickListener(moreClickHandler);

        boolean isView = resource.isView();
        // Resources already viewed get gray titles; the rest get dark ones.
        if (isView) {
            title1.setTextColor(colorTextGray);
        } else {
            title1.setTextColor(colorTextDark);
        }

        // For the teacher role, the icon shows while the resource is unpublished and hides once it
        // is published.
        if (role == 1) {
            boolean isNewAdd = resource.isPublish();
            stadIcon.setVisibility(isNewAdd ? View.GONE : View.VISIBLE);
        }

        // checkString is applied to name, date and size before display.
        title1.setText(CheckIsNull.checkString(name));
        title2.setText(CheckIsNull.checkString(parseUpdateTime));
        size.setText(CheckIsNull.checkString(parseSize));
    }

    public interface MoreClickListener {
        void onMoreClick(CourseResource courseResource);
    }

    public interface DirectoryClickListener {
        void onDirectoryClick(CourseResource courseResource);
    }
}
