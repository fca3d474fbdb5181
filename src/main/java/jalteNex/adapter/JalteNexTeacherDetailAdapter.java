/*
 * Binds the teacher-side task detail list, where each data entry is either an ItemStudent (one
 * flat student list) or a TrainGroup (a titled group of students), and each row hosts a nested
 * RecyclerView of student cards. getItemViewType maps base type 1 to STUDENT_ITEM or GROUP_ITEM by
 * class, onCreateViewHolder inflates the matching holder, and bindView fills the row and builds a
 * new nested adapter through bindStudents. Each student card is tagged with a "group,student"
 * position string, and each group's comment button is tagged with its group position. The two
 * click listeners built in the two-argument constructor decode those tags and pass the looked-up
 * objects to a ListActionListener.
 */
package jalteNex.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import jalteNex.presenter.model.ItemStudent;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroup;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.FormatterUtil;

/**
 * @description 实训任务详情教师端适配器
 */
public class JalteNexTeacherDetailAdapter extends RcAdapter<Object> {
    //列表类型：头部、底部、小组、学生列表
    public static final int STUDENT_ITEM = 2;
    /**
     * Together with STUDENT_ITEM, these values avoid 1, the base data type that getItemViewType
     * refines, and the header and footer ranges beyond ±1000.
     */
    public static final int GROUP_ITEM = 3;

    /**
     * haveGroup decides whether group comment buttons can show; finished makes every student card
     * show only its total score.
     */
    private boolean haveGroup, finished;
    private ListActionListener listActionListener;

    /**
     * onStudentClick receives the student index counted across all earlier groups, not just within
     * its own group; groups and trainGroup are null when the tapped row is an ItemStudent.
     */
    public interface ListActionListener {
        void onGroupClick(int position, TrainGroup trainGroup);

        void onStudentClick(int groupPosition, int childPosition, ArrayList<TrainGroup> groups, TrainGroup trainGroup,
                            ArrayList<StudInfo> studInfos, StudInfo studInfo);
    }

    public JalteNexTeacherDetailAdapter(Activity context, List<Object> data) {
        super(context, data);
        // The comment button carries its adapter position as an Integer tag set in bindView; a tap
        // is ignored if there is no listener, no tag, or the entry at that position is not a
        // TrainGroup.
        groupClickListener = v -> {
            if (listActionListener == null) return;
            Integer position = (Integer) v.getTag();
            if (position == null) return;
            if (getItem(position) == null) return;
            Object itemGroup = getItem(position);
            if (itemGroup instanceof TrainGroup) {
                TrainGroup trainGroup = (TrainGroup) itemGroup;
                listActionListener.onGroupClick(position, trainGroup);
            }
        };
        // Student cards carry a string tag such as "2,1", the group position then the index within
        // that group, set in bindStudentItem.
        studentClickListener = v -> {
            if (listActionListener == null) return;
            String groupsAndStudentPosition = (String) v.getTag();
            if (groupsAndStudentPosition == null) return;
            String[] positionArr = groupsAndStudentPosition.split(",");
            // Tags that don't split into exactly two parts are ignored.
            if (positionArr.length != 2) return;
            int groupPosition = Integer.valueOf(positionArr[0]);
            int studentPosition = Integer.valueOf(positionArr[1]);
            if (getItem(groupPosition) == null) return;
            Object group = getItem(groupPosition);
            ArrayList<StudInfo> studInfos = null;
            ArrayList<TrainGroup> groups = null;
            TrainGroup trainGroup = null;
            int num = 0;
            // For a flat ItemStudent row, groups and trainGroup stay null and the index gets no
            // offset.
            if (group instanceof ItemStudent) {
                ItemStudent itemStudent = (ItemStudent) group;
                studInfos = itemStudent.getStudInfos();
            }
            if (group instanceof TrainGroup) {
                trainGroup = (TrainGroup) group;
                studInfos = trainGroup.getStuInfoes();
                // The loop below reads every entry before groupPosition as a TrainGroup, so
                // grouped data must hold only groups at those positions.
                groups = (ArrayList) getData();
                //计算当前学生在所有分组里面的position
                for (int i = 0; i < groupPosition; i++) {
                    // Worked example: if groups 0 and 1 hold 3 and 2 students and the tag is
                    // "2,1", num becomes 5 and onStudentClick gets 6; null groups or null student
                    // lists add nothing.
                    TrainGroup groupTmp = groups.get(i);
                    if (groupTmp == null || groupTmp.getStuInfoes() == null) continue;
                    num += groupTmp.getStuInfoes().size();
                }
            }
            // An empty student list or an index outside it ends the click with no callback.
            if (CheckIsNull.checkList(studInfos)) return;
            if (studentPosition < 0 || studentPosition >= studInfos.size()) return;
            StudInfo studInfo = studInfos.get(studentPosition);
            //传递所有分组的数据与当前学生所属的小组、当前学生
            listActionListener.onStudentClick(groupPosition, studentPosition + num, groups, trainGroup, studInfos, studInfo);
        };
    }

    public JalteNexTeacherDetailAdapter(Activity context, int layoutId, List<Object> data) {
        super(context, layoutId, data);
    }

    public void setListActionListener(ListActionListener listActionListener) {
        this.listActionListener = listActionListener;
    }

    public void setHaveGroup(boolean haveGroup) {
        this.haveGroup = haveGroup;
    }

    /**
     * Read per student card in bindStudentItem, so it applies to cards bound after the call.
     */
    public void setActivityIsFinish(boolean finished) {
        this.finished = finished;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer keys are looked up in the base class's maps before the switch, so they
        // never reach the item cases.
        if (viewType < -1000) {
            return new HeaderHolder(headers.get(viewType));
        } else if (viewType > 1000) {
            return new FooterHolder(footers.get(viewType));
        }
        switch (viewType) {
            case STUDENT_ITEM: {
                View v = inflater.inflate(R.layout.layout_item_train_student, parent, false);
                return new StudentListHolder(v);
            }
            case GROUP_ITEM: {
                View v = inflater.inflate(R.layout.item_train_group, parent, false);
                return new GroupHolder(v);
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderType = getItemViewType(position);
        // Only typed rows are bound here, with the adapter position stored as the row's Integer
        // tag; null entries are skipped.
        if (holderType == STUDENT_ITEM || holderType == GROUP_ITEM) {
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
        switch (holderType) {
            case STUDENT_ITEM:
                ItemStudent itemStudent = (ItemStudent) bean;
                StudentListHolder studentListHolder = (StudentListHolder) holder;
                bindStudents(position, studentListHolder.getStudents(), itemStudent.getStudInfos());
                break;
            case GROUP_ITEM:
                final TrainGroup trainGroup = (TrainGroup) bean;
                String groupId = trainGroup.getTaskGroupId();
                final GroupHolder groupHolder = (GroupHolder) holder;
                // The button gets its position tag and the shared listener only when it is shown;
                // with haveGroup false, every group hides it.
                if (haveGroup) {
                    // A group whose id is the string "-1000" never shows the comment button.
                    if ("-1000".equals(groupId)) {
                        // This branch hides the button; the other branch makes it visible again
                        // for a recycled view bound to a group that should show it.
                        groupHolder.getGroupComment().setVisibility(View.GONE);
                    } else {
                        groupHolder.getGroupComment().setVisibility(View.VISIBLE);
                        groupHolder.getGroupComment().setTag(position);
                        groupHolder.getGroupComment().setOnClickListener(groupClickListener);
                    }
                } else {
                    groupHolder.getGroupComment().setVisibility(View.GONE);
                }
                groupHolder.getTitle().setText(CheckIsNull.checkString(trainGroup.getTaskGroupName()));
                // The group's adapter position becomes the first half of each student card's tag.
                bindStudents(position, groupHolder.getStudents(), trainGroup.getStuInfoes());
                break;
        }
    }

    /**
     * A new nested adapter and layout manager are created on every bind, so nothing from a
     * recycled row's earlier list carries over; groupPos is captured for the cards' tags.
     */
    private void bindStudents(final int groupPos, RecyclerView rvStudent, final List<StudInfo> studInfos) {
        AppLog.i("testBindST","studInfos:"+(studInfos==null?0:studInfos.size()));
        RcAdapter<StudInfo> adapter = new RcAdapter<StudInfo>(context, R.layout.item_train_member, studInfos) {
            @Override
            public void bindView(Holder holder, StudInfo bean, int position) {
                bindStudentItem(groupPos, position, holder, bean);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the nested list size itself to its content inside the outer row.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvStudent.setLayoutManager(linearLayoutManager);
        rvStudent.setAdapter(adapter);
    }

    /**
     * 绑定成员信息
     */
    private void bindStudentItem(int groupPosition,int studentPosition,RcAdapter.Holder holder, StudInfo bean) {
        String nameStr = bean.getStuName();
        String headerImg = bean.getStuImg();
        int reportState = bean.getPtReportState();
        double processScore = bean.getPtScore();
        double reportScore = bean.getPtReportScore();
        double totalScore = bean.getPtTotalScore();
        String processScoreTxt = FormatterUtil.doubleCut2Dot1(processScore);
        String reportScoreTxt = FormatterUtil.doubleCut2Dot1(reportScore);
        String totalScoreTxt = FormatterUtil.doubleCut2Dot1(totalScore);
        int gender = bean.getGender();
        // Report states 2 through 5 count as submitted, per isReportSubmitted.
        boolean isCommitReport = isReportSubmitted(bean.getPtReportState());
        boolean isProcessComment = bean.isTeachComment();
        Context context = holder.itemView.getContext();
        TextView name = (TextView) holder.getView(R.id.tvName);
        ImageView header = (ImageView) holder.getView(R.id.ivHeader);
        TextView tvTotalScore = (TextView) holder.getView(R.id.tvScore);
        View vScores = holder.getView(R.id.vScores);
        TextView tvProcessComment = (TextView) holder.getView(R.id.tvProcessComment);
        TextView tvReportComment = (TextView) holder.getView(R.id.tvReportComment);
        // When finished, only the total shows; otherwise the total shows once the report is
        // submitted and the process is commented, and the breakdown shows in every other case.
        // Example: state 3 with teachComment true shows the total, while state 1 shows the
        // breakdown.
        if (finished) {
            vScores.setVisibility(View.GONE);
            tvTotalScore.setVisibility(View.VISIBLE);
        } else {
            if (isCommitReport && isProcessComment) {
                vScores.setVisibility(View.GONE);
                tvTotalScore.setVisibility(View.VISIBLE);
            } else {
                vScores.setVisibility(View.VISIBLE);
                tvTotalScore.setVisibility(View.GONE);
            }
        }
        String processCommentTxt = AcUtils.getResString(context, R.string.train_task_process_comment);
        String reportCommentTxt = AcUtils.getResString(context, R.string.train_task_report_score_rate);
        String undoReview = AcUtils.getResString(context, R.string.train_task_comment_undo);
        String unSubmit = AcUtils.getResString(context, R.string.task_no_submit);
        String submitted = AcUtils.getResString(context, R.string.task_submit);
        String toReview = AcUtils.getResString(context, R.string.task_to_comment);
        String unitTxt = AcUtils.getResString(context, R.string.score_unit);
        // The process line reads "label: score+unit" when commented, else "label: " followed by
        // the train_task_comment_undo text.
        tvProcessComment.setText(String.format("%s: %s", processCommentTxt, isProcessComment ?
                String.format("%s%s", processScoreTxt, unitTxt) : undoReview));
        String reportResultTxt;
        // States 0 and 1 show task_no_submit, 5 shows task_submit and 3 shows task_to_comment; 2,
        // 4 and any other value show the report score with its unit.
        switch (reportState) {
            case 0:
            case 1:
                reportResultTxt = unSubmit;
                break;
            case 5:
                reportResultTxt = submitted;
                break;
            case 3:
                reportResultTxt = toReview;
                break;
            default:
                reportResultTxt = String.format("%s%s", reportScoreTxt, unitTxt);
                break;
        }
        tvReportComment.setText(String.format("%s: %s", reportCommentTxt, reportResultTxt));
        name.setText(nameStr);
        tvTotalScore.setText(String.format("%s%s", totalScoreTxt, unitTxt));
        DisplayImgUtils.displayImageLoader(header, nameStr, headerImg, gender);
        // This format must match what studentClickListener splits: group position, a comma, then
        // the index within the list.
        holder.itemView.setTag(String.format("%s,%s",groupPosition,studentPosition));
        holder.itemView.setOnClickListener(studentClickListener);
    }

    /**
     * Row for a flat ItemStudent list, holding the nested student RecyclerView.
     */
    public class StudentListHolder extends Holder {
        private TextView title;
        private RecyclerView students;

        public StudentListHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            students = (RecyclerView) itemView.findViewById(R.id.rvStudents);
        }

        public RecyclerView getStudents() {
            return students;
        }
    }

    /**
     * Row for one TrainGroup: title, comment button and nested student list.
     */
    public class GroupHolder extends Holder {
        private TextView title;
        private View groupComment;
        private RecyclerView students;

        public GroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            groupComment = itemView.findViewById(R.id.vGroupComment);
            students = (RecyclerView) itemView.findViewById(R.id.rvStudents);
        }

        public View getGroupComment() {
            return groupComment;
        }

        public TextView getTitle() {
            return title;
        }

        public RecyclerView getStudents() {
            return students;
        }
    }

    /**
     * Built in the two-argument constructor and shared by every group comment button.
     */
    private View.OnClickListener groupClickListener;

    /**
     * Shared by every student card in all nested lists; it tells cards apart only by their tag
     * strings.
     */
    private View.OnClickListener studentClickListener;

    /**
     * Any state outside 2 to 5, including 0 and 1, counts as not submitted.
     */
    private boolean isReportSubmitted(int reportState) {
        return 2 == reportState
                || 3 == reportState
                || 4 == reportState
                || 5 == reportState;
    }

    /**
     * Entries of other classes keep base type 1 and go to the base layout.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        if (viewType == 1) {
            Object bean = getItem(position);
            if (bean instanceof ItemStudent) {
                return STUDENT_ITEM;
            } else if (bean instanceof TrainGroup) {
                return GROUP_ITEM;
            }
        }
        return viewType;
    }
}
