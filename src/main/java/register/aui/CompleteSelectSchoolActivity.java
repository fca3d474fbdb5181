/*
 * Lets the user pick a school within the city passed in the "string" extra, then moves on to the
 * major screen. onCreate asks the presenter for the city's schools behind a loading dialog and
 * shows an empty list until the answer arrives. On success the local School table is replaced with
 * the fetched rows, and the search box then filters that table with SQL LIKE queries. The side bar
 * scrolls to letter headers. When the major screen reports that it has finished, this screen
 * passes a finish flag to its own caller and closes.
 */
package register.aui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.School;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.listSlideBar.SlideBar;

import homeCourse.aui.adapter.RvSchoolChooseAdapter;

import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;
import main.view.GetSchoolView;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * 完善信息-选择学校
 */
public class CompleteSelectSchoolActivity extends BaseActivity implements GetSchoolView {

    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.vSearchEmpty)
    public View vSearchEmpty;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.slideBar)
    public SlideBar slideBar;

    /**
     * Set in setupSchoolList; the search watcher, the slide bar and the network callback all
     * refresh or query this one instance.
     */
    public RvSchoolChooseAdapter schoolAdapter;   //适配器

    public MainPresenter presenter;

    /**
     * Stays null when the intent has no "string" extra; the search queries then drop the city
     * condition and match every stored school.
     */
    public String city;    //选择的城市

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_select_school;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarHelper.initWithBackDesc(context, AcUtils.getResString(context, R.string.choose_school), AcUtils.getResString(context, R.string.choose_city));
        StatusBarHelper.setStatusTextColor(true, context);

        Intent intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("string");
        }

        // Must exist before loadSchools runs, because loadSchools calls into it.
        presenter = new MainPresenter(this);

        //获取学校列表
        loadSchools();

        //显示空的学校列表
        setupSchoolList(new ArrayList<>());

        //初始化搜索框监听器
        initSearchListeners();
        //初始化软键盘事件监听器
        initEditorListeners();
    }

    /**
     * 获取学校列表
     */
    private void loadSchools() {
        // Only getSchoolListSuccess or getSchoolListFailed closes this dialog.
        LoadingDialog.show(this, "", false);
        // Passes this activity as the GetSchoolView, so the answer arrives in the callbacks at the
        // end of the class.
        presenter.getSchoolsByCity(city, this);
    }

    /**
     * 填充学校列表数据
     */
    private void setupSchoolList(List<School> schools) {
        // Every call builds a new adapter and attaches it to the RecyclerView, so the click
        // listener below belongs to that instance.
        schoolAdapter = new RvSchoolChooseAdapter();
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, schoolAdapter);

        // Taps go through the static schoolClick with this activity as the launcher, so request
        // 2030 comes back to this class's onActivityResult.
        schoolAdapter.setOnNormalItemClickListener(school -> schoolClick(context, school));

        //设置数据
        schoolAdapter.refreshData(schools);
    }

    /**
     * 选中学校
     */
    public static void schoolClick(Activity context, School school) {
        // Static and takes any Activity; whichever activity is passed in starts the major screen
        // and receives its result.
        int schoolId = school.getSchoolId();
        int enterPriseId = school.getEnterPriseId();

        //缓存学校信息
        CacheHelper.saveTempSchoolId(String.valueOf(schoolId));
        // Both IDs are cached as strings before the major screen starts, so they are in place when
        // it opens.
        CacheHelper.saveTempEnterpriseId(String.valueOf(enterPriseId));

        //跳转到选择专业界面
        Intent toChooseMajor = new Intent(context, CompleteSelectMajorActivity.class);
        // 2030 is the request code that onActivityResult checks.
        context.startActivityForResult(toChooseMajor, 2030);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2049 for request 2030, with finish set to true, closes this screen; any
        // other return, including back, leaves the user here to choose again.
        if (requestCode == 2030 && resultCode == 2049) {
            if (data != null) {
                boolean isFinish = data.getBooleanExtra("finish", false);
                if (isFinish) {
                    Intent intent = new Intent();
                    intent.putExtra("finish", true);
                    // Result 2031 with finish=true passes completion up to this screen's caller.
                    setResult(2031, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 初始化搜索框监听器
     */
    private void initSearchListeners() {
        //搜索框监听器
        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String str = s.toString();
                // Wrapping the text in % gives a substring match: typing "ab" builds "%ab%", which
                // matches any title containing "ab". The untrimmed text is used, so leading or
                // trailing spaces must match as well.
                String words = String.format("%s%s%s", "%", str, "%");
                // If checkStringBoolean holds for the trimmed text, the unfiltered list for the
                // city is restored and the empty hint is hidden without checking the count.
                if (CheckIsNull.checkStringBoolean(str.trim())) {
                    List<School> schools;
                    // With no city, every stored school is shown, not only one city's schools.
                    if (city == null) {
                        schools = DataSupport.findAll(School.class);
                    } else {
                        schools = DataSupport.where("city = ?", city).find(School.class);
                    }
                    schoolAdapter.refreshData(schools);
                    vSearchEmpty.setVisibility(View.GONE);
                } else {
                    List<School> schools;
                    if (city == null) {
                        schools = DataSupport.where("title like ?", words).find(School.class);
                    } else {
                        schools = DataSupport.where("city = ? and title like ?", city, words).find(School.class);
                    }
                    schoolAdapter.refreshData(schools);
                    // The empty hint appears only when the filtered result has no items.
                    vSearchEmpty.setVisibility(schoolAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });

        //侧边栏滑动事件
        slideBar.setOnTouchAssortListener(assort -> {
            // Maps the letter touched on the side bar to the row of its header in the adapter.
            int scrollPosition = schoolAdapter.getHeaderPositionByTitle(assort);
            // Item taps stay off while the bar is touched; the release listener below turns them
            // back on.
            schoolAdapter.setEnableNormalItemClick(false);
            recyclerView.scrollToPosition(scrollPosition);
        });

        //侧边栏点击结束事件
        slideBar.setOnTouchReleaseListener(() -> schoolAdapter.setEnableNormalItemClick(true));
    }

    /**
     * 初始化软键盘事件监听器
     */
    private void initEditorListeners() {
        // Moves focus to the root layout, so the search field is not focused when the screen
        // opens.
        rootLayout.requestFocus();

        //点击软键盘完成键
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) { //点击完成
                hideKeyboard();
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            return false;
        });

        //触发时收起键盘
        edtSearch.setDownListener(CompleteSelectSchoolActivity.this::hideKeyboard);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, so the field no longer holds focus
        // afterwards.
        edtSearch.clearFocus();
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
    }

    //-----------------------------------------------------
    /**
     * 获取学校列表成功
     */
    @Override
    public void getSchoolListSuccess(List<School> schools) {
        //数据存入数据库
        DataSupport.deleteAll(School.class);
        // Deletes every stored School before saving, so the search queries see only the latest
        // download and rows from other cities are gone.
        DataSupport.saveAll(schools);

        //填充列表
        schoolAdapter.refreshData(schools);

        //隐藏dialog
        LoadingDialog.cancel();
    }

    /**
     * 获取学校列表失败
     */
    @Override
    public void getSchoolListFailed(String message) {
        //隐藏dialog
        LoadingDialog.cancel();
        // The presenter's message is ignored and a fixed text is shown; the local table is left as
        // it was, so search still runs on earlier saved rows.
        ToastUtils.showString("获取学校数据失败");
    }
    //-----------------------------------------------------

}
