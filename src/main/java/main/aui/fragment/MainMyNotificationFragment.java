package main.aui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.PushMessage;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.aui.activity.MainHomeActivity;
import main.aui.activity.NotificationDetailActivity;
import main.model.StudentNotificationBean;
import main.model.SystemNotificationBean;
import main.presenter.MainPresenter;
import main.view.MainMyNotificationView;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;
import other.activity.NotificationDialogActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.ToastUtils;

// 消息通知
public class MainMyNotificationFragment extends BaseFragment implements MainMyNotificationView {
    public static final int REQUEST_CODE = 100;

    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public MainPresenter presenter;
    public ArrayList<Object> dataList;
    public String title;
    public BaseRecyclerAdapter<Object> adapter;

    public PushMessage pushMessage;
    public boolean hasUnRead = false;

    public static MainMyNotificationFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MainMyNotificationFragment fragment = new MainMyNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_notification;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainPresenter((BaseActivity) getActivity());
        adapter = new BaseRecyclerAdapter<Object>(new ArrayList(), R.layout.item_main_notification) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, Object model, int position) {
                if (model instanceof SystemNotificationBean) {
                    SystemNotificationBean systemBean = (SystemNotificationBean) model;
                    String date = CheckIsNull.checkString(systemBean.getCreateTimeView());
                    String name = AcUtils.getResString(context, R.string.my_course);
                    String data = CheckIsNull.checkString(systemBean.getData());
                    ImageView ivHeader = holder.imageView(R.id.ivHeader);
                    holder.text(R.id.tvTitle, name);
                    holder.text(R.id.tvMessage, data);
                    holder.text(R.id.tvDate, date);
                    ivHeader.setImageResource(R.drawable.img_app_main);
                }
                if (model instanceof StudentNotificationBean) {
                    StudentNotificationBean notificationBean = (StudentNotificationBean) model;
                    String teacherHeadImg = CheckIsNull.checkString(notificationBean.getTeacherHeadImg());
                    String teacherName = CheckIsNull.checkString(notificationBean.getTeacherName());
                    String content = CheckIsNull.checkString(notificationBean.getNewestContent());
                    String date = CheckIsNull.checkString(notificationBean.getNewestTimeView());
                    String gender = notificationBean.getGender();
                    String isUnRead = notificationBean.getIsUnRead();
                    ImageView ivHeader = holder.imageView(R.id.ivHeader);
                    holder.text(R.id.tvTitle, teacherName);
                    holder.text(R.id.tvMessage, content);
                    holder.text(R.id.tvDate, date);
                    // Only the string "1" counts as unread; null or any other value hides the dot.
                    if ("1".equals(isUnRead)) {
                        holder.visible(R.id.vUnRead);
                        // This is set during binding, so it only ever turns true here; it is
                        // cleared only when the list is rescanned.
                        hasUnRead = true;
                    } else {
                        holder.gone(R.id.vUnRead);
                    }
                    // A missing or non-numeric gender leaves 0; the finally block loads the avatar
                    // even when parsing fails.
                    int genderInt = 0;
                    try {
                        genderInt = Integer.valueOf(gender);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DisplayImgUtils.displayImageLoader(ivHeader, teacherName, teacherHeadImg, genderInt);
                    }
                }
                // Only the first row, the system notification, shows the divider.
                if (position == 0) {
                    View vDivider = holder.view(R.id.vItemDivider);
                    vDivider.setOnClickListener(null);
                    holder.visible(R.id.vItemDivider);
                } else {
                    holder.gone(R.id.vItemDivider);
                }
            }
        };
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is always the system notification because of how dataList is built;
            // string2 "0" and string3 true tell the detail screen it is a system notice.
            if (position == 0) {
                SystemNotificationBean item = (SystemNotificationBean) adapter.getItem(position);
                String name = AcUtils.getResString(context, R.string.my_course);
                Intent toNotificationDetail = new Intent(context, NotificationDetailActivity.class);
                toNotificationDetail.putExtra("string", name);
                toNotificationDetail.putExtra("string2", "0");
                toNotificationDetail.putExtra("string3", true);//是否是系统通知
                // The position is passed on so the result in onActivityResult can mark the same
                // row as read.
                toNotificationDetail.putExtra("string4", position);//消息位置
                context.startActivityForResult(toNotificationDetail, 1010);
            } else {
                StudentNotificationBean item = (StudentNotificationBean) adapter.getItem(position);
                String teacherName = item.getTeacherName();
                String teacherUserId = item.getTeacherUserId();
                String gender = item.getGender();
                int genderInt = 0;
                try {
                    genderInt = Integer.valueOf(gender);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Intent toNotificationDetail = new Intent(context, NotificationDetailActivity.class);
                    toNotificationDetail.putExtra("string", teacherName);
                    toNotificationDetail.putExtra("string2", teacherUserId);//老师id
                    toNotificationDetail.putExtra("string4", position);//消息位置
                    toNotificationDetail.putExtra("string5", genderInt);//性别
                    context.startActivityForResult(toNotificationDetail, 1010);
                }
            }
        });
        Bundle bundle = this.getArguments();
        // getArguments is assumed non-null; the fragment must be created through newInstance.
        title = bundle.getString("title");
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshData());

        RecyclerViewHelper.initRecyclerViewWithOutDivider(context,
                recyclerView, adapter);
        refreshData();

    }

    public void refreshData() {
        refreshData(pushMessage);
    }

    public void refreshData(PushMessage s) {
        // The push message is kept until the reload finishes, when showHintDialog shows it once
        // and then clears it.
        this.pushMessage = s;
        // 首页 onCreate 里就有公告时本页还没建好：先记下，initView 的刷新之后再显示
        if (presenter != null) presenter.getSystemNotificationList(this);
    }

    public void showHintDialog() {
        if (pushMessage != null) {
            Intent intent = new Intent(context, NotificationDialogActivity.class);
            // NEW_TASK is added because this can start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("str_title", pushMessage.getTitle());
            intent.putExtra("str_content", pushMessage.getContent());
            context.startActivity(intent);
            pushMessage = null;
        }
    }

    public void initToolbar(String title) {
        StatusBarHelper.setStatusTextColor(true, context);

        Toolbar toolbar = context.findViewById(R.id.toolbar);
        TextView tvToolbarTitle = context.findViewById(R.id.tvToolbarTitle);
        View vDivider = context.findViewById(R.id.vDivider);
        // Only the toolbar is null-checked; vDivider and tvToolbarTitle are assumed to exist
        // whenever the toolbar does.
        if (toolbar != null) {
            vDivider.setVisibility(View.VISIBLE);
            tvToolbarTitle.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
            toolbar.setBackgroundColor(AcUtils.getResColor(context, R.color.colorPrimary));
        }
        ToolbarHelper.initWithRightIconNoBack(context, title, R.drawable.transparent_drawable, null);
    }


    private void setEmptyViewVisible(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code 2069 and the extra key "string" carry back the position that was sent as
        // "string4"; -1 means no position was returned.
        if (resultCode == 2069) {
            if (data != null) {
                int position = data.getIntExtra("string", -1);
                //修改学生通知为已读，设置全部已读时需要设置全部已读
                if (position >= 0 && position < adapter.getItemCount()) {
                    // The position is range-checked first because the list may have been refreshed
                    // while the detail screen was open.
                    Object item = adapter.getItem(position);
                    if (item instanceof StudentNotificationBean) {
                        ((StudentNotificationBean) item).setIsUnRead("0");
                        adapter.refreshItemData(position);
                    }
                    //设置全部已读后
                    List<Object> adapterData = adapter.getAdapterData();
                    boolean temp = false;
                    for (int i = 0; i < adapterData.size(); i++) {
                        Object o = adapterData.get(i);
                        if (o instanceof StudentNotificationBean) {
                            StudentNotificationBean sn = (StudentNotificationBean) o;
                            if ("1".equals(sn.getIsUnRead())) {
                                temp = true;
                            }
                        }
                    }
                    hasUnRead = temp;
                    if (context instanceof MainHomeActivity) {
                        ((MainHomeActivity) context).showUnRead(temp);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void getSystemNotificationSuccess(SystemNotificationBean systemNotificationBean) {
        dataList = new ArrayList<>();
        // Wraps a null result in an empty bean so the system row still exists; the item click
        // handler always treats position 0 as a SystemNotificationBean.
        SystemNotificationBean bean = systemNotificationBean == null ? new SystemNotificationBean() : systemNotificationBean;
        //先添加消息通知，后添加学生通知
        dataList.add(bean);
        adapter.refresh(dataList);
        // The student list is only requested after the system row is in place, so student rows are
        // appended after it in dataList.
        presenter.getStudentNotificationList(this);
    }

    /**
     * On failure an empty system bean is used, which keeps index 0 filled and still goes on to
     * fetch the student list.
     */
    @Override
    public void getSystemNotificationFailed(String message) {
        //获取系统通知失败，添加一个默认数据
        getSystemNotificationSuccess(new SystemNotificationBean());
    }

    @Override
    public void getStudentNotificationSuccess(List<StudentNotificationBean> notificationBeen) {
        refreshLayout.finishRefresh();
        boolean temp = false;
        for (int i = 0; i < notificationBeen.size(); i++) {
            StudentNotificationBean studentNotificationBean = notificationBeen.get(i);
            //查看是否有未读消息
            if ("1".equals(studentNotificationBean.getIsUnRead())) {
                temp = true;
            }
            // This appends to the dataList built by getSystemNotificationSuccess; it assumes that
            // call ran first in this refresh, otherwise dataList could be null or hold stale rows.
            dataList.add(studentNotificationBean);
        }
        // Rebuilt from the fresh list rather than taken from the adapter, which only sets
        // hasUnRead to true and never clears it.
        hasUnRead = temp;
        if (context instanceof MainHomeActivity) {
            ((MainHomeActivity) context).showUnRead(temp);
        }
        adapter.refresh(dataList);
        // The push hint is shown only after the student request finishes, on success, empty or
        // failure, so it appears once the list has loaded.
        showHintDialog();
    }

    @Override
    public void getStudentNotificationEmpty() {
        // Stops the refresh spinner even when there are no students; the system row set earlier
        // stays in the list.
        refreshLayout.finishRefresh();
        showHintDialog();
    }

    @Override
    public void getStudentNotificationFailed(String message) {
        refreshLayout.finishRefresh();
        ToastUtils.showString(message);
        showHintDialog();
    }

    @Override
    public void onError(String message) {
        refreshLayout.finishRefresh();
        ToastUtils.showString(message);
    }


}
