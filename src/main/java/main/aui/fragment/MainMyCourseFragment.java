/*
 * Shows the user's course groups in a pull-to-refresh list that MainPresenter fills by calling
 * back into this fragment's MainMyCourseView and MainJoinCourseView methods. onCreate builds the
 * presenter and adapter, and initView relies on both being ready. EventBus subscriptions keep rows
 * in step with changes made on other screens. Results from the course screen, the create screen
 * and the scanner come back through onActivityResult, which either reloads the list or patches the
 * row remembered in selectedPosition. Role 1 creates groups, while role 0 joins one by code
 * through getCourseInfoByCode, then getCourseInfoSuccess, then joinCourse.
 */
package main.aui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.ClassGroupActivity;
import classGroup.event.ChangeCourseStudentEvent;
import classGroup.resource.event.ClassGroupCloseEvent;
import classGroup.resource.event.ClassGroupRefreshEvent;
import classGroup.resource.event.CourseFragmentCourseInfoChangeEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;
import com.shjg.uilibrary.refreshLayout.api.RefreshLayout;

import homeCourse.aui.activity.CreateCourseGroupActivity;

import java.util.ArrayList;
import java.util.List;

import login.model.MCourseInfo;

import main.model.MainCourseList;
import main.presenter.MainPresenter;
import main.view.MainJoinCourseView;
import main.view.MainMyCourseView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import qrCode.CaptureActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.ToastUtils;

public class MainMyCourseFragment extends BaseFragment implements MainMyCourseView, MainJoinCourseView {
	
	/**
	 * Request code for ClassGroupActivity launches; onActivityResult matches on it to update or
	 * reload the list.
	 */
	public final static int REQUEST_CODE = 100;
	
	public String title;
	@BindView(R.id.smartRefreshLayout) public SmartRefreshLayout refreshLayout;
	@BindView(R.id.vCreateClassGroup) public View vCreateClassGroup;
	@BindView(R.id.tvCreateOrJoinCourseGroup) public TextView tvCreateOrJoinCourseGroup;
	@BindView(R.id.recyclerView) public RecyclerView recyclerView;
	@BindView(R.id.emptyView) public View emptyView;
	public MainPresenter presenter;
	public BaseRecyclerAdapter<CourseInfoCache> adapter;
	public static MainMyCourseFragment newInstance(String title) {
		Bundle args = new Bundle();
		args.putString("title", title);
		MainMyCourseFragment fragment = new MainMyCourseFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	public MainMyCourseFragment() {
	}
	
	
	
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_course;
	}
	
	/**
	 * Index of the last tapped row, or -1 if none was tapped; onActivityResult uses it to patch
	 * that row from the returned data.
	 */
	public int selectedPosition = -1;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		presenter = new MainPresenter((BaseActivity) getActivity());
		title = getArguments().getString("title");
		// The adapter starts empty and is filled only by getPageSuccess.
		adapter = new BaseRecyclerAdapter<CourseInfoCache>(new ArrayList<>(), R.layout.activity_main_list_item) {
			@Override
			public void onBindViewHolder(SmartViewHolder holder, CourseInfoCache model, int position) {
				ImageView cover = (ImageView) holder.view(R.id.draweeView);
				ImageView ivBarcode = holder.imageView(R.id.ivBarcode);
				
				holder.text(R.id.tvName, CheckIsNull.checkString(model.getCourseName()));
				holder.text(R.id.tvAttendCount, String.format("%s人参与", model.getJoinStudentCount()));
				DisplayImgUtils.loadCourseCover(MainMyCourseFragment.this.getContext(), cover, model.getCourseImg());
				String code = model.getCourseCode();
				// Only rows whose course code passes the CheckIsNull test get a visible, clickable
				// scan icon. Other rows go INVISIBLE, which keeps the icon's space, and have their
				// listener cleared so a recycled holder cannot keep a previous row's click.
				if(!CheckIsNull.checkStringBoolean(code)) {
					ivBarcode.setImageResource(R.drawable.btn_scan);
					// The tag is rewritten on every bind, so the listener reads the row this
					// holder currently shows and not the one it was first created for.
					ivBarcode.setTag(position);
					ivBarcode.setOnClickListener(v -> {
						Integer itemPosition = (Integer) v.getTag();
						CourseInfoCache item = (CourseInfoCache) getAdapter(MainMyCourseFragment.this).getItem(itemPosition);
						DialogHelper.showTeacherBarcodeDialog(getHostActivity(MainMyCourseFragment.this), item);
					});
					ivBarcode.setVisibility(View.VISIBLE);
				} else {
					ivBarcode.setVisibility(View.INVISIBLE);
					ivBarcode.setOnClickListener(null);
				}
			}
		};
		
		// A tap stores the course in the cache, remembers its position, and opens
		// ClassGroupActivity under REQUEST_CODE with the course passed as the "string" extra.
		adapter.setOnItemClickListener((parent, view, position, id) ->
		{
			selectedPosition = position;
			CourseInfoCache item = adapter.getItem(position);
			CacheHelper.saveCourseInfoCache(item);
			Intent toClassGroupDetail = new Intent(context, ClassGroupActivity.class);
			toClassGroupDetail.putExtra("string", item);
			context.startActivityForResult(toClassGroupDetail, REQUEST_CODE);
		});
		
	}
	
	
	/**
	 * autoRefresh starts the refresh listener set in initView, which reloads without the loading
	 * dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void courseRefresh(ClassGroupRefreshEvent e) {
		refreshLayout.autoRefresh();
	}
	
	/**
	 * Re-posts the event as ClassGroupRefreshEvent, which this fragment also receives in
	 * courseRefresh, so a closed course triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void courseDelete(ClassGroupCloseEvent e) {
		EventBus.getDefault().post(new ClassGroupRefreshEvent());
	}
	
	/**
	 * Updates only the first row whose course id matches, then redraws just that row. For example,
	 * an event with count 12 sets the row's count to "12", and the row shows "12人参与".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void changeStudentCount(ChangeCourseStudentEvent e) {
		String compareId = e.getCourseId();
		int count = e.getCount();
		List<CourseInfoCache> adapterData = adapter.getAdapterData();
		if (adapterData != null) {
			for (int i = 0; i < adapterData.size(); i++) {
				CourseInfoCache item = adapterData.get(i);
				String itemId = item.getCourseId();
				
				if(itemId.equals(compareId)) {
					item.setJoinStudentCount(String.valueOf(count));
					adapter.notifyItemChanged(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Copies the join flag and cover image into the first row with a matching id, then redraws the
	 * whole list even when no row matched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void infoChange(CourseFragmentCourseInfoChangeEvent e) {
		CourseInfoCache courseInfo = e.getCourseInfo();
		List<CourseInfoCache> adapterData = adapter.getAdapterData();
		if (adapterData != null) {
			for (CourseInfoCache item : adapterData) {
				if (item.getCourseId().equals(courseInfo.getCourseId())) {
					item.setIsJoin(courseInfo.getIsJoin());
					item.setCourseImg(courseInfo.getCourseImg());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void initView() {
		
		initToolbar(title);
		initCourseRole();
		
		RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
		
		// Pull-to-refresh reloads without the dialog; only the first load below shows it.
		refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> loadGroupList(false));
		loadGroupList(true);
	}
	
	/**
	 * Every presenter callback (success, empty or error) cancels the dialog shown here.
	 */
	private void loadGroupList(boolean loading) {
		if (loading) LoadingDialog.show(context, "", false);
		presenter.getMyCourseGroupList(this);
	}
	
	private void refreshCourses() {
		refreshLayout.autoRefresh();
	}
	
	/**
	 * Static accessors let the adapter's click lambda reach the host activity and adapter.
	 * getAdapter returns a raw type, so callers must cast the item.
	 */
	public static Activity getHostActivity(MainMyCourseFragment fragment) {
		return fragment.context;
	}
	
	public static BaseRecyclerAdapter getAdapter(MainMyCourseFragment fragment) {
		return fragment.adapter;
	}
	
	/**
	 * The divider and title are restyled only when the activity has a toolbar, and this step
	 * assumes both views exist whenever it does. The right icon asks for camera permission, then
	 * opens the scanner under request 2006, or shows a toast if permission is refused.
	 */
	public void initToolbar(String title) {
		
		StatusBarHelper.setStatusTextColor(true, context);
		
		Toolbar toolbar = context.findViewById(R.id.toolbar);
		TextView tvToolbarTitle = context.findViewById(R.id.tvToolbarTitle);
		View vDivider = context.findViewById(R.id.vDivider);
		if (toolbar != null) {
			vDivider.setVisibility(View.VISIBLE);
			tvToolbarTitle.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
			toolbar.setBackgroundColor(AcUtils.getResColor(context, R.color.colorPrimary));
		}
		
		ToolbarHelper.initWithRightIconNoBack(context, title, R.drawable.home_scan_barcode,
				// 右侧图标的点击事件
				v -> requestPermission(1, Manifest.permission.CAMERA,
						() -> {
							Intent toCapture = new Intent(context, CaptureActivity.class);
							context.startActivityForResult(toCapture, 2006);
						}, () -> ToastUtils.showRes(R.string.agree_authorize)));
	}
	
	/**
	 * Role 1 shows the create label and role 0 the join label; any other role keeps the text from
	 * the layout.
	 */
	public void initCourseRole() {
		int role = GetUserInfo.getRole();
		if(role == 1) { //老师
			tvCreateOrJoinCourseGroup.setText(AcUtils.getResString(context, R.string.create_class_group));
		}
		if(role == 0) {
			tvCreateOrJoinCourseGroup.setText(AcUtils.getResString(context, R.string.join_class_group));
		}
	}
	
	
	@OnClick(R.id.vCreateClassGroup)
	public void emptyCreateGroupClick(View v) {
		onCreateOrJoinClick();
	}
	
	@OnClick(R.id.createClassGroup)
	public void createGroupClick(View vCreateCourse) {
		onCreateOrJoinClick();
	}
	
	/**
	 * Role 1 opens the create screen, and role 0 shows the join dialog; any other role does
	 * nothing. The create screen shares request code 2006 with the scanner, so onActivityResult
	 * tells them apart only by result code.
	 */
	private void onCreateOrJoinClick() {
		if (GetUserInfo.getRole() == 1) {
			Intent toCreateClassGroup = new Intent(context, CreateCourseGroupActivity.class);
			context.startActivityForResult(toCreateClassGroup, 2006);
		} if (GetUserInfo.getRole() == 0) {
			showJoinDialog();
		}
	}
	
	private void setEmptyVisible(boolean show) {
		if(show) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				//刷新
				refreshLayout.autoRefresh();
			}
			// With result 1005, a true "refreshOut" reloads the whole list. Otherwise the
			// remembered row takes the returned name, if it is non-null, and the count from
			// "string2", which defaults to 0. For example, a null name with count 5 keeps the old
			// name and sets the count to "5".
			if (resultCode == 1005 && data != null) {
				boolean refreshOut = data.getBooleanExtra("refreshOut", false);
				if (refreshOut) refreshLayout.autoRefresh();
				else {
					String name = data.getStringExtra("string");
					int count = data.getIntExtra("string2", 0);
					if (selectedPosition != -1) {
						CourseInfoCache item = adapter.getItem(selectedPosition);
						if (name != null) item.setCourseName(name);
						item.setJoinStudentCount(String.valueOf(count));
					}
					adapter.refreshItemData(selectedPosition);
				}
			}
		}
		
		// Result codes 2063 and 2007 under request 2006 both reload, but only when the "refresh"
		// extra is true; refreshCourses performs the same autoRefresh.
		if (requestCode == 2006 && resultCode == 2063) {
			if (data != null) {
				boolean refresh = data.getBooleanExtra("refresh", false);
				if (refresh) refreshLayout.autoRefresh();
			}
		}
		
		if (requestCode == 2006 && resultCode == 2007) {
			if (data != null) {
				boolean refresh = data.getBooleanExtra("refresh", false);
				if (refresh) refreshCourses();
			}
		}
	}
	
	/**
	 * Replaces all rows with the returned model list, caches the whole response, and then ends the
	 * refresh animation.
	 */
	@Override
	public void getPageSuccess(MainCourseList mainCourseList) {
		LoadingDialog.cancel();
		setEmptyVisible(false);
		adapter.refresh(mainCourseList.getModel());
		CacheHelper.saveCourseGroupCache(mainCourseList);
		refreshLayout.finishRefresh();
	}
	
	/**
	 * Also marks load-more as finished before showing the empty view.
	 */
	@Override
	public void getPageEmpty() {
		LoadingDialog.cancel();
		refreshLayout.finishRefresh();
		refreshLayout.setLoadmoreFinished(true);
		setEmptyVisible(true);
	}
	
	/**
	 * Unregisters before super.onDestroy so no event is delivered to a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		LoadingDialog.cancel();
		super.onDestroy();
	}
	
	/**
	 * Ends both refresh and load-more, since either one may be in progress when a load fails.
	 */
	@Override
	public void onError(String message) {
		LoadingDialog.cancel();
		ToastUtils.showString(message);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadmore();
	}
	
	
	/**
	 * Builds the display name from the class and course names, joined by a space, or from the
	 * course name alone when the class name is empty. For example, "Class 3" and "Math" give
	 * "Class 3 Math". The loading dialog from showJoinDialog stays open until a join callback
	 * cancels it.
	 */
	@Override
	public void getCourseInfoSuccess(MCourseInfo courseInfo) {
		String className = courseInfo.getClassName();
		String courseName = courseInfo.getCourseName();
		
		String objectName;
		if (TextUtils.isEmpty(className)) {
			objectName = CheckIsNull.checkString(courseName);
		} else {
			objectName = className + " " + CheckIsNull.checkString(courseName);
		}
		
		presenter.joinCourse(objectName, courseInfo.getCourseId(), this);
	}
	
	@Override
	public void getCourseInfoFailed(String message) {
		LoadingDialog.cancel();
		ToastUtils.showString(message);
	}
	
	@Override
	public void joinCourseSuccess() {
		LoadingDialog.cancel();
		ToastUtils.showString(AcUtils.getResString(context, R.string.join_course_success));
		refreshLayout.autoRefresh();
	}
	
	@Override
	public void joinCourseFailed(String message) {
		LoadingDialog.cancel();
		ToastUtils.showString(message);
	}
	
	/**
	 * Offers two ways to join: scanning, which asks for camera permission and opens the scanner
	 * under request 2006, or a typed code. A typed code must pass the CheckIsNull test and have at
	 * least 6 characters, so "12345" only shows a toast, while "123456" shows the loading dialog
	 * and looks up the course.
	 */
	private void showJoinDialog() {
		DialogHelper.showStudentBarcodeDialog(context, () ->
				requestPermission(1, Manifest.permission.CAMERA,
						() -> {
							Intent toScanBarcode = new Intent(context, CaptureActivity.class);
							context.startActivityForResult(toScanBarcode, 2006);
						}, () -> ToastUtils.showRes(R.string.agree_authorize)),
				content -> {
			if(!CheckIsNull.checkStringBoolean(content) && content.length() >= 6 ) {
				LoadingDialog.show(context, "", false);
				presenter.getCourseInfoByCode(content, this);
			} else {
				ToastUtils.showRes(R.string.please_input_course_group_code);
			}
		});
	}
}
