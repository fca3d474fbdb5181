/*
 * Lets the user pick school students to add to a course, then either returns the picks to the
 * caller or sends them to the server. Students come from the local LitePal table: rows of type
 * "all" form the school roster, and rows of type "course" for the cached course id are the
 * students already enrolled. If the roster is empty, MainPresenter fetches it first and the screen
 * is built in getSchoolStudentSuccess. initData groups the roster by major to drive a major list,
 * a vertical pager with one page per major, a horizontal strip of picked students and a search box
 * over the same table. The pager's callback fills the strip, and removals and additions are
 * reported through topItemChangeListener.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;
import com.shjg.uilibrary.viewPager.VerticalSlidingConfigViewPager;

import homeCourse.aui.adapter.CourseAddStudentAdapter;
import homeCourse.aui.adapter.MainCourseAddStudentPagerAdapter;
import homeCourse.model.MajorAdapterBean;
import homeCourse.model.StudentBean;
import homeCourse.view.AddSchoolStudentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.presenter.MainPresenter;
import main.view.GetSchoolStudentView;

import newCourse.presenter.CourseDetailPresenter;

import quavaNor.model.StudentIntoModelListBean;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

public class CourseAddStudentActivity extends BaseActivity implements AddSchoolStudentView, GetSchoolStudentView {
    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.recyclerViewTop)
    public RecyclerView recyclerViewTop;
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.recyclerViewMajor)
    public RecyclerView recyclerViewMajor;
    @BindView(R.id.verticalPager)
    public VerticalSlidingConfigViewPager viewPagerStudent;
    @BindView(R.id.rlSearch)
    public View vSearchStudent;
    @BindView(R.id.tvSearchCount)
    public TextView tvSearchCount;
    @BindView(R.id.vSearchEmpty)
    public View vSearchStudentEmpty;
    @BindView(R.id.recyclerViewSearchResult)
    public RecyclerView recyclerViewSearchResult;

    /**
     * Mode values come from the "mode" intent extra. CREATE hands the selection back to the
     * caller, and EDIT posts it to the server for the cached course.
     */
    public static final int CREATE_COURSE_GROUP = 0;//新增加的学生
    public static final int EDIT_COURSE_GROUP = 1;//班级分组
    public int mode = CREATE_COURSE_GROUP;//操作方式

    /**
     * Keyed by major id. Each value holds the major's display name and the students of that major
     * who are not already in the course; the pager adapter builds its pages from this map.
     */
    public HashMap<Integer, StudentIntoModelListBean> majorInfoMap;//专业信息
    /**
     * Has one entry per distinct major id, in the order each id is first met in the roster. A
     * clicked row's position is used directly as the pager page index.
     */
    public ArrayList<MajorAdapterBean> majorList;//专业列表
    /**
     * Read from the "courseStudentIds" extra, so it is null when the caller omits it. It is handed
     * unchanged to the pager adapter.
     */
    public ArrayList<Integer> selectedStudentIds;//班级分组所选学生的id
    public int selectedMajorIndex = 0;//选择专业的index
    public BaseRecyclerAdapter<StudentBean> topAdapter;
    public CourseAddStudentAdapter searchAdapter;
    public MainCourseAddStudentPagerAdapter pagerAdapter;

    /**
     * True only while the roster download started by loadStudents is still pending.
     */
    public boolean loadingStudents;
    public CourseDetailPresenter courseDetailPresenter;
    public MainPresenter mainPresenter;
    public List<StudentBean> courseStudents;
    public List<StudentBean> allStudents;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_course_add_student;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", CREATE_COURSE_GROUP);
            selectedStudentIds = intent.getIntegerArrayListExtra("courseStudentIds");
        }

        ToolbarHelper.initWithRightText(
                context,
                AcUtils.getResString(context, R.string.course_add_student),
                AcUtils.getResString(context, R.string.complete),
                null
        );
        // Both presenters must exist before loadStudents, which may call mainPresenter at once.
        courseDetailPresenter = new CourseDetailPresenter(context);
        mainPresenter = new MainPresenter(context);
        // When a download starts, initData is deferred to getSchoolStudentSuccess. Otherwise the
        // screen is built now from the local rows.
        loadingStudents = loadStudents();
        if (!loadingStudents) {
            initData();
        }
    }

    /**
     * Returns true when the local roster is empty and an asynchronous fetch has been started. The
     * enrolled list is read in either case, because buildMajorList and the search filter both need
     * it.
     */
    private boolean loadStudents() {
        loadingStudents = false;
        allStudents = DataSupport.where("type = ?", "all").find(StudentBean.class);
        courseStudents = DataSupport.where("courseId = ? and type = ?", CacheHelper.getCacheCourseId(), "course").find(StudentBean.class);
        if (allStudents == null || allStudents.size() == 0) {
            loadingStudents = true;
            LoadingDialog.show(context, "", false);
            mainPresenter.getAllStudentsList(this);
        }
        return loadingStudents;
    }

    private void initData() {
        buildMajorList();
        initTopList();
        initSearch();
        initMajorList();
    }

    private void buildMajorList() {
        // Re-reads the roster rather than reusing the list from loadStudents. On the download path
        // that list was empty when it was read.
        allStudents = DataSupport.where("type = ?", "all").find(StudentBean.class);
        majorInfoMap = new HashMap<>();
        majorList = new ArrayList<>();//专业列表
        if (allStudents != null) {
            for (int i = 0; i < allStudents.size(); i++) {
                StudentBean studentBean = allStudents.get(i);
                int majorId = studentBean.getMajorId();
                String major = studentBean.getMajor();
                // The first student seen with a given majorId creates that major's group, and a
                // blank major name falls back to the no_major string. For example, with A (major
                // 3, "Math"), B (major 5, blank) and C (major 3), majorList becomes [Math,
                // no_major] and C joins group 3. The group's name always comes from its first
                // student.
                if (majorInfoMap.get(majorId) == null) {
                    StudentIntoModelListBean student = new StudentIntoModelListBean();
                    MajorAdapterBean majorAdapterBean;
                    if (CheckIsNull.checkStringBoolean(major)) {
                        majorAdapterBean = new MajorAdapterBean(majorId, AcUtils.getResString(context, R.string.no_major));
                    } else {
                        majorAdapterBean = new MajorAdapterBean(majorId, major);
                    }
                    majorList.add(majorAdapterBean);//专业列表
                    List<StudentBean> list = new ArrayList<>();
                    student.setStudent(list);
                    student.setMajor(majorAdapterBean.getMajorName());
                    majorInfoMap.put(majorId, student);//专业信息
                }
                //排除已在课程中的学生
                if (majorInfoMap.get(majorId) != null) {
                    StudentIntoModelListBean studentIntoModelListBean = majorInfoMap.get(majorId);
                    List<StudentBean> studentList = studentIntoModelListBean.getStudent();
                    // Exclusion relies on StudentBean equality. An enrolled student still creates
                    // the major entry, so a major whose students are all enrolled gets an empty
                    // page.
                    if (!courseStudents.contains(studentBean)) {
                        studentList.add(studentBean);
                    }
                }
            }
        }

    }

    private void initTopList() {
        // Starts empty. Its contents are replaced wholesale by the pager callback in
        // initMajorList.
        topAdapter = new BaseRecyclerAdapter<StudentBean>(
                new ArrayList(), R.layout.layout_course_add_group_student_top_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, StudentBean model, int position) {
                holder.image(R.id.ivHeader, R.drawable.default_user_bg);
                ImageView imageView = holder.imageView(R.id.ivHeader);
                DisplayImgUtils.displayImageLoader(imageView, model.getStuName(), model.getStuHead(), model.getGender());
                //当是最后一个且为仮删除的数据需处理
                if (position == (topAdapter.getCount() - 1) && model.isAlpha()) {
                    imageView.setAlpha(0.5f);
                } else {
                    model.setAlpha(false);
                    imageView.setAlpha(1.0f);
                }
            }
        };
        // The listener is told about the student before the row is removed, and the button count
        // is then recomputed.
        topAdapter.setOnItemClickListener((parent, view, position, id) -> {
            StudentBean studentBean = topAdapter.getItem(position);
            if (topItemChangeListener != null) {
                topItemChangeListener.delete(studentBean);
            }
            topAdapter.removeItemData(position);
            updateCompleteButton();
        });
        RecyclerViewHelper.initRecyclerViewHorizontal(context, recyclerViewTop, topAdapter);
        // Sets the initial button state for an empty strip. In EDIT mode that means greyed out and
        // not clickable.
        updateCompleteButton();
    }

    private void initSearch() {
        searchAdapter = new CourseAddStudentAdapter(
                new ArrayList<>(), R.layout.layout_course_add_student_page_item);
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerViewSearchResult, searchAdapter);

        // Moves focus to the root layout so the search box does not hold focus when the screen
        // opens.
        rootLayout.requestFocus();
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // On the done action, focus returns to the root and the keyboard is hidden.
            // Returning false leaves the default action handling in place.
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
                // Clearing the text closes the results panel and empties the result list.
                if (s == null || s.toString().length() == 0) {
                    hideSearchResult();
                    return;
                }
                vSearchStudent.setVisibility(View.VISIBLE);
                String editStr = s.toString();
                // Wraps the input for a SQL LIKE substring match on name, number or pinyin. For
                // example, "li" becomes "%li%".
                String dbStr = String.format("%s%s%s", "%", editStr, "%");
                // Input that is only whitespace keeps the panel visible without running a new
                // query.
                if (!CheckIsNull.checkStringBoolean(s.toString().trim())) {
                    List<StudentBean> students = DataSupport.where(
                            "(stuName like ? or stuNumber like ? or stuNamePinYin like ?) and type = ?",
                            dbStr, dbStr, dbStr, "all")
                            .order("stuId asc").find(StudentBean.class);
                    // Drops students already enrolled in the course, so the shown count excludes
                    // them.
                    students.removeAll(courseStudents);//过滤班级内学生
                    int count = students.size();
                    // Each result is marked selected only if a strip entry has the same stuId.
                    // This lets a click on a result know whether to remove or add.
                    for (int i = 0; i < count; i++) {
                        StudentBean searchStudent = students.get(i);
                        searchStudent.setSelected(false);
                        List<StudentBean> listAdapterData = topAdapter.getAdapterData();
                        for (int j = 0; j < listAdapterData.size(); j++) {
                            StudentBean studentBean = listAdapterData.get(j);
                            if (studentBean.getStuId() == searchStudent.getStuId()) {
                                searchStudent.setSelected(true);
                                break;
                            }
                        }
                    }
                    tvSearchCount.setText(String.format("%s人", count));
                    vSearchStudentEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                    searchAdapter.refresh(students);
                }
            }
        });

        edtSearch.setOnKeyListener((v, keyCode, event) -> {
            String keyLogStr = edtSearch.getText().toString();
            // A backspace key-down in an empty box deletes from the strip in two steps. The first
            // press dims the last item, and the second press removes it and notifies the listener.
            // Returning false still lets the edit text process the key.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && CheckIsNull.checkStringBoolean(keyLogStr)
            ) {
                int count = topAdapter.getCount();
                int lastPosition = count - 1;
                if (count >= 1) {
                    StudentBean model = topAdapter.getItem(lastPosition);
                    if (!model.isAlpha()) {
                        model.setAlpha(true);
                        topAdapter.notifyItemChanged(lastPosition);
                    } else {
                        model.setAlpha(false);
                        if (topItemChangeListener != null) {
                            topItemChangeListener.delete(model);
                        }
                        topAdapter.removeItemData(lastPosition);
                        updateCompleteButton();
                    }

                }
            }
            return false;
        });
        // Finds the clicked student in the strip by stuId. A selected result is removed from the
        // strip, and an unselected one is only passed to the listener's add, without touching the
        // strip. Nothing changes when no listener is registered, but the search always closes.
        searchAdapter.setOnItemClickListener((parent, view, position, id) -> {
            StudentBean studentBean = searchAdapter.getItem(position);
            StudentBean student = null;
            int pos = 0;
            for (int i = 0; i < topAdapter.getAdapterData().size(); i++) {
                StudentBean s = topAdapter.getAdapterData().get(i);
                if (s.getStuId() == studentBean.getStuId()) {
                    student = s;
                    pos = i;
                    break;
                }
            }
            if (topItemChangeListener != null) {
                if (studentBean.isSelected() && student != null) {
                    topItemChangeListener.delete(student);
                    topAdapter.removeItemData(pos);
                    updateCompleteButton();
                }

                if (!studentBean.isSelected()) {
                    topItemChangeListener.add(studentBean);
                }
            }

            hideSearchResult();
            // Clearing the text also fires afterTextChanged, which hides the panel a second time.
            edtSearch.setText("");
        });
    }

    private void initMajorList() {
        BaseRecyclerAdapter<MajorAdapterBean> majorAdapter = new BaseRecyclerAdapter<MajorAdapterBean>(
                majorList, R.layout.item_course_student_major_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, MajorAdapterBean model, int position) {
                TextView textView = holder.textView(R.id.textView);
                View viewIndicator = holder.view(R.id.vIndicator);
                textView.setText(model.getMajorName());
                if (selectedMajorIndex == position) {
                    textView.setSelected(true);
                    viewIndicator.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    viewIndicator.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Changes the highlighted row, rebinds every row so the old highlight clears, and flips
        // the pager to the same index.
        majorAdapter.setOnItemClickListener((parent, view, position, id) -> {
            selectedMajorIndex = position;
            majorAdapter.notifyDataSetChanged();
            viewPagerStudent.setCurrentItem(selectedMajorIndex);
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerViewMajor, majorAdapter);
        //底部ViewPager
        pagerAdapter = new MainCourseAddStudentPagerAdapter(
                context,
                majorInfoMap,
                selectedStudentIds,
                poolList -> {
                    topAdapter.refresh(poolList);
                    updateCompleteButton();
                    int count = topAdapter.getCount();
                    // Scrolls so the newest pick is visible. With a single item there is nothing
                    // to scroll.
                    if (count > 1) {
                        recyclerViewTop.scrollToPosition(count - 1);
                    }
                });
        viewPagerStudent.setAdapter(pagerAdapter);
        // Swiping is disabled, so pages change only through the major list.
        viewPagerStudent.setSlidingEnable(false);
    }

    /**
     * 添加后手动刷新完成按钮
     */
    private void updateCompleteButton() {
        // In EDIT mode an empty strip greys the button and removes its click handler. Otherwise
        // the button is blue and shows the count, so 3 picks read "完成(3)". In CREATE mode it stays
        // clickable even with no picks.
        int count = topAdapter.getCount();
        if (count <= 0 && mode == EDIT_COURSE_GROUP) {
            tvToolbarRight.setText(AcUtils.getResString(context, R.string.complete));
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
            tvToolbarRight.setOnClickListener(null);

        } else {
            tvToolbarRight.setText(count == 0 ?
                    AcUtils.getResString(context, R.string.complete) :
                    String.format("完成(%s)", count));
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
            tvToolbarRight.setOnClickListener(v -> onCompleteClicked());
        }
    }

    private void hideSearchResult() {
        vSearchStudent.setVisibility(View.GONE);
        // Empties the result list as well as hiding it, so stale rows are not shown when the panel
        // reopens.
        searchAdapter.refresh(new ArrayList<>());
    }

    private void onCompleteClicked() {
        // The result is built from the pager adapter's selection pool, not from the strip. Only
        // the first four students go back as avatars, so 6 picks send students 0 to 3. The ids and
        // the id string cover the full pool.
        if (mode == CREATE_COURSE_GROUP) {
            //添加完之后，返回到创建分组的界面，显示已选择的头像
            List<StudentBean> avatarList = pagerAdapter.getSelectedPool();
            //最多显示4个人
            ArrayList<StudentBean> selectedAvatarList = new ArrayList<>();
            if (avatarList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    selectedAvatarList.add(avatarList.get(i));
                }
            } else {
                selectedAvatarList = (ArrayList<StudentBean>) avatarList;
            }
            Intent intent = new Intent();
            intent.putExtra("sCourseStudentIds", pagerAdapter.getSelectedStudentIds());//所选择学生的id
            intent.putExtra("sCourseStudents", selectedAvatarList);//所选择学生的头像
            intent.putExtra("sCourseStudentIdsStr", pagerAdapter.getSelectedStudents());//所选择学生的id
            // Result code 2003 is the same one addStudentSuccess uses.
            setResult(2003, intent);
            finish();
        }

        // Sends the selected ids for the cached course. The dialog stays up until
        // addStudentSuccess, addStudentFailed or onError dismisses it.
        if (mode == EDIT_COURSE_GROUP) {
            String studentIds = pagerAdapter.getSelectedStudents();
            LoadingDialog.show(context, "", false);
            courseDetailPresenter.addSchoolStudentToList(
                    CacheHelper.getCacheCourseId(),
                    studentIds, this);
        }
    }

    /**
     * Callback for changes to the selection. delete is called before a row leaves the strip, and
     * add is called when an unselected search result is clicked.
     */
    public interface OnTopItemChangeListener {
        void add(StudentBean studentBean);

        void delete(StudentBean studentBean);
    }

    public OnTopItemChangeListener topItemChangeListener;

    public void setOnTopItemChangeListener(OnTopItemChangeListener topItemChangeListener) {
        this.topItemChangeListener = topItemChangeListener;
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog still showing so it does not outlive the activity.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void getSchoolStudentSuccess() {
        initData();
        LoadingDialog.cancel();
    }

    @Override
    public void getSchoolStudentFailed() {
        // Only a toast is shown, and initData never runs, so the lists stay empty.
        LoadingDialog.cancel();
        ToastUtils.showString("获取学校学生失败");
    }

    @Override
    public void addStudentSuccess() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(2003, intent);
        LoadingDialog.cancel();
        finish();
    }

    @Override
    public void addStudentFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
