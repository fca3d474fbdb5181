/*
 * Binds the student-side task detail list, where data entries of four model classes each get their
 * own row layout and header and footer rows go to the base RcAdapter. getItemViewType turns the
 * base type 1 into a specific constant by checking the entry's class. onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder sends those four types to bindView. The setters for
 * report state, teacher-comment flag, task id and listeners store state that bindView reads at
 * bind time, so a change shows on the next bind. The video touch listener is read when holders are
 * built, so it must be set before the list first lays out.
 */
package jalteNex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import java.util.List;

import jalteNex.UpdateBrowseListener;
import jalteNex.presenter.model.ItemProgressResult;
import jalteNex.presenter.model.ItemReportResult;
import jalteNex.presenter.model.ItemResourceList;
import jalteNex.presenter.model.ItemVideoList;
import jalteNex.view.JalteNexDetailHeaderView;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.FormatterUtil;

/**
 * @description 实训任务详情学生端适配器
 */
public class JalteNexStudentDetailAdapter extends RcAdapter<Object> {
    //列表类型：头部、底部、资源、视频、过程报告结果、机床评判结果
    public static final int RESOURCE_ITEM = 2;
    /**
     * Together with RESOURCE_ITEM, these values avoid 1, the base type that getItemViewType
     * refines, and the ranges below -1000 and above 1000 that onCreateViewHolder treats as headers
     * and footers.
     */
    public static final int VIDEO_ITEM = 3;
    public static final int REPORT_ITEM = 4;
    public static final int MACHINE_ITEM = 5;

    /**
     * When false, machine-result rows show the train_task_comment_undo text in place of the
     * process score.
     */
    private boolean teacherComment;
    /**
     * reportState 3, 4 and 5 replace the report score with fixed status strings in bindView; any
     * other value shows the number. role 0 drops the trailing colon from the process rate text.
     */
    private int reportState, role;
    private String taskId;
    private int taskStatus;
    private String userIdStr;
    /**
     * taskId, userIdStr and this listener are passed to JalteNexDetailHeaderView.bindResources
     * each time a resource row binds.
     */
    private UpdateBrowseListener browseListener;
    /**
     * Attached to a video list when its holder is constructed, not at bind time, so holders
     * created before setOnVideoTouchListener keep the earlier value.
     */
    private View.OnTouchListener videoTouchListener;
    private OnReportResultClickListener reportResultClickListener;

    /**
     * Receives the ItemReportResult bound to a report row when that row is tapped.
     */
    public interface OnReportResultClickListener {
        void onReportResultClick(ItemReportResult itemReportResult);
    }

    /**
     * role and userIdStr are read once here, so a later change in GetUserInfo isn't seen by this
     * adapter instance.
     */
    public JalteNexStudentDetailAdapter(Activity context, List<Object> data) {
        super(context, data);
        role = GetUserInfo.getRole();
        userIdStr = GetUserInfo.getUserIdStr();
    }

    public JalteNexStudentDetailAdapter(Activity context, int layoutId, List<Object> data) {
        super(context, layoutId, data);
        role = GetUserInfo.getRole();
        userIdStr = GetUserInfo.getUserIdStr();
    }

    public void setTeacherComment(boolean teacherComment) {
        this.teacherComment = teacherComment;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setUpdateBrowseListener(UpdateBrowseListener browseListener) {
        this.browseListener = browseListener;
    }

    public void setOnVideoTouchListener(View.OnTouchListener videoTouchListener) {
        this.videoTouchListener = videoTouchListener;
    }

    public void setOnReportResultClickListener(OnReportResultClickListener reportResultClickListener) {
        this.reportResultClickListener = reportResultClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are keys into the base class's headers and footers maps;
        // checking them before the switch keeps such keys out of the item cases.
        if (viewType < -1000) {
            return new HeaderHolder(headers.get(viewType));
        } else if (viewType > 1000) {
            return new FooterHolder(footers.get(viewType));
        }
        switch (viewType) {
            case RESOURCE_ITEM: {
                View v = inflater.inflate(R.layout.layout_item_train_resource, parent, false);
                return new ResourceHolder(v);
            }
            case VIDEO_ITEM: {
                View v = inflater.inflate(R.layout.layout_item_train_video, parent, false);
                return new VideoHolder(v);
            }
            case REPORT_ITEM: {
                View v = inflater.inflate(R.layout.layout_item_train_report_result, parent, false);
                return new ReportResultHolder(v);
            }
            case MACHINE_ITEM: {
                View v = inflater.inflate(R.layout.layout_item_machine_result, parent, false);
                return new ProcessResultHolder(v);
            }
            // Any other type, such as a data entry whose class matched none of the four in
            // getItemViewType, falls back to the base layout.
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderType = getItemViewType(position);
        // Only the four typed rows are bound here, with the adapter position stored as the row's
        // tag; a null entry is skipped, and its recycled view keeps its previous content.
        if (holderType == RESOURCE_ITEM || holderType == VIDEO_ITEM || holderType == REPORT_ITEM || holderType == MACHINE_ITEM) {
            Object bean = getItem(position);
            if (bean != null) {
                holder.itemView.setTag(position);
                bindView((Holder) holder, bean, position);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void bindView(Holder holder, Object bean, int position) {
        int holderType = getItemViewType(position);
        AppLog.i("jalteNexStudentDetail","position:"+position+" viewType:"+holderType);
        switch (holderType) {
            case RESOURCE_ITEM:
                ItemResourceList resourceList = (ItemResourceList) bean;
                ResourceHolder resourceHolder = (ResourceHolder) holder;
                JalteNexDetailHeaderView.bindResources(context,resourceHolder.getResources(), resourceList.getResList(), userIdStr,taskId,browseListener);
                break;
            case VIDEO_ITEM:
                ItemVideoList itemVideoList = (ItemVideoList) bean;
                VideoHolder videoHolder = (VideoHolder) holder;
                TrainVideoAdapter.bind(videoHolder.getVideos(), itemVideoList.getVideoList());
                break;
            case REPORT_ITEM:
                final ItemReportResult itemReportResult = (ItemReportResult) bean;
                ReportResultHolder reportResultHolder = (ReportResultHolder) holder;
                // Worked example: a rate of 80 renders as "(label: 80%)", with label taken from
                // train_score_rate.
                setReportScoreRate(reportResultHolder.getReportScoreRate(), itemReportResult.getRate());
                // States 3, 4 and 5 show train_task_comment_ongoing, train_task_report_do_comment
                // and train_task_report_do_commit; every other state shows the score with the
                // score_unit suffix.
                if (reportState == 3) {
                    reportResultHolder.getReportScore().setText(R.string.train_task_comment_ongoing);
                } else if (reportState == 4) {
                    reportResultHolder.getReportScore().setText(R.string.train_task_report_do_comment);
                } else if (reportState == 5) {
                    reportResultHolder.getReportScore().setText(R.string.train_task_report_do_commit);
                } else {
                    setScoreText(reportResultHolder.getReportScore(), itemReportResult.getScore());
                }
                // Reassigned on each bind so a recycled row reports the entry it now shows; the
                // null check runs at tap time, so the click listener may be set after binding.
                reportResultHolder.itemView.setOnClickListener(v -> {
                    if (reportResultClickListener != null) reportResultClickListener.onReportResultClick(itemReportResult);
                });
                break;
            case MACHINE_ITEM:
                ItemProgressResult progressResult = (ItemProgressResult) bean;
                ProcessResultHolder processResultHolder = (ProcessResultHolder) holder;
                setProcessScoreRate(processResultHolder.getProcessScoreRate(), progressResult.getRate());
                // Set visible on every bind, so the comment line appears even when the row's
                // comment is absent.
                processResultHolder.getTeacherComment().setVisibility(View.VISIBLE);
                processResultHolder.getTeacherComment().setText(CheckIsNull.checkString(progressResult.getPtComment()));
                if (!teacherComment) {
                    processResultHolder.getProcessScore().setText(R.string.train_task_comment_undo);
                } else {
                    setScoreText(processResultHolder.getProcessScore(), progressResult.getScore());
                }
                // Both branches set visibility because the holder may be recycled from a row that
                // had videos; when CheckIsNull.checkList flags the list, the nested list is
                // hidden.
                boolean haveVideo = !CheckIsNull.checkList(progressResult.getVideoList());
                if (haveVideo) {
                    processResultHolder.getVideos().setVisibility(View.VISIBLE);
                    TrainVideoAdapter.bind(processResultHolder.getVideos(), progressResult.getVideoList());
                } else {
                    processResultHolder.getVideos().setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Holds the nested list that bindResources fills with resource entries.
     */
    public class ResourceHolder extends Holder {
        private RecyclerView resources;

        public ResourceHolder(View itemView) {
            super(itemView);
            resources = (RecyclerView) itemView.findViewById(R.id.rvResources);
        }

        public RecyclerView getResources() {
            return resources;
        }
    }

    /**
     * Holds the nested list that TrainVideoAdapter.bind fills for a video row.
     */
    public class VideoHolder extends Holder {
        private RecyclerView videos;

        public VideoHolder(View itemView) {
            super(itemView);
            videos = (RecyclerView) itemView.findViewById(R.id.rvVideos);
            videos.setOnTouchListener(videoTouchListener);
        }

        public RecyclerView getVideos() {
            return videos;
        }
    }

    public class ReportResultHolder extends Holder {
        private TextView reportScoreRate, reportScore;

        public ReportResultHolder(View itemView) {
            super(itemView);
            reportScoreRate = (TextView) itemView.findViewById(R.id.tvReportScoreRate);
            reportScore = (TextView) itemView.findViewById(R.id.tvReportScore);
        }

        public TextView getReportScoreRate() {
            return reportScoreRate;
        }

        public TextView getReportScore() {
            return reportScore;
        }
    }

    /**
     * Uses the same rvVideos id as VideoHolder, inside the machine-result layout, and also
     * receives videoTouchListener at construction.
     */
    public class ProcessResultHolder extends Holder {
        private TextView processScoreRate, processScore, teacherComment;
        private RecyclerView videos;

        public ProcessResultHolder(View itemView) {
            super(itemView);
            processScoreRate = (TextView) itemView.findViewById(R.id.tvProcessScoreRate);
            processScore = (TextView) itemView.findViewById(R.id.tvProcessScore);
            videos = (RecyclerView) itemView.findViewById(R.id.rvVideos);
            teacherComment = (TextView) itemView.findViewById(R.id.tvTeacherComment);
            videos.setOnTouchListener(videoTouchListener);
        }

        public TextView getProcessScoreRate() {
            return processScoreRate;
        }

        public TextView getProcessScore() {
            return processScore;
        }

        public TextView getTeacherComment() {
            return teacherComment;
        }

        public RecyclerView getVideos() {
            return videos;
        }
    }

    private boolean isTaskStatusOne() {
        return taskStatus == 1;
    }

    private boolean isTaskStatusTwo() {
        return taskStatus == 2;
    }

    private void setReportScoreRate(TextView tvReportScoreRate, int rate) {
        tvReportScoreRate.setText(String.format("(%s: %s%s)",
                AcUtils.getResString(context, R.string.train_score_rate), rate, "%"));
    }

    /**
     * Role 0 gives "(label: 80%)" for a rate of 80; any other role appends a colon, giving
     * "(label: 80%):".
     */
    private void setProcessScoreRate(TextView tvProcessScoreRate, int rate) {
        if(role== 0){
            tvProcessScoreRate.setText(String.format("(%s: %s%s)",
                    AcUtils.getResString(context, R.string.train_score_rate), rate, "%"));
        }else{
            tvProcessScoreRate.setText(String.format("(%s: %s%s):",
                    AcUtils.getResString(context, R.string.train_score_rate), rate, "%"));
        }
    }

    /**
     * Score text is FormatterUtil.doubleCut2Dot1 of the value followed directly by the score_unit
     * string, with no separator.
     */
    private void setScoreText(TextView tvScore, double score) {
        tvScore.setText(String.format("%s%s",
                FormatterUtil.doubleCut2Dot1(score), AcUtils.getResString(context, R.string.score_unit)));
    }

    /**
     * Only base type 1 is refined; a data entry of an unrecognized class keeps type 1, and header
     * or footer types pass through unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        AppLog.i("jalteNexStudentDetail","getItemViewType:"+viewType+"position:"+position);
        if (viewType == 1) {
            Object bean = getItem(position);
            if (bean instanceof ItemResourceList) {
                return RESOURCE_ITEM;
            } else if (bean instanceof ItemVideoList) {
                return VIDEO_ITEM;
            } else if (bean instanceof ItemReportResult) {
                return REPORT_ITEM;
            } else if (bean instanceof ItemProgressResult) {
                return MACHINE_ITEM;
            }
        }
        return viewType;
    }
}
