/*
 * Pager adapter that shows one page per StudInfo, with the student's avatar, name, total, report
 * and process scores, teacher comment, classroom, work place, time range and videos. Which score
 * and comment views appear depends on the report state, on whether a teacher comment exists and,
 * for some states, on taskStatus. setTaskStatus and setRate are read only while pages are built,
 * so they must be called before that. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the ViewPager rebuild every page. Clicks on the comment,
 * score-description and report views go to CommentActionListener with the page position and
 * student.
 */
package jalteNex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.ArrayList;

import jalteNex.presenter.model.StudInfo;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.FormatterUtil;

import views.round.CircleImageView;

/**
 * 实训任务代办 V
 */
public class TrainStudentCommentVPAdapter extends PagerAdapter{
    public Context context;
    public final LayoutInflater inflater;

    public ArrayList<StudInfo> data;

    /**
     * These are the percent shares printed in the rate labels; both stay 0 until setRate is
     * called.
     */
    public int processRate;//过程评分的比例
    public int reportRate;//报告的比例
    public TrainStudentCommentVPAdapter.CommentActionListener commentActionListener;

    /**
     * 当前的任务状态
     */
    public int taskStatus;

    public Typeface typeface;

    public void setCommentActionListener(TrainStudentCommentVPAdapter.CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    /**
     * taskStatus is read when pages are built: 2 counts as the comment stage and 1 as the report
     * stage.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public TrainStudentCommentVPAdapter(Context context, ArrayList<StudInfo> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // The font is loaded once per adapter from the app's assets and shared by every page's
        // total score.
        typeface = Typeface.createFromAsset(context.getAssets(), "train_score_font.ttf");
    }

    public void setRate(int processRate,int reportRate){
        this.processRate = processRate;
        this.reportRate = reportRate;

    }

    public ArrayList<StudInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Nullable
    public StudInfo getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page is kept, so every page is recreated
        // after a data change and picks up new scores and the new stage.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.layout_train_student_comment, container, false);
        CircleImageView ivHeader = (CircleImageView) root.findViewById(R.id.ivHeader);
        TextView tvName = (TextView) root.findViewById(R.id.tvName);
        View vTrainScore = root.findViewById(R.id.vTrainScore);
        TextView tvTotalScore = (TextView) root.findViewById(R.id.tvTotalScore);
        tvTotalScore.setTypeface(typeface);
        View vScoreDesc = root.findViewById(R.id.vScoreDesc);
        TextView tvCommentOnGoing = (TextView) root.findViewById(R.id.tvCommentOnGoing);
        //展开得信息
        TextView tvComment = (TextView) root.findViewById(R.id.tvComment);
        TextView tvClassRoom = (TextView) root.findViewById(R.id.tvClassRoom);
        TextView tvWorkPlace = (TextView) root.findViewById(R.id.tvWorkPlace);
        TextView tvTimeRange = (TextView) root.findViewById(R.id.tvTimeRange);


        View moreInfoLayout = root.findViewById(R.id.moreInfoLayout);
        ImageView vCloseInfo = (ImageView) root.findViewById(R.id.vCloseInfo);

        View vTrainReportResult = root.findViewById(R.id.vTrainReportResult);
        TextView tvReportScoreRate = (TextView) root.findViewById(R.id.tvReportScoreRate);
        TextView tvReportScore = (TextView) root.findViewById(R.id.tvReportScore);

        RecyclerView rvVideos = (RecyclerView) root.findViewById(R.id.rvVideos);

        TextView tvProcessScoreRate = (TextView) root.findViewById(R.id.tvProcessScoreRate);
        TextView tvProcessScore = (TextView) root.findViewById(R.id.tvProcessScore);
        View vStartComment = root.findViewById(R.id.vStartComment);
        View vCommentEmpty = root.findViewById(R.id.vCommentEmpty);
        View vEditComment = root.findViewById(R.id.vEditComment);//修改评语

        StudInfo stud = getItem(position);
        stud.getStuId();
        String name = stud.getStuName();
        String img = stud.getStuImg();
        // reportState and reportStudentState read the same getter; the first drives the report
        // score text and the second drives the score-block visibility.
        int reportState = stud.getPtReportState();
        int gender = stud.getGender();
        double totalScore = stud.getPtTotalScore();
        double reportScore = stud.getPtReportScore();
        double processScoreAll = stud.getPtScore();
        String classRoom = stud.getClassRoom();
        String workPlace = stud.getPtWorkPlace();
        String startTime = stud.getStartTime();
        String endTime = stud.getEndTime();

        String totalScoreStr = FormatterUtil.doubleCut2Dot1(totalScore);
        String reportScoreStr = FormatterUtil.doubleCut2Dot1(reportScore);
        String processScoreStr = FormatterUtil.doubleCut2Dot1(processScoreAll);
        String teacherComment = stud.getPtComment();
        int reportStudentState = stud.getPtReportState();
        stud.getPtReportDetailUrl();
        String noAssign = AcUtils.getResString(context, R.string.train_task_no_assign);
        // A classroom or work place that checkStringBoolean flags is shown as the no-assign text.
        if (CheckIsNull.checkStringBoolean(classRoom)) {
            classRoom = noAssign;
        }
        if (CheckIsNull.checkStringBoolean(workPlace)) {
            workPlace = noAssign;
        }
        // Missing times stay as "__", so a task with only a start time shows "<start> - __".
        String startTimeReal = "__";
        String endTimeReal = "__";

        if (!CheckIsNull.checkStringBoolean(startTime)) {
            startTimeReal = DateUtils.getDateJalteNex(startTime);
        }

        if (!CheckIsNull.checkStringBoolean(endTime)) {
            endTimeReal = DateUtils.getDateJalteNex(endTime);
        }

        String time = String.format("%s - %s", startTimeReal, endTimeReal);

        tvClassRoom.setText(String.format("%s:%s", AcUtils.getResString(context, R.string.train_task_classroom), classRoom));
        tvWorkPlace.setText(String.format("%s:%s", AcUtils.getResString(context, R.string.train_task_pos), workPlace));
        tvTimeRange.setText(String.format("%s:%s", AcUtils.getResString(context, R.string.train_task_time_range), time));
        // Toggles the extra info block. The icon switches to the open image while the block is
        // hidden and to the close image while it is shown.
        vCloseInfo.setOnClickListener(view -> {
            if (moreInfoLayout.getVisibility() == View.VISIBLE) {
                moreInfoLayout.setVisibility(View.GONE);
                vCloseInfo.setImageResource(R.drawable.icon_d_open);
            } else {
                moreInfoLayout.setVisibility(View.VISIBLE);
                vCloseInfo.setImageResource(R.drawable.icon_d_close);
            }

        });

        // 根据报告状态和点评情况显示评分布局或进行中提示
        boolean isComment = stud.isTeachComment();
        // For states 0, 1 and 3 the result depends on the stage: outside the comment stage the
        // ongoing hint always shows, even if a comment exists.
        if (reportStudentState == 0
                || reportStudentState == 1
                || reportStudentState == 3) {
            if (isCommentStage()) {//待评价
                if (isComment) {
                    //visible;
                    vTrainScore.setVisibility(View.VISIBLE);
                    tvCommentOnGoing.setVisibility(View.GONE);
                } else {
                    //Gone
                    vTrainScore.setVisibility(View.GONE);
                    tvCommentOnGoing.setVisibility(View.VISIBLE);
                }
            } else {//非点评阶段
                vTrainScore.setVisibility(View.GONE);
                tvCommentOnGoing.setVisibility(View.VISIBLE);
            }
        } else if (reportStudentState == 2) {
            // State 2, like states 4 and 5 below, ignores the stage: the score block shows only
            // once the teacher has commented, and otherwise the ongoing hint shows.
            if (isComment) {
                //visible;
                vTrainScore.setVisibility(View.VISIBLE);
                tvCommentOnGoing.setVisibility(View.GONE);
            } else {
                //Gone
                vTrainScore.setVisibility(View.GONE);
                tvCommentOnGoing.setVisibility(View.VISIBLE);
            }
        } else if (reportStudentState == 4
                || reportStudentState == 5) {

            if (isComment) {
                //visible;
                vTrainScore.setVisibility(View.VISIBLE);
                tvCommentOnGoing.setVisibility(View.GONE);
            } else {
                //Gone
                vTrainScore.setVisibility(View.GONE);
                tvCommentOnGoing.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other state hides both the score block and the ongoing hint.
            vTrainScore.setVisibility(View.GONE);
            tvCommentOnGoing.setVisibility(View.GONE);
        }
        //开始评语
        if (isComment) {//已经点评
            vCommentEmpty.setVisibility(View.GONE);
            vStartComment.setVisibility(View.GONE);
            vStartComment.setOnClickListener(null);
            vEditComment.setVisibility(View.VISIBLE);
            //跳转到评语
            vEditComment.setOnClickListener(view -> {
                if (commentActionListener != null) {
                    commentActionListener.toComment(position, stud);
                }
            });
            tvComment.setText(CheckIsNull.checkString(teacherComment));
            setScoreText(tvProcessScore, processScoreStr);
        } else {//未点评
            vCommentEmpty.setVisibility(View.VISIBLE);
            vStartComment.setVisibility(View.VISIBLE);
            // The listener captures this page's position and student. Because pages are rebuilt on
            // each data change, these stay in step with the list.
            vStartComment.setOnClickListener(view -> {
                if (commentActionListener != null) {
                    commentActionListener.toComment(position, stud);
                }
            });

            vEditComment.setVisibility(View.GONE);
            vEditComment.setOnClickListener(null);
            tvProcessScore.setText(R.string.train_task_comment_undo);
        }
        DisplayImgUtils.displayImageLoader(ivHeader, name, img, gender);
        tvName.setText(name);
        tvTotalScore.setText(totalScoreStr);

        setReportRateText(tvReportScoreRate, reportRate);
        // The report text follows reportState: 0 or 1 show task_no_submit, 3 shows task_to_comment
        // and 5 shows task_submit. Any other value, such as 2 or 4, shows the report score with
        // its unit.
        switch (reportState) {
            case 0:
            case 1:
                tvReportScore.setText(R.string.task_no_submit);
                break;
            case 3:
                tvReportScore.setText(R.string.task_to_comment);
                break;
            case 5:
                tvReportScore.setText(R.string.task_submit);
                break;
            default:
                setScoreText(tvReportScore,reportScoreStr);
                break;
        }
        setProcessRateText(tvProcessScoreRate, processRate);
        vScoreDesc.setOnClickListener(view -> {
            if (commentActionListener != null) {
                commentActionListener.toScoreDesc(position, stud);
            }
        });

        vTrainReportResult.setOnClickListener(view -> {
            if (commentActionListener != null) {
                commentActionListener.toReport(position, stud);
            }
        });
        // The video list is shown and bound only when checkList returns false for the student's
        // videos.
        boolean isHaveVideo = !CheckIsNull.checkList(stud.getVideos());
        if (isHaveVideo) {
            rvVideos.setVisibility(View.VISIBLE);
            TrainVideoAdapter.bind(rvVideos,stud.getVideos());
        } else {
            rvVideos.setVisibility(View.GONE);
        }
        // The page is attached here and its root is returned as the key, which isViewFromObject
        // compares by identity and destroyItem removes.
        container.addView(root);

        return root;//返回与参数View对应的Key
    }

    private boolean isReportStage() {
        return taskStatus == 1;
    }

    private boolean isCommentStage() {
        return taskStatus == 2;
    }

    /**
     * States 2, 4 and 5 count as submitted.
     */
    private boolean isReportSubmitted(int state) {
        return state == 2
                || state == 4
                || state == 5;
    }

    private void setReportRateText(TextView tv, int rate) {
        // With rate 30 this reads "(<rate label>: 30%)", where the percent sign is passed as an
        // argument rather than written into the format.
        tv.setText(String.format("(%s: %s%s)", AcUtils.getResString(context, R.string.train_score_rate), rate, "%"));
    }

    private void setProcessRateText(TextView tv, int rate) {
        // Same as the report label but followed by " :", for example "(<rate label>: 40%) :".
        tv.setText(String.format("(%s: %s%s) :", AcUtils.getResString(context, R.string.train_score_rate), rate, "%"));
    }

    private void setScoreText(TextView tv, String score) {
        // Appends the score_unit string directly after the formatted score, with no space between
        // them.
        tv.setText(String.format("%s%s", score, AcUtils.getResString(context, R.string.score_unit)));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Called from page clicks with the page position and its StudInfo; the adapter checks for a
     * null listener before each call.
     */
    public interface CommentActionListener {

        void toScoreDesc(int position, StudInfo student);

        void toComment(int position, StudInfo student);

        void toReport(int position, StudInfo student);

    }
}
