/*
 * Lets the user pick students from the locally cached roster of the current course, in one of four
 * modes read from the "mode" extra: removing students from the course, adding ungrouped students
 * to a group, removing members from a group, or choosing ungrouped students to hand back to the
 * caller. Each mode has its own LitePal query, filtered by the cached course id and the student's
 * group state. Typing in the search box re-runs the same query with a LIKE filter on name, number
 * and pinyin. The selection lives in selectedStudents, which feeds the horizontal strip at the
 * top, and in each row's selected flag; selectStudent, deselectStudent and select-all keep the two
 * in step and refresh the toolbar button. The button either returns the selection with result code
 * 2013 or sends a request through CourseDetailPresenter, whose callbacks update the local records
 * and finish with result 2013.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.aui.adapter.CourseAddStudentAdapter;
import homeCourse.model.StudentBean;
import homeCourse.view.EditStudentGroupView;
import homeCourse.view.StudentRemoveView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;
import newCourse.view.UnGroupStudentsView;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

public class CourseAddRemoveGroupStudentActivity extends BaseActivity implements StudentRemoveView, EditStudentGroupView,
        UnGroupStudentsView {

    /**
     * Filled from the layout ids by the companion binding class and set back to null when it
     * unbinds.
     */
    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.recyclerViewTop)
    public RecyclerView recyclerViewTop;
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.tvTotalCount)
    public TextView tvTotalCount;
    @BindView(R.id.tvSelectAll)
    public TextView tvSelectAll;
    @BindView(R.id.vSearchEmpty)
    public View vSearchStudentEmpty;
    @BindView(R.id.recyclerViewStudent)
    public RecyclerView recyclerViewStudent;
    @BindView(R.id.vEmpty)
    public View vEmpty;

    /**
     * Runs the remove and group-edit requests; their results come back through the view-interface
     * callbacks implemented at the bottom of this class.
     */
    public CourseDetailPresenter presenter;

    /**
     * Shows selectedStudents as chips, and its item count is what updateToolbarButton and
     * getSelectedStudents read.
     */
    public BaseRecyclerAdapter<StudentBean> topAdapter;
    public CourseAddStudentAdapter studentAdapter;
    /**
     * Result of the current mode query, optionally search-filtered; every search edit replaces it
     * with freshly loaded objects.
     */
    public List<StudentBean> students;

    /**
     * Chosen by the "mode" extra; REMOVE_STUDENT is used when the extra is absent.
     */
    public static final int REMOVE_STUDENT = 0;// 删除班级成员
    public static final int ADD_GROUP_STUDENT = 1;// 添加小组成员
    public static final int REMOVE_GROUP_STUDENT = 2;// 从小组移除成员
    public static final int SELECT_GROUP_STUDENT = 3;// 选择小组成员

    public int mode = REMOVE_STUDENT;
    /**
     * May be seeded from the "courseStudents" extra; it is null until then, and initTopList swaps
     * null for an empty list.
     */
    public ArrayList<StudentBean> selectedStudents;
    /**
     * Read from the "string" and "string2" extras; the group modes pass them to the presenter and
     * the REMOVE_GROUP_STUDENT query uses groupId.
     */
    public String groupId;
    public String groupTitle;

    /**
     * Built by getSelectedStudents just before a presenter request.
     */
    public ArrayList<Integer> selectedIds;
    public String selectedIdsText;
    public String selectedNamesText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_add_remove_group_student;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", REMOVE_STUDENT);
            // The cast is unchecked, so the extra has to hold StudentBean objects.
            Serializable serializable = intent.getSerializableExtra("courseStudents");
            if (serializable != null) {
                selectedStudents = (ArrayList<StudentBean>) serializable;
            }
            groupId = intent.getStringExtra("string");
            groupTitle = intent.getStringExtra("string2");
        }

        presenter = new CourseDetailPresenter(context);

        // The order matters: initStudentList builds its adapter from the list loadStudents
        // produced, initTopList creates topAdapter and the non-null selectedStudents that later
        // steps use, and refreshViews marks rows already present in the seeded selection.
        loadStudents();
        initTopList();
        initStudentList();
        initSelectAll();
        refreshViews();
    }

    //获取未参加小组中的班级成员
    private void loadUnGroupStudents() {
        // Only SELECT_GROUP_STUDENT does anything here; the loading dialog it opens is closed by
        // either callback.
        if (mode == SELECT_GROUP_STUDENT) {
            LoadingDialog.show(context, "", false);
            String courseId = CacheHelper.getCacheCourseId();
            presenter.getCourseUnGroupStudents(courseId, this);
        }
    }

    /**
     * 获取需要展示的学生信息
     */
    private void loadStudents() {
        // 如果成员参加小组，且已经加入小组的人员无法选取
        if (mode == SELECT_GROUP_STUDENT) {
            String title = AcUtils.getResString(context, R.string.course_add_student);
            ToolbarHelper.initWithNormalBack(context, title);
            String courseId = CacheHelper.getCacheCourseId();
            students = DataSupport.where("courseId = ? and type = ? and grouped = ?", courseId, "course", "false").find(StudentBean.class);
        }
        // 如果成员参加小组，且已经加入小组的人员无法选取
        if (mode == ADD_GROUP_STUDENT) {
            String title = AcUtils.getResString(context, R.string.course_add_student);
            ToolbarHelper.initWithNormalBack(context, title);
            String courseId = CacheHelper.getCacheCourseId();
            students = DataSupport.where("courseId = ? and type = ? and grouped = ?", courseId, "course", "false").find(StudentBean.class);
        }

        // 获取小组成员
        if (mode == REMOVE_GROUP_STUDENT) {
            String title = AcUtils.getResString(context, R.string.group_remove_student);
            ToolbarHelper.initWithNormalBack(context, title);
            String courseId = CacheHelper.getCacheCourseId();
            students = DataSupport.where("courseId = ? and studentGroupId = ? and type = ? and grouped = ?", courseId, groupId, "course", "true").find(StudentBean.class);
        }

        // Lists every course-type student, whatever its group state.
        if (mode == REMOVE_STUDENT) {
            String title = AcUtils.getResString(context, R.string.course_delete_student);
            ToolbarHelper.initWithNormalBack(context, title);
            String courseId = CacheHelper.getCacheCourseId();
            students = DataSupport.where("courseId = ? and type = ?", courseId, "course").find(StudentBean.class);
        }
    }

    /**
     * 初始化上方列表
     */
    private void initTopList() {
        // Falls back to an empty list when nothing was passed in, so later add and remove calls
        // never see null.
        selectedStudents = selectedStudents == null ? new ArrayList<>() : selectedStudents;
        (topAdapter = new BaseRecyclerAdapter<StudentBean>(selectedStudents, R.layout.layout_course_add_group_student_top_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, StudentBean model, int position) {
                holder.image(R.id.ivHeader, R.drawable.default_user_bg);
                ImageView imageView = holder.imageView(R.id.ivHeader);
                DisplayImgUtils.displayImageLoader(imageView, model.getStuName(), model.getStuHead(), model.getGender());

                // Only the last chip can appear dimmed, as the pending target of the two-step
                // backspace; binding any other chip clears its alpha flag.
                if (position == topAdapter.getCount() - 1 && model.isAlpha()) {
                    imageView.setAlpha(0.5f);
                } else {
                    model.setAlpha(false);
                    imageView.setAlpha(1f);
                }
            }
        }).setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a chip removes that student from the selection.
            StudentBean studentBean = topAdapter.getItem(position);
            deselectStudent(studentBean);
        });
        RecyclerViewHelper.initRecyclerViewHorizontal(context, recyclerViewTop, topAdapter);

        // Sets the button's starting state from the seeded selection.
        updateToolbarButton();
    }

    /**
     * 初始化学生列表
     */
    private void initStudentList() {
        studentAdapter = new CourseAddStudentAdapter(students, R.layout.layout_course_add_student_page_item);
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerViewStudent, studentAdapter);

        // Gives focus to the root layout so the search box does not hold focus when the screen
        // opens.
        rootLayout.requestFocus();
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // On the IME Done action, focus returns to the root and the keyboard hides; returning
            // false lets the default handling still run.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                rootLayout.requestFocus();
                KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
            }
            return false;
        });

        edtSearch.setDownListener(() -> rootLayout.requestFocus());

        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String s1 = s.toString();
                // Wraps the text for a contains-match, so "li" becomes "%li%".
                String likeParam = String.format("%s%s%s", "%", s1, "%");

                // Blank input reloads the full list for the mode, ordered by stuId, and hides the
                // search-empty view.
                if (CheckIsNull.checkStringBoolean(s1.trim())) {// 空格 && 搜搜条件为空
                    if (mode == SELECT_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ? and grouped = ?", CacheHelper.getCacheCourseId(), "course", "false").order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == REMOVE_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ?", CacheHelper.getCacheCourseId(), "course").order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == ADD_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ? and grouped = ?", CacheHelper.getCacheCourseId(), "course", "false").order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == REMOVE_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and studentGroupId = ? and type = ? and grouped = ?", CacheHelper.getCacheCourseId(), groupId, "course", "true").order("stuId asc").find(StudentBean.class);
                    }

                    vSearchStudentEmpty.setVisibility(View.GONE);
                } else {// 搜索条件不为空
                    if (mode == SELECT_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ? and grouped = ? and (stuName like ? or stuNumber like ? or stuNamePinYin like ?)",
                                CacheHelper.getCacheCourseId(), "course", "false", likeParam, likeParam, likeParam).order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == REMOVE_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ? and (stuName like ? or stuNumber like ? or stuNamePinYin like ?)",
                                CacheHelper.getCacheCourseId(), "course", likeParam, likeParam, likeParam).order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == ADD_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and type = ? and grouped = ? and (stuName like ? or stuNumber like ? or stuNamePinYin like ?)",
                                CacheHelper.getCacheCourseId(), "course", "false", likeParam, likeParam, likeParam).order("stuId asc").find(StudentBean.class);
                    }

                    if (mode == REMOVE_GROUP_STUDENT) {
                        students = DataSupport.where("courseId = ? and studentGroupId = ? and type = ? and grouped = ? and (stuName like ? or stuNumber like ? or stuNamePinYin like ?)",
                                CacheHelper.getCacheCourseId(), groupId, "course", "true", likeParam, likeParam, likeParam).order("stuId asc").find(StudentBean.class);
                    }

                    // The search-empty view appears only when the filtered query returns no rows.
                    vSearchStudentEmpty.setVisibility(students.size() > 0 ? View.GONE : View.VISIBLE);
                }

                // The query returns new objects, so refreshViews re-applies the selected flags
                // from selectedStudents.
                refreshViews();
            }
        });

        edtSearch.setOnKeyListener((v, keyCode, event) -> {
            String text = edtSearch.getText().toString();
            // Backspace is handled only while the search box is empty.
            if (((event.getKeyCode() == KeyEvent.KEYCODE_DEL) && event.getAction() == KeyEvent.ACTION_DOWN) && CheckIsNull.checkStringBoolean(text)) {
                int count = topAdapter.getCount();
                int position = count - 1;
                // Takes two presses: with chips A and B, the first press dims B and the second
                // press deselects it.
                if (count >= 1) {
                    StudentBean studentBean = topAdapter.getItem(position);
                    if (!studentBean.isAlpha()) {
                        studentBean.setAlpha(true);
                        topAdapter.notifyItemChanged(position);
                    } else {
                        studentBean.setAlpha(false);
                        deselectStudent(studentBean);
                    }
                }
            }
            // Returning false lets the key event carry on to the edit text.
            return false;
        });

        studentAdapter.setOnItemClickListener((parent, view, position, id) -> {
            StudentBean studentBean = studentAdapter.getItem(position);
            // Membership and the row flag must agree; when they do not, the click does nothing.
            if (selectedStudents.contains(studentBean)) {// 说明已经添加了,说明点击了取消
                boolean selected = studentBean.isSelected();
                if (selected) {
                    deselectStudent(studentBean);
                }
            } else {// 说明没有添加,说明点击了选中
                boolean selected = studentBean.isSelected();
                if (!selected) {
                    selectStudent(studentBean);
                }
            }
        });
    }

    /**
     * 将所选条目加入到选择区
     *
     * @param studentBean studentBean
     */
    private void selectStudent(StudentBean studentBean) {
        // Sets the row flag first so the list redraw shows the tick.
        studentBean.setSelected(true);
        selectedStudents.add(studentBean);
        topAdapter.refresh(selectedStudents);

        studentAdapter.notifyDataSetChanged();
        updateToolbarButton();
    }

    /**
     * 将所选的条目从选择区移除
     *
     * @param studentBean studentBean
     */
    private void deselectStudent(StudentBean studentBean) {
        studentBean.setSelected(false);
        // Clears the flag on the matching row of the current list by stuId, because the chip
        // object can be a different instance, for example one seeded from the intent or loaded by
        // an earlier search.
        for (int i = 0; i < students.size(); i++) {
            StudentBean student = students.get(i);
            if (student.getStuId() == studentBean.getStuId()) {// 匹配到
                student.setSelected(false);
                break;
            }
        }
        // List removal uses StudentBean.equals.
        selectedStudents.remove(studentBean);
        topAdapter.refresh(selectedStudents);

        studentAdapter.notifyDataSetChanged();
        updateToolbarButton();
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // Marks each row by whether selectedStudents contains it, again using StudentBean.equals.
        for (int i = 0; i < students.size(); i++) {
            StudentBean student = students.get(i);
            if (selectedStudents.contains(student)) {
                student.setSelected(true);
            } else {
                student.setSelected(false);
            }
            updateSelectAllText();
        }
        // Shows the row count, for example "12人" for twelve rows.
        tvTotalCount.setText(String.format("%s人", students.size()));
        studentAdapter.refresh(students);

        if (students == null || students.size() == 0) {
            vEmpty.setVisibility(View.VISIBLE);
        } else {
            vEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 更新全选切换状态
     */
    private void updateSelectAllText() {
        // Sets a Boolean tag when none exists, because the select-all click handler casts the tag.
        Object tag = tvSelectAll.getTag();
        if (tag == null) {
            tvSelectAll.setTag(false);
            tvSelectAll.setText(AcUtils.getResString(context, R.string.selected_all));
        }

        int temp = 0;
        for (int i = 0; i < students.size(); i++) {
            StudentBean studentBean = students.get(i);
            if (studentBean.isSelected()) {
                temp++;
            }
        }

        // When every visible row is selected, for example 3 of 3, the tag turns true and the label
        // switches to cancel-select-all.
        if (temp >= students.size()) {// 说明已经达到全选的状态
            tvSelectAll.setTag(true);
            tvSelectAll.setText(AcUtils.getResString(context, R.string.cancel_selected_all));
        } else {
            tvSelectAll.setTag(false);
            tvSelectAll.setText(AcUtils.getResString(context, R.string.selected_all));
        }
    }

    /**
     * 初始化全选按钮
     */
    private void initSelectAll() {
        // The tag holds whether the next click clears the selection (true) or selects everything
        // (false).
        tvSelectAll.setTag(false);
        tvSelectAll.setOnClickListener(v -> {
            boolean selectedAll = (Boolean) tvSelectAll.getTag();
            if (selectedAll == false) {// 此时应为全选
                for (int i = 0; i < students.size(); i++) {
                    StudentBean student = students.get(i);
                    boolean selected = student.isSelected();
                    // Adds only rows that are not yet selected, so selectedStudents gets no
                    // duplicates.
                    if (!selected) {
                        student.setSelected(true);
                        selectedStudents.add(student);
                    }
                }
                topAdapter.refresh(selectedStudents);
                studentAdapter.notifyDataSetChanged();

                updateToolbarButton();

                tvSelectAll.setTag(true);
                tvSelectAll.setText(AcUtils.getResString(context, R.string.cancel_selected_all));
            } else {// 此时应为取消全选
                // Clears only the rows in the current, possibly filtered, list; selections made
                // under other searches stay.
                for (int i = 0; i < students.size(); i++) {
                    StudentBean student = students.get(i);
                    boolean selected = student.isSelected();
                    if (selected) {
                        student.setSelected(false);
                        selectedStudents.remove(student);
                    }
                }
                topAdapter.refresh(selectedStudents);
                studentAdapter.notifyDataSetChanged();

                updateToolbarButton();

                tvSelectAll.setTag(false);
                tvSelectAll.setText(AcUtils.getResString(context, R.string.selected_all));
            }
        });
    }

    private void clearStudents() {
        studentAdapter.refresh(new ArrayList<>());
    }

    /**
     * 根据当前选择的条目来更新ToolbarBar右上角的按钮
     */
    private void updateToolbarButton() {
        int count = topAdapter.getCount();
        // When nothing is selected, the remove modes and ADD_GROUP_STUDENT disable the button.
        // SELECT_GROUP_STUDENT keeps it active so an empty selection can still be returned.
        if (count <= 0) {
            // With an empty selection, these three modes grey the button out, and
            // SELECT_GROUP_STUDENT keeps it active.
            if (mode == REMOVE_STUDENT || mode == REMOVE_GROUP_STUDENT || mode == ADD_GROUP_STUDENT) {
                disableToolbarButton();
            }

            if (mode == SELECT_GROUP_STUDENT) {
                showToolbarButton(count);
            }
        } else {
            showToolbarButton(count);
        }
    }

    /**
     * 禁用完成按钮
     */
    private void disableToolbarButton() {
        tvToolbarRight.setText(AcUtils.getResString(context, R.string.complete));
        tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
        // Removing the listener means submit cannot fire while the button is disabled.
        tvToolbarRight.setOnClickListener(null);
    }

    private void showToolbarButton(int count) {
        // Shows the plain complete label at zero and otherwise the count, for example "完成(3)" for
        // three selected.
        String text = count == 0 ? AcUtils.getResString(context, R.string.complete) : String.format("完成(%s)", count);
        tvToolbarRight.setText(text);
        tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
        tvToolbarRight.setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * 获取当前选取的学生Ids以及对应的Names
     */
    public void getSelectedStudents() {
        selectedIds = new ArrayList<>();

        StringBuilder selectedIdsBuilder = new StringBuilder();
        StringBuilder selectedNamesBuilder = new StringBuilder();
        String separator = ",";
        // Reads the chips in strip order, so ids 5 and 9 give "5,9" once the trailing separator is
        // cut.
        for (int i = 0; i < topAdapter.getItemCount(); i++) {
            StudentBean studentBean = topAdapter.getItem(i);
            selectedIds.add(studentBean.getStuId());
            selectedIdsBuilder.append(studentBean.getStuId());
            selectedNamesBuilder.append(studentBean.getStuName());
            selectedIdsBuilder.append(separator);
            selectedNamesBuilder.append(separator);
        }
        String string = selectedIdsBuilder.toString();
        String string1 = selectedNamesBuilder.toString();
        // With no chips, both builders stay empty and the two text fields keep their previous
        // values.
        if (string.endsWith(separator)) {
            selectedIdsText = string.substring(0, string.length() - 1);
        }
        if (string1.endsWith(separator)) {
            selectedNamesText = string1.substring(0, string1.length() - 1);
        }
    }

    private void submit() {
        // Returns the selection to the caller with code 2013 and makes no request.
        if (mode == SELECT_GROUP_STUDENT) {
            if (selectedStudents == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("sCourseStudents", selectedStudents);
            setResult(2013, intent);
            finish();
        }

        // The presenter receives the id list and both joined texts; removeSuccess or removeFailed
        // finishes the flow.
        if (mode == REMOVE_STUDENT) {
            LoadingDialog.show(context, "", false);

            // 准备参数
            getSelectedStudents();
            presenter.removeCourseStudent(CacheHelper.getCacheCourseId(), selectedIds, selectedIdsText, selectedNamesText, this);
        }

        if (mode == ADD_GROUP_STUDENT) {
            LoadingDialog.show(context, "", false);

            // 准备参数
            getSelectedStudents();
            // Type 1 adds members to the group and type 2 removes them; editStudentGroupSuccess
            // branches on the same values.
            presenter.editStudentGroup(groupId, groupTitle, selectedIdsText, 1, this);
        }

        if (mode == REMOVE_GROUP_STUDENT) {
            LoadingDialog.show(context, "", false);

            // 准备参数
            getSelectedStudents();
            presenter.editStudentGroup(groupId, groupTitle, selectedIdsText, 2, this);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog still open so it does not outlive the screen.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void removeSuccess() {
        LoadingDialog.cancel();

        Intent intent = new Intent();
        // The refresh flag under code 2013 tells the caller to reload.
        intent.putExtra("refresh", true);
        setResult(2013, intent);
        finish();
    }

    @Override
    public void removeFailed(String message) {
        LoadingDialog.cancel();

        ToastUtils.showString(message);
    }

    @Override
    public void onError(String err) {
        LoadingDialog.cancel();

        ToastUtils.showString(err);
    }

    @Override
    public void getUnGroupStudentsSuccess(List<StudentBean> students) {
        // Only closes the dialog; the list passed in is not used.
        LoadingDialog.cancel();
    }

    @Override
    public void getUnGroupStudentsFailed(String err) {
        LoadingDialog.cancel();
    }

    @Override
    public void editStudentGroupSuccess(int type) {
        LoadingDialog.cancel();

        if (type == 1) {// 添加成员
            Intent intent = new Intent();
            // Writes the new group membership into the local records so the grouped filters see it
            // on later queries. A result is set only when something was selected, but the screen
            // finishes either way.
            if (selectedStudents != null && selectedStudents.size() > 0) {
                for (int i = 0; i < selectedStudents.size(); i++) {
                    StudentBean studentBean = selectedStudents.get(i);
                    studentBean.setGrouped("true");
                    studentBean.setStudentGroupId(groupId);
                    studentBean.setStudentGroupTitle(groupTitle);
                    studentBean.setSelected(false);
                    studentBean.save();
                }
                intent.putExtra("refresh", true);
                setResult(2013, intent);
            }

            List<StudentBean> students = DataSupport.where("courseId = ? and type = ? and grouped = ?", CacheHelper.getCacheCourseId(), "course", "false").find(StudentBean.class);

            finish();
        }

        if (type == 2) {// 移除成员
            Intent intent = new Intent();
            if (selectedStudents != null && selectedStudents.size() > 0) {
                for (int i = 0; i < selectedStudents.size(); i++) {
                    StudentBean studentBean = selectedStudents.get(i);
                    studentBean.setGrouped("false");
                    // Clears the group id and title to empty strings and marks each student
                    // ungrouped.
                    studentBean.setStudentGroupId("");
                    studentBean.setStudentGroupTitle("");
                    studentBean.setSelected(false);
                    studentBean.save();
                }
                intent.putExtra("refresh", true);
                setResult(2013, intent);
            }
            finish();
        }
    }

    @Override
    public void editStudentGroupFailed(String err) {
        LoadingDialog.cancel();

        ToastUtils.showString(err);
    }
}
