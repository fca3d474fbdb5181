/*
 * Lets the user pick one major from a school's major list, either to edit their own profile or as
 * a step in a school-and-major flow, chosen by the boolean extras read in onCreate. Majors arrive
 * from MainPresenter in getSchoolMajorListSuccess and are held in majors, the same list the
 * adapter shows. As the user types, they are re-queried from the local LitePal table. Selection is
 * stored on the SchoolMajor objects and reapplied from the cached temporary major id after every
 * reload. The toolbar confirm control works only while one major is selected.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.SchoolMajor;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import personal.activity.ChangeOneItemValueActivity;
import personal.presenter.MainMineInfoPresenter;
import personal.view.UpdateUserMajorView;

import register.view.SchoolMajorView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * 选择专业
 */
public class CompleteSelectMajorActivity extends BaseActivity implements SchoolMajorView, UpdateUserMajorView {
    private boolean isRegister;
    /**
     * True when the caller put true in the "string" extra. It picks the toolbar style and which id
     * loadMajors sends. It also decides whether confirming updates the profile through the server
     * or only caches the choice and returns.
     */
    private boolean isFromMine;
    @BindView(R.id.edtSearch)
    DownListenerEditText edtSearch;
    @BindView(R.id.vSearchEmpty)
    View vSearchEmpty;
    @BindView(R.id.layoutToolbarLeft)
    View vToolbarLeft;
    @BindView(R.id.tvToolbarRight)
    TextView tvToolbarRight;
    @BindView(R.id.iconToolbarRight)
    View iconToolbarRight;
    @BindView(R.id.vCreateMajor)
    View vCreateMajor;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvAll)
    TextView tvAll;


    /**
     * Same list instance the adapter shows after each load or search, so click positions index
     * straight into it; null until the first load or search.
     */
    private List<SchoolMajor> majors;

    private BaseRecyclerAdapter<SchoolMajor> majorAdapter;

    private MainPresenter presenter;
    private MainMineInfoPresenter mineInfoPresenter;

    /**
     * Set by confirmMajor before the server update, so that updateMajorSuccess can return its
     * name.
     */
    private SchoolMajor selectedMajor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_select_major;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        Intent intent = this.getIntent();
        if (null != intent) {
            // Missing extras default to false, so a launch without extras takes the non-profile
            // path.
            isFromMine = intent.getBooleanExtra("string", false);
            isRegister = intent.getBooleanExtra("string2", false);
        }
        if (isFromMine) {
            ToolbarHelper.initWithRightText(context,
                    AcUtils.getResString(context, R.string.choose_major), AcUtils.getResString(context, R.string.complete), null);
        } else {
            ToolbarHelper.initWithBackDescRightText(context,
                    AcUtils.getResString(context, R.string.choose_school), AcUtils.getResString(context, R.string.choose_major),
                    AcUtils.getResString(context, R.string.complete), null);
        }
        vToolbarLeft.setOnClickListener(v -> finish());

        presenter = new MainPresenter(context);
        mineInfoPresenter = new MainMineInfoPresenter(context);
        loadMajors();
        setupAdapter();
        setupSearch();
        setupEditor();
    }

    private void loadMajors() {
        LoadingDialog.show(context, "", false);
        // The profile path loads majors for the user's own school id, and the other path uses the
        // temporary id from CacheHelper. Either list callback closes the loading dialog shown
        // above.
        String schoolId = GetUserInfo.getSchoolId();
        String tempEnterpriseId = CacheHelper.getTempEnterpriseId();
        if (isFromMine) {
            presenter.getSchoolMajorList(schoolId, this);
        } else {
            presenter.getSchoolMajorList(tempEnterpriseId, this);
        }
    }

    private void setupAdapter() {
        majorAdapter = new BaseRecyclerAdapter<SchoolMajor>(new ArrayList<>(), R.layout.item_major) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, SchoolMajor model, int position) {
                holder.text(R.id.tvTitle, model.getValue());
                ImageView ivSelected = holder.imageView(R.id.ivSelected);
                if (model.isSelected()) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Tapping an unselected row selects it and clears every other row, so at most one is
        // selected. Tapping the selected row clears it and disables confirm. notifyDataSetChanged
        // then redraws every checkmark.
        majorAdapter.setOnItemClickListener((parent, view, position, id) -> {
            SchoolMajor schoolMajor = majors.get(position);
            if (!schoolMajor.isSelected()) {
                schoolMajor.setSelected(true);
                for (int i = 0; i < majors.size(); i++) {
                    SchoolMajor item = majors.get(i);
                    if (position != i) {
                        item.setSelected(false);
                    }
                }

                updateConfirmButton(schoolMajor);
            } else {
                schoolMajor.setSelected(false);
                updateConfirmButton(null);
            }
            majorAdapter.notifyDataSetChanged();
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, majorAdapter);
    }

    private void setupSearch() {
        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String keyword = s.toString();
                // Wraps the keyword for a SQL LIKE match on the value column; for example, "math"
                // becomes "%math%" and matches any name containing it.
                String words = String.format("%s%s%s", "%", keyword, "%");
                // The first branch reloads every stored SchoolMajor row, shows tvAll and hides the
                // empty view. The second runs the filtered query, shows the empty view when
                // nothing matches and hides tvAll. Both reapply the cached selection to the newly
                // loaded objects, which also resets the confirm control.
                if (CheckIsNull.checkStringBoolean(keyword.trim())) {
                    majors = DataSupport.findAll(SchoolMajor.class);
                    majorAdapter.refresh(majors);
                    selectMajorById(CacheHelper.getTempMajorId());
                    vSearchEmpty.setVisibility(View.GONE);
                    tvAll.setVisibility(View.VISIBLE);
                } else {
                    majors = DataSupport.where("value like ?", words).find(SchoolMajor.class);
                    majorAdapter.refresh(majors);
                    selectMajorById(CacheHelper.getTempMajorId());
                    vSearchEmpty.setVisibility(majorAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    tvAll.setVisibility(View.GONE);
                }
            }
        });
        // Opens the screen for adding a major. The 7 sent in "string" comes back in the result,
        // where it makes onActivityResult finish with the new name.
        vCreateMajor.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChangeOneItemValueActivity.class);
            intent.putExtra("string", 7);
            intent.putExtra("string2", CacheHelper.getTempSchoolId());
            intent.putExtra("string4", isFromMine);
            startActivityForResult(intent, 2048);
        });
    }

    /**
     * Marks the major whose majorId equals majorId as selected and all others as unselected, then
     * enables or disables confirm to match. With a null id or list nothing is marked and confirm
     * is disabled.
     */
    private void selectMajorById(String majorId) {
        SchoolMajor major = null;
        if (null != majorId && null != majors) {
            for (int i = 0; i < majors.size(); i++) {
                SchoolMajor m = majors.get(i);
                boolean selected = String.valueOf(m.getMajorId()).equals(majorId);
                m.setSelected(selected);
                if (selected) {
                    major = m;
                }
            }
        }
        updateConfirmButton(major);
    }

    private void setupEditor() {
        // Gives initial focus to the root layout instead of the search box.
        rootLayout.requestFocus();
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
            }
            // Returning false lets the editor also run its default handling for the action.
            return false;
        });
        edtSearch.setDownListener(this::hideKeyboard);
    }

    private void hideKeyboard() {
        edtSearch.clearFocus();
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
    }

    private void updateConfirmButton(SchoolMajor major) {
        // Null greys the toolbar text and removes the listener from iconToolbarRight, so only a
        // selected major can be confirmed. The lambda captures the major passed here, so a later
        // change of selection calls this method again to replace it.
        if (major == null) {
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
            iconToolbarRight.setOnClickListener(null);
        } else {
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
            iconToolbarRight.setOnClickListener((v) -> {
                confirmMajor(major);
            });
        }
    }

    private void confirmMajor(SchoolMajor major) {
        selectedMajor = major;
        // The profile path waits for updateMajorSuccess before finishing. The other path caches
        // the major's majorId and name and returns at once with finish set to true.
        if (isFromMine) {
            String majorName = major.getValue();
            LoadingDialog.show(context, "", false);
            mineInfoPresenter.updateUserMajor(majorName, this);
        } else {
            Intent intent = new Intent();
            CacheHelper.saveTempMajorId(String.valueOf(major.getMajorId()));
            CacheHelper.saveTempMajorName(String.valueOf(selectedMajor.getValue()));
            intent.putExtra("finish", true);
            setResult(2049, intent);
            finish();
        }
    }

    /**
     * Returns the name without the finish flag; used after a successful profile update.
     */
    private void returnMajorName(String majorName) {
        Intent intent = new Intent();
        intent.putExtra("string2", majorName);
        setResult(2049, intent);
        finish();
    }

    /**
     * Also sets finish to true; used after a new major has been created.
     */
    private void returnMajorNameAndFinish(String majorName) {
        Intent intent = new Intent();
        intent.putExtra("string2", majorName);
        intent.putExtra("finish", true);
        setResult(2049, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2048 is the request code sent from vCreateMajor, and 2047 is the result code for a newly
        // created major.
        if (requestCode == 2048 && resultCode == 2047) {//新建的专业
            if (data != null) {
                int type = data.getIntExtra("string", 0);
                String majorText = data.getStringExtra("string2");
                CacheHelper.saveTempMajorName(majorText);
                // The reload runs even when type 7 closes the screen right after. onDestroy
                // cancels the loading dialog that the reload shows.
                loadMajors();
                if (type == 7) {
                    returnMajorNameAndFinish(majorText);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.cancel();
        MainPresenter.clearDBTempSchoolMajor();
    }

    // 获取专业回调
    @Override
    public void getSchoolMajorListSuccess(List<SchoolMajor> majorBeen) {
        LoadingDialog.cancel();
        // Stores the list in majors and hands the same list to the adapter, so that click
        // positions match rows. It then restores the cached selection and the confirm state.
        majors = majorBeen;
        majorAdapter.refresh(majorBeen);
        selectMajorById(CacheHelper.getTempMajorId());
    }

    @Override
    public void getSchoolMajorListFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onError(String message) {
        // Like getSchoolMajorListFailed, this only closes the dialog and shows the message.
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    //修改个人信息回调
    @Override
    public void updateMajorSuccess() {
        LoadingDialog.cancel();
        // Reads selectedMajor, which confirmMajor set before starting the update.
        returnMajorName(selectedMajor.getValue());
    }

    @Override
    public void updateMajorFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
}
