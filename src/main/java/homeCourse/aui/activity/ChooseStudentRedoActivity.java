/*
 * Lets the user pick students from the locally stored course student list and send them to the
 * presenter as allowed to redo one exercise. All students are loaded sorted by score, lowest
 * first. A search box filters them by name or name pinyin with a LIKE query, and clearing the box
 * reloads the full list. The selection is a list of user ids kept apart from the adapter rows, so
 * it survives filtering, and each row bind reads it to draw the check mark. The bottom button
 * shows the selection count and submits the selection; on success the screen closes.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;
import newCourse.view.AllowStudentRedoView;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

public class ChooseStudentRedoActivity extends BaseActivity implements AllowStudentRedoView {
    
    /**
     * Intent extra key under which the caller passes the exercise id.
     */
    public static final String EXERCISE_ID = "exerciseId";
    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.vSearchEmpty)
    public View vSearchEmpty;
    @BindView(R.id.rvStudents)
    public RecyclerView rvStudents;
    @BindView(R.id.tvChoose)
    public TextView tvChoose;
    
    public BaseRecyclerAdapter<CourseStudentBean> studentAdapter;
    /**
     * The default "0" is replaced by the extra's value whenever an intent is present.
     */
    public String exerciseId = "0";
    /**
     * Holds user ids, not row positions, so a selection stays valid when a search changes which
     * rows are shown.
     */
    public ArrayList<Integer> selectedUserIds;
    public CourseDetailPresenter presenter;
    
    @Override
    public int getLayoutId() {
        return R.layout.ac_choose_student_redo;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            exerciseId = intent.getStringExtra(EXERCISE_ID);
        }
    
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(this,
                R.string.choose_student_redo));
        presenter = new CourseDetailPresenter(this);
        //查询所有的学生
        List<CourseStudentBean> students = DataSupport.order("score asc").find
                (CourseStudentBean.class);
        Log.i("#D", "students:" + students);
        selectedUserIds = new ArrayList<>();
        (studentAdapter = new BaseRecyclerAdapter<CourseStudentBean>(students, R.layout
                .layout_choose_student_redo) {
    
            // The check icon uses INVISIBLE rather than GONE, so it keeps its space in the row
            // whether or not the student is selected; the score is shown with a 分 suffix.
            @Override
            public void onBindViewHolder(SmartViewHolder holder, CourseStudentBean model,
                                            int position) {
                String name = CheckIsNull.checkString(model.getName());
                String headimg = CheckIsNull.checkString(model.getHeadimg());
                int gender = model.getGender();
                // contains compares Integer values with equals, so an id still matches after the
                // list is refreshed with new record objects.
                boolean selected = selectedUserIds.contains(model.getUserId());
                
                ImageView ivHeader = holder.imageView(R.id.iv_header);
                holder.text(R.id.tv_name, name);
                holder.text(R.id.tv_score, String.format("%s分", model.getScore()));
                ImageView ivChecked = holder.imageView(R.id.iv_checked);
                ivChecked.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                DisplayImgUtils.displayImageLoader(ivHeader, name, headimg, gender);
            }
        }).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //先更新选中id
                CourseStudentBean item = studentAdapter.getItem(position);
                if (item != null) {
                    // userId is a boxed Integer, so remove(Object) drops that id; with an int it
                    // would call remove(int) and remove the element at that index instead.
                    Integer userId = item.getUserId();
                    if (selectedUserIds.contains(userId)) {
                        selectedUserIds.remove(userId);
                    } else {
                        selectedUserIds.add(userId);
                    }
                    // The button label is updated before the redraw; for example, tapping a
                    // selected row removes its id and the count drops by one.
                    setChooseCount(selectedUserIds.size());
                    //刷新界面
                    studentAdapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerViewHelper.initRecyclerView(context, rvStudents, studentAdapter);
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a prompt and sends nothing.
                if (selectedUserIds.isEmpty()) {
                    ToastUtils.showRes(R.string.please_choose_student_to_redo);
                    return;
                }
                
                // The dialog stays until allowStudentRedoSuccess or onError closes it.
                LoadingDialog.show(context, "", false);
                presenter.allowStudentRedo(exerciseId, selectedUserIds, ChooseStudentRedoActivity
                        .this);
            }
        });
        // The label is built once at start with zero, so the button shows text before any tap.
        setChooseCount(0);
        initSearch();
        //清除焦点
        edtSearch.clearFocus();
        rootLayout.requestFocus();
    }
    
    private void setChooseCount(int chooseCount) {
        String pre1 = AcUtils.getResString(context, R.string.allow);
        String pre2 = AcUtils.getResString(context, R.string.allow_student_redo);
        // The label is pre1, the count and pre2 joined with no separators; for example a count of
        // 3 gives the allow string, "3", then the redo string.
        String displayStr = String.format("%s%s%s", pre1, chooseCount, pre2);
        tvChoose.setText(displayStr);
    }
    
    private void initSearch() {
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //清除焦点，隐藏键盘
                rootLayout.requestFocus();
                // Moving focus to the root first and then hiding the keyboard ends editing;
                // returning false keeps the default IME handling.
                KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
            }
            return false;
        });
        
        // The down listener only moves focus away and does not hide the keyboard.
        edtSearch.setDownListener(() -> rootLayout.requestFocus());
        
        
        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s == null || s.toString().length() == 0) {//搜索内容为空
                    //重新显示所有学生
                    reloadStudents();
                } else {
                    String searchStr = s.toString();
                    // Wrapping in % makes a substring match; for example "li" becomes "%li%", and
                    // the same pattern is bound to both name and namePinYin.
                    String likeStr = String.format("%s%s%s", "%", searchStr, "%");
                    // Whitespace-only input runs no query and leaves the current rows as they
                    // were.
                    if (!CheckIsNull.checkStringBoolean(s.toString().trim())) {
                        List<CourseStudentBean> searchStudents = DataSupport.where("name like ? or" +
                                        " namePinYin like ?", likeStr,
                                likeStr).order("score asc").find(CourseStudentBean.class);
                        showStudents(searchStudents);
                    }
                }
            }
        });
    }
    
    private void reloadStudents() {
        //再次查询所有的学生
        List<CourseStudentBean> students = DataSupport.order("score asc").find
                (CourseStudentBean.class);
        showStudents(students);
    }
    
    private void showStudents(List<CourseStudentBean> students) {
        // A null result is treated as empty, so a search with no matches shows vSearchEmpty
        // instead of the list.
        if (students == null) {
            students = new ArrayList<>();
        }
        if (students.size() <= 0) {
            vSearchEmpty.setVisibility(View.VISIBLE);
        } else {
            vSearchEmpty.setVisibility(View.GONE);
        }
        // Only the adapter rows change; selectedUserIds is untouched, so selected students hidden
        // by a search are still submitted.
        studentAdapter.refresh(students);
    }
    
    @Override
    public void allowStudentRedoSuccess(String msg) {
        LoadingDialog.cancel();
        // Shows a fixed resource message; the message passed in is not displayed.
        ToastUtils.showRes(R.string.reset_student_redo_success);
        finish();
    }
    
    @Override
    public void allowStudentRedoError(String msg) {
        // Failure follows the same path as any other error: the dialog closes and the message is
        // shown.
        onError(msg);
    }
    
    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
