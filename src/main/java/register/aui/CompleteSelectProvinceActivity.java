/*
 * Shows the provinces that MainPresenter.getCompleteSchoolMajorInfo returns for the current user
 * and opens the city picker for the tapped one. A single response supplies the province rows, the
 * full city list and the teacher and student role ids. The adapter starts empty and is refreshed
 * when the response arrives. A tap sends that province's cities to CompleteSelectCityActivity with
 * request 2026. A result of 2029 carrying finish is passed back up with result 2027, the refresh
 * flag and both role ids.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.City;
import com.jg.cloudapp.sqlModel.Province;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.CompleteSchoolMajorBean;
import homeCourse.view.CompleteSchoolMajorView;

import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * 选择省
 */
public class CompleteSelectProvinceActivity extends BaseActivity implements CompleteSchoolMajorView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseRecyclerAdapter<Province> provinceAdapter;
    /**
     * Every city of every province, filtered on each tap; null until the info call succeeds.
     */
    private ArrayList<City> cityList;

    /**
     * Both stay 0 unless the info call succeeds.
     */
    private int teacherRoleId, studentRoleId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_select_province;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithBackDesc(context, AcUtils.getResString(context, R.string.choose_province),
                AcUtils.getResString(context, R.string.personal_complete));
        StatusBarHelper.setStatusTextColor(true, context);

        MainPresenter presenter = new MainPresenter(context);
        LoadingDialog.show(context, "", false);
        presenter.getCompleteSchoolMajorInfo(GetUserInfo.getUserIdStr(), this);
        // The adapter exists with an empty list before the response, so the success callback only
        // needs to call refresh.
        initProvinceAdapter(new ArrayList<Province>());

    }

    private void initProvinceAdapter(List<Province> data) {
        provinceAdapter = new BaseRecyclerAdapter<Province>(data, R.layout.item_province) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, Province model, int position) {
                holder.text(R.id.tvTitle, model.getTitle());
            }
        };
        provinceAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Province province = provinceAdapter.getItem(position);
            Intent jumpToSelectCity = new Intent(context, CompleteSelectCityActivity.class);
            // Until the info call succeeds, a tap passes an empty city list.
            jumpToSelectCity.putExtra("string", getCitiesByProvince(province.getCode()));
            startActivityForResult(jumpToSelectCity, 2026);
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, provinceAdapter);
    }


    /**
     * Keeps the cities whose province code equals code; for example, cities with codes A, A and B
     * and a code of A give two cities. Returns an empty list when cityList is null or empty. code
     * must not be null.
     */
    private ArrayList<City> getCitiesByProvince(String code) {
        ArrayList<City> cities = new ArrayList<>();
        if (null != cityList && cityList.size() > 0) {
            for (City city : cityList) {
                String provinceCode = city.getProvinceCode();
                if (code.equals(provinceCode)) {
                    cities.add(city);
                }
            }
        }
        return cities;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished selection also closes this screen; any other result leaves the province
        // list open.
        if (requestCode == 2026 && resultCode == 2029) {
            if (data != null) {
                boolean finish = data.getBooleanExtra("finish", false);
                if (finish) {
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    intent.putExtra("teacherRoleId", teacherRoleId);
                    intent.putExtra("studentRoleId", studentRoleId);
                    setResult(2027, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void getSchoolMajorInfoSuccess(CompleteSchoolMajorBean info) {
        LoadingDialog.cancel();
        List<Province> data = info.getProvinceList();
        teacherRoleId = info.getTeachRoleId();
        studentRoleId = info.getStuRoleId();
        cityList = info.getCityList();
        provinceAdapter.refresh(data);
    }

    @Override
    public void getSchoolMajorInfoFailed(String message) {
        LoadingDialog.cancel();
        // Shows a fixed message instead of the one passed in.
        ToastUtils.showString("获取省份数据失败，请稍后重试");
    }

    @Override
    public void onError(String message) {
        // Closes the dialog without showing any message.
        LoadingDialog.cancel();
    }
}
