/*
 * Lists the course activities of one type, chosen by sourceType, for the cached course id. Loading
 * goes through CourseDetailPresenter, which reports back through the view callbacks this class
 * implements. Every callback cancels the blocking LoadingDialog, and pull-to-refresh reloads
 * without showing it. The role from GetUserInfo changes behaviour: role 1 gets the per-item menu
 * and the detail screen, while role 0 opens ExamPrepareActivity or a web view. Successful start,
 * stop or delete operations reload the list, and an EventBus event updates a single item's finish
 * flag.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import classGroup.resource.event.ClassGroupPractiseListEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import dialog.dialog.widget.ActionSheetDialog;

import exam.ex.ExamPrepareActivity;

import homeCourse.aui.adapter.CourseActivityListAdapter;
import homeCourse.model.CourseGroupActivityBean;
import homeCourse.view.CourseGroupActivityView;
import homeCourse.view.OperatorActivityView;

import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import valdeNix.X5WebS1Activity;
import valdeNix.X5WebS3Activity;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * 课堂活动界面
 */
public class CourseGroupActivityListActivity extends BaseActivity implements CourseGroupActivityView, OperatorActivityView, CourseActivityListAdapter.OnMoreClickListener, AdapterView.OnItemClickListener {

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.smartRefreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.emptyView)
  public View vEmpty;
  @BindView(R.id.layout_empty_center_txt)
  public TextView tvEmpty;

  public CourseActivityListAdapter adapter;
  public CourseDetailPresenter presenter;
  /**
   * Read once in onCreate. Only the values 1 and 0 have branches below, so any other role gets
   * neither the menu nor item navigation.
   */
  public int role;
  /**
   * Defaults to 2 when the extra is missing. Only 4 switches the screen to its other mode.
   */
  public int sourceType;

  public String emptyHint;

  @Override
  public int getLayoutId() {
    return R.layout.activity_practice;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusTextColor(true, context);
    // Registered so that afterStudentDoExam receives ClassGroupPractiseListEvent on the main
    // thread.
    EventBus.getDefault().register(this);
    String title = "";
    Intent actified = getIntent();
    if (actified != null) {
      sourceType = actified.getIntExtra("sourceType", 2);
    }
    // Stays empty for any sourceType other than 2 or 4.
    emptyHint = "";
    if (sourceType == 2) {
      title = AcUtils.getResString(context, R.string.exam_practise);
      emptyHint = AcUtils.getResString(context, R.string.no_task4);
    }
    if (sourceType == 4) {
      title = AcUtils.getResString(context, R.string.vote_activity);
      emptyHint = AcUtils.getResString(context, R.string.no_task3);
    }
    //title setting
    ToolbarHelper.initWithNormalBack(context, title);
    presenter = new CourseDetailPresenter(context);
    role = GetUserInfo.getRole();
    // Role 1 sees the type-specific empty hint. Every other role sees the common no-content text.
    if (role == 1) {
      tvEmpty.setText(emptyHint);
    } else {
      tvEmpty.setText(AcUtils.getResString(context, R.string.no_content_common));
    }

    // Must run after role is read, because initView attaches the more-button listener only for
    // role 1.
    initView();
    refreshLayout.setOnRefreshListener((refreshLayout) -> {
      loadActivities(false);
    });
    refreshLayout.finishLoadmore(true);
    // The first load shows the blocking dialog. Later pull-to-refresh loads pass false.
    loadActivities(true);
  }

  private void initView() {
    adapter = new CourseActivityListAdapter();
    if (role == 1) {
      adapter.setOnMoreClickListener(this);
    }
    adapter.setOnItemClickListener(this);
    RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
  }

  /**
   * Called from the adapter's more button, which is only wired for role 1. A null item is ignored.
   */
  @Override
  public void operator(CourseGroupActivityBean activity) {
    if (activity != null) {
      showActionMenu(activity);
    }
  }

  /**
   * position indexes the adapter's data list directly. Type 2 goes through openActivity, which
   * depends on role, and type 4 always goes to showActivityDetail. For example, a role 0 user
   * tapping a type 2 item lands in ExamPrepareActivity with the bean as extra "groupActivity".
   * Other types do nothing.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    List<CourseGroupActivityBean> datas = adapter.getAdapterData();
    if (datas != null && datas.size() > 0) {
      CourseGroupActivityBean bean = datas.get(position);
      if (bean != null) {
        int type = bean.getType();
        switch (type) {
          case 2:
            openActivity(bean);
            break;
          case 4:
            showActivityDetail(bean);
            break;
        }
      }
    }
  }

  /**
   * 打开活动界面
   */
  private void openActivity(CourseGroupActivityBean bean) {
    if (role == 1) {
      showActivityDetail(bean);
    }
    if (role == 0) {
      Intent intent = new Intent(context, ExamPrepareActivity.class);
      intent.putExtra("groupActivity", bean);
      startActivity(intent);
    }
  }

  /**
   * Role 1 receives five separate values under the keys string to string5, where string3 is the
   * int type. Role 0 receives the whole bean plus its name in X5WebS3Activity. The local
   * sourceType shadows the field and holds the item's type.
   */
  private void showActivityDetail(CourseGroupActivityBean model) {
    String forignId = model.getActivityForeignId();
    String testId = model.getActivityId();
    int sourceType = model.getType();
    String preview = model.getPreviewUrl();
    String title = model.getName();
    if (role == 1) {
      Intent intent = new Intent(context, CourseGroupActivityListDetailActivity.class);
      intent.putExtra("string", forignId);
      intent.putExtra("string2", testId);
      intent.putExtra("string3", sourceType);
      intent.putExtra("string4", preview);
      intent.putExtra("string5", title);
      context.startActivity(intent);
    }
    if (role == 0) {
      Intent intent = new Intent(context, X5WebS3Activity.class);
      intent.putExtra("string", model);
      intent.putExtra("string2", model.getName());
      context.startActivity(intent);
    }
  }

  /**
   * Shows a type-specific toast for 2 or 4 and nothing for other types.
   */
  private void showTypeHint(int type) {
    if (type == 2) {
      ToastUtils.showRes(R.string.student_do_practise_hint);
    } else if (type == 4) {
      ToastUtils.showRes(R.string.student_do_vote_hint);
    }
  }

  /**
   * Menu entries depend on status: 0 gives start, preview and delete; 1 gives end and preview; 2
   * gives preview and delete. Any other status shows an empty sheet.
   */
  private void showActionMenu(CourseGroupActivityBean model) {
    String action1 = AcUtils.getResString(context, R.string.activity_start);
    String action2 = AcUtils.getResString(context, R.string.activity_end);
    String action3 = AcUtils.getResString(context, R.string.activity_preview);
    String action4 = AcUtils.getResString(context, R.string.activity_delete);
    String id = model.getActivityId();
    String title = model.getName();
    int activityType = model.getType();
    int activityStatus = model.getStatus();
    String[] items = new String[]{};
    if (activityStatus == 0) {
      items = new String[]{action1, action3, action4};
    }
    if (activityStatus == 1) {
      items = new String[]{action2, action3};
    }
    if (activityStatus == 2) {
      items = new String[]{action3, action4};
    }
    ActionSheetDialog dialog = new ActionSheetDialog(context,
        items,
        null);
    dialog.isTitleShow(false).show();
    // The labels are captured so the handler can match the tapped row by its text.
    dialog.setOnItemClickDialog((parent, view, position, itemId) -> onMenuItemSelected(
        dialog, action1, title, id, activityType, action2, action3, model, action4,
        parent, view, position, itemId));
  }

  /**
   * Identifies the choice by reading the text of the row's second child and comparing it to the
   * action labels, not by position. Position maps to different actions per status: for example,
   * position 0 is end for status 1 but start for status 0. A row with fewer than two children only
   * dismisses the sheet.
   */
  public void onMenuItemSelected(ActionSheetDialog dialog, String action1,
      String title, String id, int activityType, String action2,
      String action3, CourseGroupActivityBean model, String action4,
      AdapterView parent, View view, int position, long id1) {

    if (view instanceof ViewGroup) {
      ViewGroup view1 = (ViewGroup) view;
      if (view1.getChildCount() < 2) {
        dialog.dismiss();
        return;
      }
      View textView = view1.getChildAt(1);
      if (textView instanceof TextView) {
        String text = ((TextView) textView).getText().toString();
        // Start and end both show the loading dialog. The presenter then answers through
        // publishSuccess/publishFailed or stopSuccess/stopFailed.
        if (action1.equals(text)) {
          //开始活动
          LoadingDialog.show(context, "", false);
          presenter.publishCourseActivity(title, id, activityType, this);
        }
        if (action2.equals(text)) {
          //结束活动
          LoadingDialog.show(context, "", false);
          presenter.stopCourseActivity(title, id, activityType, this);
        }
        if (action3.equals(text)) {
          //预览
          String preview = model.getPreviewUrl();
          Intent intent = new Intent(context, X5WebS1Activity.class);
          intent.putExtra("string", title);
          intent.putExtra("string2", preview);
          startActivity(intent);
        }
        // Dismisses before opening the confirmation sheet and returns early, so the final dismiss
        // is skipped.
        if (action4.equals(text)) {
          //删除
          dialog.dismiss();
          confirmDelete(model);
          return;
        }
      }
    }
    // Reached by start, end, preview and any unmatched text. All of them close the sheet here.
    dialog.dismiss();
  }

  /**
   * Finds the item whose activity id matches the event's activity and copies its finish flag,
   * stopping at the first match. This requires a non-null event activity and non-null ids in the
   * list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void afterStudentDoExam(ClassGroupPractiseListEvent event) {
    CourseGroupActivityBean bean = event.getNewActivity();
    List<CourseGroupActivityBean> datas = adapter.getAdapterData();
    if (datas != null && datas.size() > 0) {
      for (CourseGroupActivityBean model : datas) {
        if (model.getActivityId().equals(bean.getActivityId())) {
          model.setFinish(bean.isFinish());
          adapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }

  /**
   * 确认删除
   */
  private void confirmDelete(CourseGroupActivityBean model) {
    // The single confirm action shows the loading dialog and asks the presenter to delete. The
    // outcome arrives in deleteSuccess or deleteFailed.
    String id = model.getActivityId();
    int type = model.getType();
    DialogHelper.showDeleteCourseActivityActionSheetDialog(context,
        new DialogHelper.OnActionSheetListener[]{() -> {
          LoadingDialog.show(context, "", false);
          presenter.deleteCourseActivity(id, model.getName(), type, CourseGroupActivityListActivity.this);
        }});
  }

  /**
   * Two request/result pairs, 2040 with 2043 and 1004 with 2065, trigger a reload with the dialog.
   * This happens only when the returned intent carries refresh=true.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2040 && resultCode == 2043) {
      if (data != null) {
        boolean refresh = data.getBooleanExtra("refresh", false);
        if (refresh) {
          loadActivities(true);
        }
      }
    }
    if (requestCode == 1004 && resultCode == 2065) {
      if (data != null) {
        boolean refresh = data.getBooleanExtra("refresh", false);
        if (refresh) {
          loadActivities(true);
        }
      }
    }
  }

  /**
   * 加载活动页面
   */
  private void loadActivities(boolean isShowDialog) {
    if (isShowDialog) {
      LoadingDialog.show(context, "", false);
    }
    // The course id comes from the cache, not from the intent.
    String classId = CacheHelper.getCacheCourseId();
    int type = 2;
    // Any sourceType other than 4 queries type 2.
    if (sourceType == 4) {
      type = 4;
    }
    presenter.getCourseGroupActivityList(classId, type, -1, this);
  }

  /**
   * Reads the adapter count after refresh, so an empty result list shows vEmpty.
   */
  private void updateEmptyView() {
    int count = adapter.getItemCount();
    if (count == 0) {
      vEmpty.setVisibility(View.VISIBLE);
    } else {
      vEmpty.setVisibility(View.GONE);
    }
  }

  /**
   * Replaces the adapter data, stops the refresh spinner and then updates the empty view in that
   * order. The empty check therefore sees the new data.
   */
  @Override
  public void getCourseActivitySuccess(List<CourseGroupActivityBean> results) {
    LoadingDialog.cancel();
    adapter.refresh(results);
    refreshLayout.finishRefresh();
    updateEmptyView();
  }

  /**
   * The empty view is not updated here, so the previous list state stays on screen.
   */
  @Override
  public void getCourseActivityFailed(String msg) {
    LoadingDialog.cancel();
    refreshLayout.finishRefresh();
    ToastUtils.showString(msg);
  }

  /**
   * The returned id is not used. A full reload with the dialog picks up the new status, and
   * deleteSuccess and stopSuccess below do the same.
   */
  @Override
  public void publishSuccess(String id) {
    LoadingDialog.cancel();
    loadActivities(true);
  }

  @Override
  public void deleteSuccess(String id) {
    LoadingDialog.cancel();
    loadActivities(true);
  }

  @Override
  public void stopSuccess(String id) {
    LoadingDialog.cancel();
    loadActivities(true);
  }

  /**
   * Failures only toast the message and leave the list unchanged.
   */
  @Override
  public void publishFailed(String msg) {
    LoadingDialog.cancel();
    ToastUtils.showString(msg);
  }

  @Override
  public void deleteFailed(String msg) {
    LoadingDialog.cancel();
    ToastUtils.showString(msg);
  }

  @Override
  public void stopFailed(String msg) {
    LoadingDialog.cancel();
    ToastUtils.showString(msg);
  }

  /**
   * Also stops the refresh spinner, so a pull-to-refresh that ends in an error does not keep
   * spinning.
   */
  @Override
  public void onError(String s) {
    LoadingDialog.cancel();
    refreshLayout.finishRefresh();
    ToastUtils.showString(s);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
