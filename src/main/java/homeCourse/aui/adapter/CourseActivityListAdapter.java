/*
 * Adapter for a course's activity list that picks a row layout from each activity's type code and
 * fills the row's cover image, title, time, counts and a status label. onBindViewHolder routes
 * each row through getItemViewType, sets the cover and the per-user status through the bind…Status
 * helpers, and then uses the role read at construction to decide what is visible. Role 1 rows show
 * the activity-wide status and a "more" button, and role 0 rows show the per-user status instead.
 * All "more" buttons share itemMoreClickHandler, which finds the row from the position stored in
 * the button's tag and passes its bean to the registered OnMoreClickListener.
 */
package homeCourse.aui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.CourseGroupActivityBean;

import java.util.List;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;

public class CourseActivityListAdapter extends BaseRecyclerAdapter<CourseGroupActivityBean> {

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; only
     * viewTypeAttendRecord gets its own layout, and the other four share the homework layout.
     */
    public static final int viewTypeAttendRecord = 1;
    public static final int viewTypeHomework = 2;
    public static final int viewTypeTest = 3;
    public static final int viewTypeVote = 4;
    public static final int viewTypeTraining = 5;

    /**
     * Application context taken in the no-argument constructor and used to resolve colors and
     * strings during binding.
     */
    public Context context;
    public OnMoreClickListener moreClickListener;
    /**
     * Read once from GetUserInfo when the adapter is built, so a role change only shows after a
     * new adapter is created; onBindViewHolder branches on the values 1 and 0.
     */
    public int role;
    /**
     * Status colors resolved once in the no-argument constructor and reused by the test, commit
     * and activity-status binders; the sign-in row still resolves its colors from resources on
     * each bind.
     */
    public int colorUnStart, colorStarted, colorCheckScore, colorCommit, colorUnCommit, colorEnd;

    /**
     * Callback for the per-row "more" button, receiving the bean of the row that was tapped.
     */
    public interface OnMoreClickListener {
        void operator(CourseGroupActivityBean activityBean);
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Passes layout id 0 because onCreateViewHolder is overridden and chooses the layout from the
     * view type itself.
     */
    public CourseActivityListAdapter() {
        super(0);
        context = MyApplication.getContext();
        role = GetUserInfo.getRole();
        // A single listener shared by every row, so the row is found from the view's tag rather
        // than from captured state.
        itemMoreClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreClickListener != null) {
                    Object tag = view.getTag();
                    // The tag is the adapter position set in onBindViewHolder, so a view without
                    // an Integer tag is ignored.
                    if (tag instanceof Integer) {
                        int position = (int) tag;
                        CourseGroupActivityBean activityBean = getItem(position);
                        moreClickListener.operator(activityBean);
                    }
                }
            }
        };
        // These lookups need the context set two lines earlier.
        colorUnStart = AcUtils.getResColor(context, R.color.status_un_start);
        colorStarted = AcUtils.getResColor(context, R.color.status_started);
        colorCheckScore = AcUtils.getResColor(context, R.color.status_check_score);
        colorCommit = AcUtils.getResColor(context, R.color.status_commit);
        colorUnCommit = AcUtils.getResColor(context, R.color.status_un_commit);
        colorEnd = AcUtils.getResColor(context, R.color.status_end);
    }

    /**
     * Only calls super with the given layout; context, role, colors and itemMoreClickHandler are
     * set only in the no-argument constructor.
     */
    public CourseActivityListAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the bean's type code to a view type, for example type 6 gives viewTypeHomework (2)
        // and type 7 gives viewTypeTraining (5).
        List<CourseGroupActivityBean> data = getAdapterData();
        if (data != null && position >= 0 && position < data.size()) {
            CourseGroupActivityBean courseActivityBean = data.get(position);
            int activityType = courseActivityBean.getType();
            if (activityType == 1) {
                return viewTypeAttendRecord;
            }

            // 作业
            if (activityType == 6) {
                return viewTypeHomework;
            }

            // 考试
            if (activityType == 2) {
                return viewTypeTest;
            }

            // 投票问卷
            if (activityType == 4) {
                return viewTypeVote;
            }

            // 训练
            if (activityType == 7) {
                return viewTypeTraining;
            }
        }
        // Reached for a null list, an out-of-range position or a type code not listed above (for
        // example 3 or 5), so such rows use the homework layout.
        return viewTypeHomework;
    }

    /**
     * 重写父类该方法可以自由选择开发者想要生成的模板ID
     */
    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The attendance layout has its own count fields (tvRealAttendCount, tvUnAttendCount),
        // while the other types share one layout with a single tvAttendCount field.
        switch (viewType) {
            case viewTypeAttendRecord:
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_course_activity_attend_record, parent, false), mListener, mLongClickListener);
            case viewTypeHomework:
            case viewTypeVote:
            case viewTypeTest:
            case viewTypeTraining:
            default:
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_course_activity_homework, parent, false), mListener, mLongClickListener);
        }
    }


    @Override
    public void onBindViewHolder(SmartViewHolder holder, CourseGroupActivityBean model, int position) {
        // The view type is recomputed from the position so that the count fields set below match
        // the layout inflated for this row.
        int viewType = getItemViewType(position);
        String activityName = CheckIsNull.checkString(model.getName());
        // The update time is preferred over the creation time when both exist, and an empty string
        // is used when neither exists.
        String time = model.getCreateTime() != null ? model.getCreateTime() : "";
        if (model.getUpdateTime() != null) {
            time = model.getUpdateTime();
        }
        // The server time string is parsed and then reformatted for display in one step.
        time = DateUtils.convertCourseGroupActivityTimeToFormat(DateUtils.getDateFromServiceTimeNormal(time));

        ImageView ivCover = holder.imageView(R.id.ivCover);
        TextView tvStudentStatus = holder.textView(R.id.tvStudentActivityStatus);
        View vActivityStatus = holder.view(R.id.vActivityStatus);
        TextView tvActivityStatus = holder.textView(R.id.tvActivityStatus);

        // These are independent ifs on the type code, so exactly one cover and status binder runs
        // for the codes 1, 2, 4, 6 and 7, and none runs for any other code.
        int type = model.getType();
        boolean studentIsFinish = model.isFinish();

        // Sign-in rows label an ended activity (status 2) as ended whether or not the user signed
        // in; otherwise the label depends on isFinish().
        if (type == 1) {
            ivCover.setImageResource(R.drawable.img_activity_signin);
            String statusTxt;
            if (isActivityEnded(model)) {
                statusTxt = "已结束";
            } else {
                if (studentIsFinish) {
                    statusTxt = "已签到";
                } else {
                    statusTxt = "未签到";
                }
            }
            tvStudentStatus.setText(statusTxt);

            // 确立状态颜色
            tvStudentStatus.setTextColor(AcUtils.getResColor(context, R.color.status_un_sign));

            // Same decision as the label above, for example status 2 gives the end color and
            // status 1 with isFinish() true gives the signed color.
            if (isActivityEnded(model)) {
                tvStudentStatus.setTextColor(AcUtils.getResColor(context, R.color.status_end));
            } else {
                if (studentIsFinish) {
                    tvStudentStatus.setTextColor(AcUtils.getResColor(context, R.color.status_sign));
                } else {
                    tvStudentStatus.setTextColor(AcUtils.getResColor(context, R.color.status_un_sign));
                }
            }
        }

        if (type == 2) {
            ivCover.setImageResource(R.drawable.img_activity_test);
            bindTestStatus(tvStudentStatus, model);
        }

        if (type == 6) {
            ivCover.setImageResource(R.drawable.img_activity_homework);
            bindHomeworkStatus(tvStudentStatus, model);
        }

        if (type == 4) {
            ivCover.setImageResource(R.drawable.img_activity_vote);
            // Votes use the same submitted, unsubmitted or ended logic as homework.
            bindHomeworkStatus(tvStudentStatus, model);
        }
        if (type == 7) {
            ivCover.setImageResource(R.drawable.img_training);
            bindTrainingStatus(tvStudentStatus, model);
        }

        // 标题
        holder.text(R.id.tvTitle, activityName);
        // 时间
        holder.text(R.id.tvTime, time);

        // 签到
        if (viewType == viewTypeAttendRecord) {
            // 已签到
            holder.text(R.id.tvRealAttendCount, String.valueOf(model.getSubmitNumber()));
            // 未签到
            holder.text(R.id.tvUnAttendCount, String.valueOf(model.getUnSubmitNumber()));
        }

        // 作业、测试、投票、训练 等
        if (viewType == viewTypeHomework || viewType == viewTypeVote || viewType == viewTypeTest || viewType == viewTypeTraining) {
            // 已提交、参与人数
            holder.text(R.id.tvAttendCount, String.format("%s%s", model.getSubmitNumber(), AcUtils.getResString(context, R.string.activity_participate)));
        }

        // Role 1 shows the activity-wide status and wires the more button; role 0 hides both more
        // views and shows the per-user status; for any other role neither branch runs and
        // visibility is left as the layout or a recycled row had it.
        if (role == 1) {
            View vMore = holder.view(R.id.vMore);
            if (vMore != null) {
                // The position is stored so that itemMoreClickHandler can look up this row's bean
                // when the button is tapped.
                vMore.setTag(position);
                vMore.setOnClickListener(itemMoreClickHandler);
            }
            // Sets the activity-wide status text and color from the bean's status before the
            // status view is made visible on the following lines.
            bindActivityStatus(vActivityStatus, tvActivityStatus, model);

            tvStudentStatus.setVisibility(View.GONE);
            vActivityStatus.setVisibility(View.VISIBLE);
        }

        if (role == 0) {
            holder.gone(R.id.vMore);
            holder.gone(R.id.ivMore);

            tvStudentStatus.setVisibility(View.VISIBLE);
        }
    }

    // 活动是否已经结束
    private boolean isActivityEnded(CourseGroupActivityBean model) {
        // Status 2 is the only value treated as ended here, matching the ended case in
        // bindActivityStatus and bindTestStatus.
        int status = model.getStatus();
        return status == 2;
    }

    /**
     * Status 0, 1 and 2 each set their own label text and one of the cached colors.
     */
    private void bindActivityStatus(View vActivityStatus, TextView tvActivityStatus, CourseGroupActivityBean model) {
        int status = model.getStatus();
        switch (status) {
            case 0:
                tvActivityStatus.setText("未开始");
                tvActivityStatus.setTextColor(colorUnStart);
                break;
            case 1:
                tvActivityStatus.setText("进行中");
                tvActivityStatus.setTextColor(colorStarted);
                break;
            case 2:
                tvActivityStatus.setText("已结束");
                tvActivityStatus.setTextColor(colorEnd);
                break;
            default:
                vActivityStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 测试
     */
    private void bindTestStatus(TextView tvStudentStatus, CourseGroupActivityBean model) {
        // Starts with an empty label and the not-started color, which remain when a finished test
        // has a status other than 1 or 2, for example status 0.
        String statusStr = "";
        int statusColor = colorUnStart;

        String statusSubmitted = "已提交";
        String statusUnSubmitted = "未提交";
        String statusCheckingScore = "评分中";
        String statusEnded = "已结束";

        boolean isFinish = model.isFinish();
        int status = model.getStatus();
        boolean allowRedo = model.isAllowRedo();
        int timeToViewAnswer = model.getTimeToViewAnswer();

        // An unfinished test shows unsubmitted unless the activity has ended, in which case the
        // ended label wins.
        if (!isFinish) {
            statusStr = statusUnSubmitted;
            statusColor = colorUnCommit;

            if (status == 2) {
                statusStr = statusEnded;
                statusColor = colorEnd;
            }
        } else {
            // While the test is running, a finished attempt with redo disabled and
            // timeToViewAnswer equal to 1 shows the checking-score label; with allowRedo true it
            // shows submitted instead.
            if (status == 1) {
                if (!allowRedo && (timeToViewAnswer == 1)) {
                    statusStr = statusCheckingScore;
                    statusColor = colorCheckScore;
                } else {
                    statusStr = statusSubmitted;
                    statusColor = colorCommit;
                }
            }

            // This check comes after the running check, so an ended activity always shows the
            // ended label and color for a finished user.
            if (status == 2) {
                statusStr = statusEnded;
                statusColor = colorEnd;
            }
        }

        tvStudentStatus.setText(statusStr);
        tvStudentStatus.setTextColor(statusColor);
    }

    /**
     * 作业、投票
     */
    private void bindHomeworkStatus(TextView tvStudentStatus, CourseGroupActivityBean model) {
        // Homework and vote rows share the commit logic below; this method only delegates.
        bindCommitStatus(tvStudentStatus, model);
    }

    private void bindTrainingStatus(TextView tvStudentStatus, CourseGroupActivityBean model) {
        bindCommitStatus(tvStudentStatus, model);
    }

    /**
     * The label and its color follow the same precedence: ended (status 2) first, then submitted
     * if isFinish() is true, otherwise unsubmitted.
     */
    private void bindCommitStatus(TextView tvStudentStatus, CourseGroupActivityBean model) {
        boolean studentIsFinish = model.isFinish();
        String statusTxt;
        if (isActivityEnded(model)) {
            statusTxt = "已结束";
        } else {
            if (studentIsFinish) {
                statusTxt = "已提交";
            } else {
                statusTxt = "未提交";
            }
        }
        tvStudentStatus.setText(statusTxt);

        // 确立状态颜色
        if (isActivityEnded(model)) {
            tvStudentStatus.setTextColor(colorEnd);
        } else {
            if (studentIsFinish) {
                tvStudentStatus.setTextColor(colorCommit);
            } else {
                tvStudentStatus.setTextColor(colorUnCommit);
            }
        }
    }

    /**
     * Set only by the no-argument constructor and attached to every role 1 row's more button in
     * onBindViewHolder.
     */
    public View.OnClickListener itemMoreClickHandler;
}
