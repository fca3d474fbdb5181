/*
 * Screen listing the students who have not submitted a homework, laid out as a grid of avatars and
 * names. onCreate creates the presenter, reads the homework id from the launching intent, builds
 * the grid, then asks the presenter for those students while a loading dialog shows. The presenter
 * answers through the HomeworkUnSubmitView callbacks. Both callbacks close the dialog; success
 * fills the adapter and failure shows a toast.
 */
package homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homework.presenter.HomeworkDetailPresenter;
import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.view.HomeworkUnSubmitView;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

public class HomeworkUnSubmitActivity extends BaseActivity implements HomeworkUnSubmitView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public HomeworkDetailPresenter presenter;
    public BaseRecyclerAdapter<HomeworkStudentBean> adapter;

    /**
     * Read from the launching intent's "homeworkId" extra. It stays null when the intent or the
     * extra is missing, and is passed unchanged to the presenter.
     */
    public String homeworkId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_un_submit;
    }

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because loadUnSubmitStudents uses it at the end of onCreate.
        presenter = new HomeworkDetailPresenter(context);

        // Order matters: the id must be read and the adapter built before the request, since the
        // success callback writes into the adapter.
        loadIntentData();
        initView();
        loadUnSubmitStudents();
    }

    private void loadIntentData() {
        Intent data = getIntent();
        if (data != null) {
            homeworkId = data.getStringExtra("homeworkId");
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.homework_un_submit));
        // Starts with an empty list. Each cell hands the student's name, head image and gender to
        // DisplayImgUtils for the avatar, and shows the name after passing it through CheckIsNull.
        adapter = new BaseRecyclerAdapter<HomeworkStudentBean>(new ArrayList<>(), R.layout.item_homework_un_submit) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, HomeworkStudentBean model, int position) {
                String stuName = model.getStuName();
                String stuHead = model.getStuHead();
                int gender = model.getGender();

                ImageView ivHeader = holder.imageView(R.id.civHeader);
                DisplayImgUtils.displayImageLoader(ivHeader, stuName, stuHead, gender);
                holder.text(R.id.tvName, CheckIsNull.checkString(stuName));
            }
        };
        // Five columns by default and four when the screen width is under 720; for example, a
        // width of 720 gives five and 719 gives four.
        int spanCount = 5;
        if (DisplayUtils.getScreenW(context) < 720) {
            spanCount = 4;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void loadUnSubmitStudents() {
        // The dialog stays up until one of the two callbacks below cancels it.
        LoadingDialog.show(context, "", false);
        presenter.getUnSubmitStudents(homeworkId, this);
    }

    @Override
    public void getUnSubmitStudentsSuccess(List<HomeworkStudentBean> studentBeen) {
        // Both callback paths cancel the dialog first, so neither outcome leaves it open.
        LoadingDialog.cancel();
        adapter.refresh(studentBeen);
    }

    @Override
    public void getUnSubmitStudentsFailed(String errorInfo) {
        // On failure the adapter is not touched, so the grid keeps whatever it showed before and
        // the message appears as a toast.
        LoadingDialog.cancel();
        ToastUtils.showString(errorInfo);
    }
}
