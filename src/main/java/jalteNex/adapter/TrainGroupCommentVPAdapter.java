/*
 * Pager adapter that builds one group-comment page per string in data, with the page count taken
 * from the list size (zero when data is null). Each page is inflated from a fixed layout, its
 * report row is labelled, and a new TrainCommentView is placed inside its comment frame.
 * instantiateItem adds the page root to the container and returns that same root as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it again.
 */
package jalteNex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.listener.LoadPictureListener;
import base.view.SettingViewArrow;

import com.jg.cloudapp.R;

import homework.view.TeacherCommentView;

import java.util.ArrayList;

import jalteNex.view.TrainCommentView;

import utils.AcUtils;

import views.round.CircleImageView;

public class TrainGroupCommentVPAdapter extends PagerAdapter{

    public LoadPictureListener pictureListener;
    public Context context;
    public final LayoutInflater inflater;

    public ArrayList<String> data;

    public TeacherCommentView.OnCommitComment commitListener;

    public TrainGroupCommentVPAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page root itself as the key, so a page matches its key by
        // identity.
        return view == o;
    }

    @Nullable
    public String getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.layout_train_group_comment, container, false);
        CircleImageView ivHeader = (CircleImageView) root.findViewById(R.id.ivHeader);
        TextView tvName = (TextView) root.findViewById(R.id.tvName);
        View vTrainScore = root.findViewById(R.id.vTrainScore);
        TextView tvTotalScore = (TextView) root.findViewById(R.id.tvTotalScore);
        TextView tvHandsOnScore = (TextView) root.findViewById(R.id.tvHandsOnScore);
        TextView tvReportScore = (TextView) root.findViewById(R.id.tvReportScore);
        SettingViewArrow svTrainReport = (SettingViewArrow) root.findViewById(R.id.svTrainReport);
        FrameLayout flComment = (FrameLayout) root.findViewById(R.id.flComment);
        svTrainReport.name(AcUtils.getResString(context, R.string.train_task_report));

        //评语布局
        TrainCommentView trainCommentView = new TrainCommentView(context);
        flComment.addView(trainCommentView);

        // The page must be attached to the container before returning, because PagerAdapter
        // expects instantiateItem to add the view itself.
        container.addView(root);

        return root;//返回与参数View对应的Key
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This cast works because the key object is the root view added in instantiateItem.
        container.removeView((View) object);
    }
}
