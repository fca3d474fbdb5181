/*
 * Lets the user pick exactly one course group from a server-loaded list and copies the current
 * exercise into it. onCreate builds the presenter, reads the exercise id and title from the
 * launching Intent, wires the list and toolbar, then asks the presenter for the groups, which come
 * back through the CopyExerciseView callbacks. Tapping a row toggles a single selection held in
 * selectedPositions. After each change the toolbar's save text is recoloured and either given or
 * stripped of its click listener. Saving sends a PostCopyExercise; on success it broadcasts
 * CopyExamSuccessEvent over EventBus and closes the screen.
 */
package syteRix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.checkBox.SmoothCheckBox;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import syteRix.event.CopyExamSuccessEvent;
import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.CourseGroupBean;
import syteRix.presenter.view.CopyExerciseView;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.ToastUtils;

import webApi.model.PostCopyExercise;

/**
 * 复制试卷到课程分组
 */

public class CopyToGroupActivity extends BaseActivity implements CopyExerciseView {

  @BindView(R.id.tvToolbarRight)
  public TextView tvToolbarRight;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  public View.OnClickListener saveClickListener;
  /**
   * Adapter positions of the chosen rows. It is created on first selection and, since selectSingle
   * clears it first, holds at most one entry.
   */
  public ArrayList<Integer> selectedPositions;
  public int selectedColor;
  public int unselectedColor;
  public SyteRixPresenter presenter;
  public BaseRecyclerAdapter<CourseGroupBean> adapter;
  /**
   * Defaults to -1 when the Intent carries no exerciseId extra, and is sent as-is in the copy
   * request.
   */
  public int exerciseId;
  public String exerciseTitle;

  @Override
  public boolean isDartStatusBar() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_copy_to_group;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new SyteRixPresenter(context);

    readIntent();
    initView();
    loadCourseGroups();
  }

  private void readIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      exerciseId = intent.getIntExtra("exerciseId", -1);
      exerciseTitle = intent.getStringExtra("exerciseTitle");
    }
  }

  private void initView() {
    ToolbarHelper.initWithRightText(context, AcUtils.getResString(context, R.string.exam_copy_to_group_title),
      AcUtils.getResString(context, R.string.save),
      null);

    // Attached to the toolbar text only through setSaveEnabled(true), so it normally runs with one
    // valid group selected. The loading dialog shown here is closed by either copy callback.
    saveClickListener = v -> {
      CourseGroupBean courseGroup = getSelectedCourseGroup();
      if (courseGroup != null) {
        LoadingDialog.show(context, "", false);

        //复制试卷
        PostCopyExercise exercise = new PostCopyExercise(this.exerciseId, courseGroup.getCourseId());
        presenter.copyExercise(exercise, this);
      }
    };

    selectedColor = AcUtils.getResColor(context, R.color.cor_5895ff);
    unselectedColor = AcUtils.getResColor(context, R.color.cor_999999);

    adapter = new BaseRecyclerAdapter<CourseGroupBean>(new ArrayList<>(), R.layout.layout_select_target_course_group) {
      @Override
      public void onBindViewHolder(SmartViewHolder holder, CourseGroupBean model, int position) {
        holder.text(R.id.tvName, CheckIsNull.checkString(model.getCourseName()));

        //显示CheckButton
        SmoothCheckBox cb = (SmoothCheckBox) holder.view(R.id.checkButton);

        //显示组图
        ImageView ivGroupCover = holder.imageView(R.id.ivGroupCover);
        DisplayImgUtils.loadCourseCover(context, ivGroupCover, model.getCourseImg());

        // Only the selected row shows its check box, so after a full rebind the previously chosen
        // row loses its mark.
        if (isSelected(position)) {
          cb.setVisibility(View.VISIBLE);
          cb.setChecked(true, false);
        } else {
          cb.setVisibility(View.GONE);
          cb.setChecked(false);
        }
      }
    };

    adapter.setOnItemClickListener((parent, view, position, id) -> {
      if (isSelected(position)) {
        deselect(position);
      } else {
        selectSingle(position);
      }

      // Rebinds every row, not just the tapped one, because choosing a new row must also hide the
      // old row's check box.
      adapter.notifyDataSetChanged();
      refreshSaveButton();
    });

    RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);

    // Starts disabled: nothing is selected yet, so getSelectedCourseGroup returns null.
    refreshSaveButton();
  }

  private void loadCourseGroups() {
    LoadingDialog.show(context, "", false);
    presenter.getCourseGroupList(this);
  }

  private void setSaveEnabled(boolean enable) {
    if (enable) {
      tvToolbarRight.setTextColor(selectedColor);
      tvToolbarRight.setOnClickListener(saveClickListener);
    } else {
      tvToolbarRight.setTextColor(unselectedColor);
      tvToolbarRight.setOnClickListener(null);
    }
  }

  private void selectSingle(Integer position) {
    if (selectedPositions == null) {
      selectedPositions = new ArrayList<>();
    }
    // Clearing first makes the choice single: tapping row 2 while row 0 is chosen leaves only [2].
    selectedPositions.clear();

    if (!selectedPositions.contains(position)) {
      selectedPositions.add(position);
    }
  }

  private void deselect(Integer position) {
    if (selectedPositions == null) {
      return;
    }

    if (selectedPositions.contains(position)) {
      // position is a boxed Integer, so this calls List.remove(Object) and removes the value, not
      // the element at that index; with [2], deselect(2) leaves [].
      selectedPositions.remove(position);
    }
  }

  private CourseGroupBean getSelectedCourseGroup() {
    if (selectedPositions == null) {
      return null;
    }

    // Only an exact single selection counts, and its position must still fall inside the adapter's
    // current item count, otherwise null keeps saving disabled.
    if (selectedPositions.size() == 1) {
      Integer position = selectedPositions.get(0);
      if (position >= 0 && position < adapter.getItemCount()) {
        return adapter.getItem(position);
      }
    }
    return null;
  }

  private void refreshSaveButton() {
    CourseGroupBean courseGroupBean = getSelectedCourseGroup();
    setSaveEnabled(courseGroupBean != null);
  }

  private boolean isSelected(Integer position) {
    if (selectedPositions == null) {
      return false;
    }

    return selectedPositions.contains(position);
  }

  @Override
  public void getCourseGroupListSuccess(List<CourseGroupBean> courseGroupBeen) {
    LoadingDialog.cancel();
    // Replaces the list content; selectedPositions is left as it was.
    adapter.refresh(courseGroupBeen);
  }

  @Override
  public void getCourseGroupListFailed(String message) {
    LoadingDialog.cancel();
    ToastUtils.showString(message);
  }

  @Override
  public void copyExerciseSuccess(PostCopyExercise postCopyExercise) {
    LoadingDialog.cancel();
    // Passes the target course id and exercise id from the request object returned by the
    // presenter, plus the title read from the Intent, to EventBus subscribers, then closes this
    // screen.
    EventBus.getDefault().post(new CopyExamSuccessEvent(postCopyExercise.getTargetCourseId(), postCopyExercise.getExerciseId(), exerciseTitle));
    finish();
  }

  @Override
  public void copyExerciseFailed(String message) {
    LoadingDialog.cancel();
    ToastUtils.showString(message);
  }
}
