/*
 * Builds the header of a task detail screen from a JalteNexDetail: init inflates the layout and
 * caches its child views, then bind fills the name, status, place, end date, intro, resource grid
 * and score through chained private setters that each return this. bindMembers is a separate call
 * that fills the member grid, and only for students. bind also stores the user id, task id, ended
 * flag, report state and comment flag, which updateScoreButtons and the resource click callback
 * read later. After each bind, a global layout listener reports the anchor view's screen offset to
 * the AnchorListener until setGetAnchor(true) stops it. Whenever resources or members are shown,
 * the context is cast to Activity, so the view must live in an Activity.
 */
package jalteNex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import fenvoDor.OpenFileHelper;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.DialogHelper;

import jalteNex.UpdateBrowseListener;
import jalteNex.adapter.RcAdapter;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainItemDetail;
import jalteNex.presenter.model.JalteNexDetail;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.FormatterUtil;

public class JalteNexDetailHeaderView extends FrameLayout {
    public View bgDarkView;
    public TextView nameView;
    public TextView statusView;
    public TextView placeView;
    public TextView endDateCloseView;
    public TextView endDateOpenView;
    public View contentDescView;
    public TextView contentOpenView;
    public View resourceLayout;
    public RecyclerView resourcesView;
    public View memberLayout;
    public TextView memberHeaderView;
    public TextView memberCountView;
    public RecyclerView memberRecycler;
    public View trainScoreView;
    public View commentOnGoingView;
    public TextView scoreTextView;
    public OpenDetailListener openDetailListener;

    public View anchorView;

    /**
     * Set by setEndDate and read by adjustDateView, so folding or unfolding never reveals date
     * views for a task without an end date.
     */
    public boolean hasEndDate = false;

    /**
     * True only when the detail's cube status is 2, the same value setStatus shows as ended.
     */
    public boolean isEnded;

    public boolean teachComment;

    /**
     * Report state copied from the detail in bind; together with teachComment it decides whether a
     * student sees the score button before the task ends.
     */
    public int reportState;

    /**
     * Set by bind and passed to the browse listener when a resource is opened, along with taskId.
     */
    public String currentUserId;

    public String taskId;

    public UpdateBrowseListener browseListener;

    public void setOpenDetailListener(OpenDetailListener openDetailListener) {
        this.openDetailListener = openDetailListener;
    }

    public void setAnchorListener(AnchorListener anchorListener) {
        this.anchorListener = anchorListener;
    }

    public void setGetAnchor (boolean isGetAnchor) {
        anchorReported = isGetAnchor;
    }

    public interface OpenDetailListener {
        void onOpenDetail(boolean isOpen);
    }

    /**
     * Gates the layout listener: while false, every layout pass reports the anchor. bind resets it
     * to false, and callers set it to true through setGetAnchor once they have what they need.
     */
    public boolean anchorReported;

    public AnchorListener anchorListener;

    public interface AnchorListener {
        void onAnchor (float anchor);
    }

    public void setUpdateBrowseListener(UpdateBrowseListener updateBrowseListener) {
        this.browseListener = updateBrowseListener;
    }

    /**
     * Kept in a field so the next bind can remove the listener it added before installing a new
     * one.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public JalteNexDetailHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    public JalteNexDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * True when the role passed to bind is 0; it decides the score button visibility.
     */
    public boolean isStudent;

    private void init() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The score font is loaded from the app assets on each construction and applied only to
        // scoreTextView.
        Typeface cType = Typeface.createFromAsset(context.getAssets(), "train_score_font.ttf");
        // Inflated without attaching (false) so findViewById runs on the detached tree; addView at
        // the end makes it the single child of this FrameLayout.
        View contentView = inflater.inflate(R.layout.layout_train_task_detail_header, this, false);
        bgDarkView = contentView.findViewById(R.id.ivBgDark);
        nameView = (TextView) contentView.findViewById(R.id.tvTaskName);
        statusView = (TextView) contentView.findViewById(R.id.tvTaskStatus);
        placeView = (TextView) contentView.findViewById(R.id.tvTaskPlace);
        endDateCloseView = (TextView) contentView.findViewById(R.id.tvEndDateClose);
        contentDescView = contentView.findViewById(R.id.tvTaskContentDescOpen);
        anchorView = contentView.findViewById(R.id.vAnchor);
        endDateOpenView = (TextView) contentView.findViewById(R.id.tvEndDateOpen);
        contentOpenView = (TextView) contentView.findViewById(R.id.tvTaskContentOpen);
        resourceLayout = contentView.findViewById(R.id.layoutResource);
        resourcesView = (RecyclerView) contentView.findViewById(R.id.rvResources);
        memberHeaderView = (TextView) contentView.findViewById(R.id.tvMemberHeader);
        memberCountView = (TextView) contentView.findViewById(R.id.tvMemberCountHeader);
        memberLayout = contentView.findViewById(R.id.llMemberLayout);
        memberRecycler = (RecyclerView) contentView.findViewById(R.id.rvMember);
        trainScoreView = contentView.findViewById(R.id.vTrainScore);
        commentOnGoingView = contentView.findViewById(R.id.tvCommentOnGoing);
        // 为成绩定义特殊字体
        scoreTextView = (TextView) contentView.findViewById(R.id.tvScore);
        scoreTextView.setTypeface(cType);
        // Tapping the score area shows the score description dialog built by DialogHelper.
        trainScoreView.setOnClickListener(view -> {
            showScoreDescDialog();
        });
        addView(contentView);
    }

    private void showScoreDescDialog () {
        AlertDialog dialog = DialogHelper.showTrainScoreDescDialog(getContext());
        dialog.show();
    }

    /**
     * Shows or hides the dark background overlay; GONE also removes it from layout.
     */
    private JalteNexDetailHeaderView setBgDarkVisible(boolean show) {
        AppLog.i("JalteNexDetailHeaderView", "show:" + show);
        if (show) {
            bgDarkView.setVisibility(VISIBLE);
        } else {
            bgDarkView.setVisibility(GONE);
        }
        return this;
    }

    private JalteNexDetailHeaderView setTaskName (String taskName) {
        nameView.setText(taskName);
        return this;
    }

    /**
     * Maps status 1 to "going" and 2 to "ended", each with its own color; every other value,
     * including 0 and negatives, is shown as "not started".
     */
    private JalteNexDetailHeaderView setStatus (int status) {
        Context context = getContext();
        switch (status) {
            case 1 :
                statusView.setText(AcUtils.getResString(context, R.string.task_going));
                statusView.setTextColor(context.getResources().getColor(R.color.status_started));
                break;
            case 2:
                statusView.setText(AcUtils.getResString(context, R.string.task_end));
                statusView.setTextColor(context.getResources().getColor(R.color.status_end));
                break;
            default:
                statusView.setText(AcUtils.getResString(context, R.string.task_no_start));
                statusView.setTextColor(context.getResources().getColor(R.color.status_un_start));
                break;
        }
        return this;
    }

    /**
     * Joins room and machine with a dash. For example, room "A" and machine "3" become "A-3", and
     * one present value alone is used as is. The text is prefixed by the classroom label. When
     * both are empty, content stays the unassigned string and the whole place line is hidden.
     */
    private JalteNexDetailHeaderView setPlace(String taskRoom, String taskMachine) {
        Context context = getContext();
        String unConfig = AcUtils.getResString(context, R.string.train_task_no_assign);
        String content = unConfig;
        boolean haveTaskRoom = !CheckIsNull.checkStringBoolean(taskRoom);
        boolean haveTaskMachine = !CheckIsNull.checkStringBoolean(taskMachine);
        if (haveTaskRoom && haveTaskMachine) {
            content = String.format("%s-%s", taskRoom, taskMachine);
        }
        if (haveTaskRoom && !haveTaskMachine) {
            content = taskRoom;
        }
        if (!haveTaskRoom && haveTaskMachine) {
            content = taskMachine;
        }
        if (content.equals(unConfig)) {
            placeView.setVisibility(GONE);
        } else {
            placeView.setVisibility(VISIBLE);
            placeView.setText(String.format("%s:%s", AcUtils.getResString(context, R.string.train_task_classroom), content));
        }
        return this;
    }

    /**
     * Both end-date views get the same text. Visibility here only reflects whether a date exists;
     * adjustDateView later picks which of the two stays visible.
     */
    private JalteNexDetailHeaderView setEndDate (String endDate) {
        hasEndDate = !CheckIsNull.checkStringBoolean(endDate);
        Context context = getContext();
        endDateCloseView.setVisibility(hasEndDate ? VISIBLE : GONE);
        endDateOpenView.setVisibility(hasEndDate ? VISIBLE : GONE);
        String date =
                String.format("%s:%s", AcUtils.getResString(context, R.string.train_task_end_date), CheckIsNull.checkString(endDate));
        endDateCloseView.setText(date);
        endDateOpenView.setText(date);
        return this;
    }

    /**
     * 根据折叠状态切换截止日期的显示
     */
    public void adjustDateView (boolean isClose) {
        // Without an end date both views remain GONE from setEndDate. Otherwise exactly one is
        // visible: the close view when folded, the open view when expanded.
        if (hasEndDate) {
            endDateCloseView.setVisibility(isClose ? VISIBLE : GONE);
            endDateOpenView.setVisibility(isClose ? GONE : VISIBLE);
        }
    }

    /**
     * An empty or null intro hides both the description label and the text; otherwise both are
     * shown with the text.
     */
    private JalteNexDetailHeaderView setContent (String taskContent) {
        boolean isEmpty = CheckIsNull.checkStringBoolean(taskContent);
        if (isEmpty) {
            contentDescView.setVisibility(GONE);
            contentOpenView.setVisibility(GONE);
        } else {
            contentDescView.setVisibility(VISIBLE);
            contentOpenView.setVisibility(VISIBLE);
            contentOpenView.setText(taskContent);
        }
        return this;
    }

    /**
     * A null or empty list hides the whole resource section; otherwise the grid is rebuilt with
     * the current user and task ids, so bind sets those ids before calling this.
     */
    private JalteNexDetailHeaderView setResources (List<TrainItemDetail> resources) {
        if (resources != null && resources.size() > 0) {
            resourceLayout.setVisibility(VISIBLE);
            bindResourceList((Activity) getContext(), resourcesView, resources);
        } else {
            resourceLayout.setVisibility(GONE);
        }
        return this;
    }

    private void bindResourceList (Activity context, RecyclerView rvResources, List<TrainItemDetail> resources) {
        bindResources(context, rvResources, resources, currentUserId, taskId, browseListener);
    }

    /**
     * Copies the list into a new one, dropping resources of type 4, and shows the rest in a
     * three-column grid. A null or empty input yields an empty adapter. Clicking an item opens it
     * as a video or a document, then reports the view to the listener.
     */
    public static void bindResources(Activity context, RecyclerView rvResources
            , List<TrainItemDetail> resources, final String studId, final String taskId
            , final  UpdateBrowseListener listener) {
        ArrayList<TrainItemDetail> newResources = new ArrayList<>();
        if (!CheckIsNull.checkList(resources)) {
            for(int i = 0 ; i < resources.size(); i++){
                TrainItemDetail resource = resources.get(i);
                // 跳过类型为 4 的资源
                if(resource.getPtDirResType() != 4){
                    newResources.add(resource);
                }
            }
        }
        RcAdapter<TrainItemDetail> adapter
                = new RcAdapter<TrainItemDetail>(context, R.layout.layout_train_task_student_resource, newResources) {
            @Override
            public void bindView(Holder holder, TrainItemDetail bean, int position) {
                String resName = bean.getPtResourceName();
                int resType = bean.getPtDirResType();
                ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
                // Types 1, 2 and 3 get video, book and worksheet icons; no branch sets an icon for
                // any other type.
                if (resType == 2) {
                    ivIcon.setImageResource(R.drawable.icon_train_book);
                }
                if (resType == 3) {
                    ivIcon.setImageResource(R.drawable.icon_train_worksheet);
                }
                if (resType == 1) {
                    ivIcon.setImageResource(R.drawable.icon_train_video);
                }
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(resName);
            }
        };
        // Vertical three-column grid with auto-measure, so the RecyclerView takes its content
        // height inside the scrolling header.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        rvResources.setLayoutManager(manager);
        rvResources.setAdapter(adapter);
        adapter.setOnItemClickListener((bean, listPosition) -> {
            String resId = bean.getPtResourceId();
            String name = bean.getPtResourceName();
            String extension = bean.getPtResourceFileType();
            String url = bean.getPtResourceFileUrl();
            // The file extension alone decides between the online video player and the document
            // viewer.
            boolean isVideo = OpenFileHelper.isVideo(extension);
            if (isVideo) {
                OpenFileHelper.openOnLineVideoConvert(context, resId, url, name);
            } else {
                OpenFileHelper.openOnLineDocsConvert(context, name, extension, resId, url);
            }
            // With the three-argument overload the listener is null, so opening a resource records
            // no browse.
            if (listener != null) {
                listener.onUpdateStudentBrowse(studId, resId, taskId);
            }
        });
    }

    /**
     * Convenience overload that binds the same grid without a user id, task id or browse listener.
     */
    public static void bindResources(Activity context, RecyclerView rvResources, List<TrainItemDetail> resources) {
        bindResources(context, rvResources, resources, null, null, null);
    }

    private JalteNexDetailHeaderView setMemberHeader (String header) {
        memberHeaderView.setText(header);
        return this;
    }

    /**
     * An empty or null list hides the count and the member section. Otherwise the count reads
     * join_student + size + people, for example 6 students gives the two labels around "6", and
     * the grid is rebuilt.
     */
    private JalteNexDetailHeaderView setMembers (List<StudInfo> groupStu) {
        if (CheckIsNull.checkList(groupStu)) {
            memberCountView.setVisibility(GONE);
            memberLayout.setVisibility(GONE);
        } else {
            Activity context = (Activity) getContext();
            String countContent =
                    String.format("%s%s%s", AcUtils.getResString(context, R.string.join_student)
                        , groupStu.size(), AcUtils.getResString(context, R.string.people));
            memberCountView.setVisibility(VISIBLE);
            memberCountView.setText(countContent);
            memberLayout.setVisibility(VISIBLE);
            bindMemberList(context, memberRecycler, groupStu);
        }
        return this;
    }

    private JalteNexDetailHeaderView setResourceVisible (boolean show) {
        if (show) {
            resourceLayout.setVisibility(VISIBLE);
        } else {
            resourceLayout.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The member section is visible only for a student in a group whose member list is non-empty;
     * in every other case both the layout and the grid are hidden.
     */
    private JalteNexDetailHeaderView setMemberVisible (boolean isStu, boolean haveGroup, boolean isGroupEmpty) {
        if (isStu && haveGroup && !isGroupEmpty) {
            memberLayout.setVisibility(VISIBLE);
            memberRecycler.setVisibility(VISIBLE);
        } else {
            memberLayout.setVisibility(GONE);
            memberRecycler.setVisibility(GONE);
        }
        return this;
    }

    private void bindMemberList(Activity context, RecyclerView rvMember, List<StudInfo> members) {
        RcAdapter<StudInfo> adapter
                = new RcAdapter<StudInfo>(context, R.layout.item_train_task_member, members) {
            @Override
            public void bindView(Holder holder, StudInfo bean, int position) {
                String stuName = bean.getStuName();
                String stuImg = bean.getStuImg();
                int gender = bean.getGender();
                ImageView ivHeader = (ImageView) holder.getView(R.id.civHeader);
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                DisplayImgUtils.displayImageLoader(ivHeader, stuName, stuImg, gender);
                tvName.setText(stuName);
            }
        };
        // Four avatars per row, or five when DisplayUtils.getScreenW returns more than 720.
        int span = 4;
        if (DisplayUtils.getScreenW(context) > 720) {
            span = 5;
        }
        GridLayoutManager manager = new GridLayoutManager(context, span, GridLayoutManager.VERTICAL, false);
        // Auto-measure lets the grid size to all its rows within the header.
        manager.setAutoMeasureEnabled(true);
        rvMember.setLayoutManager(manager);
        rvMember.setAdapter(adapter);
    }

    private JalteNexDetailHeaderView setScore (double score) {
        String scoreStr = FormatterUtil.doubleCut2Dot1(score);
        scoreTextView.setText(scoreStr);
        return this;
    }

    /**
     * 更新学生能看到的成绩按钮和评教提示
     */
    private void updateScoreButtons (boolean isStu, boolean isEnd) {
        // Non-students never see the score button. A student sees it once the task is ended, or
        // before that only when reportState is 2, 4 or 5 and teachComment is true.
        // commentOnGoingView is set to GONE in every branch.
        if (isStu) {
            if (isEnd) {
                trainScoreView.setVisibility(VISIBLE);
                commentOnGoingView.setVisibility(GONE);
            } else {
                if (reportState == 2 || reportState == 4 || reportState == 5) {
                    if (teachComment) {
                        trainScoreView.setVisibility(VISIBLE);
                    } else {
                        trainScoreView.setVisibility(GONE);
                    }
                    commentOnGoingView.setVisibility(GONE);
                } else {
                    trainScoreView.setVisibility(GONE);
                    commentOnGoingView.setVisibility(GONE);
                }
            }
        } else {
            trainScoreView.setVisibility(GONE);
            commentOnGoingView.setVisibility(GONE);
        }
    }

    /**
     * Fills the header from the detail; role 0 marks a student. A null detail changes only
     * isStudent and leaves the fields, the views and the layout listener as they were.
     */
    public void bind (int role, JalteNexDetail jalteNexDetail, boolean showDarkBg) {
        isStudent = (role == 0);
        if (jalteNexDetail != null) {
            // These stored values must be set before the setter chain, because setResources hands
            // currentUserId and taskId to the click listener.
            currentUserId = GetUserInfo.getUserIdStr();
            taskId = jalteNexDetail.getPtTaskId();
            isEnded = jalteNexDetail.getCubeStatus() == 2;
            String endDate = CheckIsNull.checkString(jalteNexDetail.getEndDate());
            // Keeps only the part before the first "T" of a timestamp-style date. An empty date
            // skips the split and setEndDate hides the date views.
            endDate = CheckIsNull.checkStringBoolean(endDate) ? endDate : endDate.split("T")[0];
            teachComment = jalteNexDetail.isTeachComment();
            reportState = jalteNexDetail.getPtReportState();
            setBgDarkVisible(showDarkBg)
                    .setTaskName(jalteNexDetail.getName())
                    .setStatus(jalteNexDetail.getCubeStatus())
                    .setPlace(jalteNexDetail.getClassRoom(), jalteNexDetail.getWorkPlace())
                    .setEndDate(endDate)
                    .setContent(jalteNexDetail.getPtPackDirIntro())
                    .setResources(jalteNexDetail.getPtDirResList())
                    .setScore(jalteNexDetail.getPtTotalScore());
            updateScoreButtons(isStudent, isEnded);
            // Reset so the newly added listener reports the anchor again for the new content.
            anchorReported = false;
            // Runs on every global layout pass but reports only while anchorReported is false,
            // which callers set through setGetAnchor. Each bind replaces the listener added by the
            // previous bind.
            if (layoutListener != null) {
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            layoutListener = () -> {
                if (anchorListener != null && !anchorReported) {
                    int[] anchorLocation = new int[2];
                    anchorView.getLocationOnScreen(anchorLocation);
                    // The anchor is the anchor view's screen Y minus 26dp. When the intro is
                    // empty, another 30dp is subtracted, for example a Y of 500px at 1dp=1px gives
                    // 474, or 444 without an intro.
                    int anchor = anchorLocation[1] - DisplayUtils.dp2px(getContext(), 26);
                    if (CheckIsNull.checkStringBoolean(jalteNexDetail.getPtPackDirIntro())) {
                        anchor -= DisplayUtils.dp2px(getContext(), 30);
                    }
                    anchorListener.onAnchor(anchor);
                }
            };
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 展示组员信息
     */
    public void bindMembers (int role, boolean haveGroup
            , String groupName, List<StudInfo> studInfoList) {

        // Only students get a header and a member list: "group member" or "task member" depending
        // on haveGroup, followed by the group name in parentheses when it is not empty.
        boolean isStu = (role == 0);
        if (isStu) {
            String h1 = "";
            if (haveGroup) {
                h1 = AcUtils.getResString(getContext(), R.string.train_group_member);
            } else {
                h1 = AcUtils.getResString(getContext(), R.string.train_task_member);
            }
            String h2 = CheckIsNull.checkString(groupName);
            String groupHeader = h1;
            if (!CheckIsNull.checkStringBoolean(h2)) {
                groupHeader = String.format("%s(%s)", h1, h2);
            }
            setMemberHeader(groupHeader).setMembers(studInfoList);
        }
        // Runs last so it can override the VISIBLE that setMembers sets: a student without a group
        // has the list bound but hidden, and a non-student always has it hidden.
        setMemberVisible(isStu, haveGroup, CheckIsNull.checkList(studInfoList));
    }

    private void updateResourceVisibility(boolean isStu, JalteNexDetail jalteNexDetail) {
        if (isStu) {
            if (isEnded) {
                setResourceVisible(true);
            } else {
                int reportState = jalteNexDetail.getPtReportState();
                if (reportState == 0
                        || reportState == 1
                        || reportState == 3) {
                    setResourceVisible(false);
                } else {
                    setResourceVisible(true);
                }
            }
        }
    }

}
