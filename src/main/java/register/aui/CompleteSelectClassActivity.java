/*
 * Lets the user pick one class of a given major from a list loaded from the server, narrow that
 * list by search text, and submit the choice. onCreate reads the major and an initial class name
 * from the intent and shows a loading dialog while it requests the list. It then sets up the
 * adapter, the search field and keyboard handling. Each SchoolClassBean in classList carries its
 * own selected flag, and updateConfirmState enables the toolbar's right action only while one item
 * is selected. After a successful update, or after a class is created in
 * ChangeOneItemValueActivity, the class name is saved into the stored UserInfo and the activity
 * finishes with result 2067.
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
import com.jg.cloudapp.sqlModel.SchoolClassBean;
import com.jg.cloudapp.sqlModel.UserInfo;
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
import personal.view.MainMineInfoView;

import register.view.SchoolClassView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * 选择班级
 */

public class CompleteSelectClassActivity extends BaseActivity implements SchoolClassView, MainMineInfoView {



    /**
     * Sends the class change to the server; its answer comes back through the MainMineInfoView
     * callbacks below.
     */
    public MainMineInfoPresenter mineInfoPresenter;



    /**
     * Loads the class names for majorName; its answer comes back through getSchoolClassListSuccess
     * or getSchoolClassListFailed.
     */
    public MainPresenter mainPresenter;

    @BindView(R.id.rootLayout)
    public View rootLayout;

    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;

    @BindView(R.id.tvAll)
    public TextView tvAll;

    @BindView(R.id.vSearchEmpty)
    public View vSearchEmpty;

    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;

    @BindView(R.id.iconToolbarRight)
    public View iconToolbarRight;

    @BindView(R.id.vCreateMajorHint)
    public TextView vCreateMajorHint;

    @BindView(R.id.vCreateMajor)
    public TextView vCreateMajor;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * Set in submitClass before the request goes out, because changeUserClassSuccess reads the
     * class name from here.
     */
    public SchoolClassBean selectedClass;

    /**
     * Comes from the intent extra "string" and is the only argument, besides the callback, sent to
     * getClassByMajor.
     */
    public String majorName;



    /**
     * The rows now shown. It is replaced whole by the server result and by each search, and
     * adapter.refresh always follows, so click positions index into the same list the adapter
     * displays.
     */
    public List<SchoolClassBean> classList;

    public BaseRecyclerAdapter<SchoolClassBean> classAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_select_major;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        Intent data = getIntent();
        if(data != null){
            // Both extras may be null if the caller did not set them.
            majorName = data.getStringExtra("string");
            initialClassName = data.getStringExtra("string2");

        }
        vCreateMajorHint.setText(AcUtils.getResString(context, R.string.do_not_find_class));
        vCreateMajor.setText(AcUtils.getResString(context, R.string.create_class));
        ToolbarHelper.initWithRightText(context, AcUtils.getResString(context, R.string.choose_class), AcUtils.getResString(context, R.string.complete), null);
        mainPresenter = new MainPresenter(context);
        mineInfoPresenter = new MainMineInfoPresenter(context);
        requestClassList();
        initAdapter();
        initSearchListeners();
        initFocusAndEditor();
    }

    /**
     * 获取班级列表
     */
    private void requestClassList(){
        // Dismissed by whichever list callback, success or failure, arrives.
        LoadingDialog.show(context, "", false);
        mainPresenter.getClassByMajor(majorName, this);
    }

    /**
     * Filled from the intent extra "string2" in onCreate.
     */
    public String initialClassName;

    /**
     * 初始化列表
     */
    private void initAdapter(){
        (classAdapter = new BaseRecyclerAdapter<SchoolClassBean>(new ArrayList<SchoolClassBean>(), R.layout.item_major) {

            // INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned
            // whether a row is selected or not.
            @Override
            public void onBindViewHolder(final SmartViewHolder holder, final SchoolClassBean model, final int position) {
                holder.text(R.id.tvTitle, model.getName());
                ImageView ivSelected = holder.imageView(R.id.ivSelected);
                if(model.isSelected()){
                    ivSelected.setVisibility(View.VISIBLE);
                }else{
                    ivSelected.setVisibility(View.INVISIBLE);
                }
            }
        }).setOnItemClickListener((parent, view, position, id) -> {
            // Toggles the selection and keeps at most one item selected.
            SchoolClassBean schoolMajor = classList.get(position);
            if(!schoolMajor.isSelected()){
                schoolMajor.setSelected(true);
                // Example with three rows and row 1 clicked while unselected: row 1 is set, rows 0
                // and 2 are cleared, and confirm is enabled for row 1. Clicking row 1 again clears
                // it and disables confirm.
                for (int i = 0; i < classList.size(); i++) {
                    SchoolClassBean item = classList.get(i);
                    if(position == i){
                        continue;
                    }
                    item.setSelected(false);
                }
                updateConfirmState(schoolMajor);
            }else{
                schoolMajor.setSelected(false);
                updateConfirmState(null);
            }

            // A full refresh is used because up to two rows change state.
            classAdapter.notifyDataSetChanged();
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, classAdapter);
    }


    private void initSearchListeners(){

        edtSearch.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String input = s.toString();

                // Wraps the raw input for a SQL LIKE substring match, for example "A1" becomes
                // "%A1%". A % or _ typed by the user also acts as a wildcard.
                String words = String.format("%s%s%s", "%", input, "%");

                // The check is applied to the trimmed input, while the query below uses the
                // untrimmed words.
                if(CheckIsNull.checkStringBoolean(input.trim())){
                   // Shows every row of the local SchoolClassBean table, not the list last
                   // returned by the server.
                   classList = DataSupport.findAll(SchoolClassBean.class);
                   classAdapter.refresh(classList);
                   // The reloaded beans replace the old ones, so any earlier selection no longer
                   // applies and confirm is disabled.
                   clearSelection();
                   vSearchEmpty.setVisibility(View.GONE);
                   tvAll.setVisibility(View.VISIBLE);
                }else{
                   // The pattern is passed as a bound parameter, not spliced into the SQL text.
                   classList = DataSupport.where("name like ?", words).find(SchoolClassBean.class);
                   classAdapter.refresh(classList);

                    clearSelection();
                    // The empty-result view appears only when the filter matched nothing.
                    vSearchEmpty.setVisibility(classAdapter.getCount() > 0?View.GONE: View.VISIBLE);
                    tvAll.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 建立新班级
         */
        vCreateMajor.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChangeOneItemValueActivity.class);
            // Passes the int 10 under key "string" and the temporary school id under "string2".
            // The reply is read in onActivityResult under request code 2048.
            intent.putExtra("string", 10);
            intent.putExtra("string2", CacheHelper.getTempSchoolId());
            startActivityForResult(intent, 2048);
        });
    }

    /**
     * 清空选择
     */
    private void clearSelection() {

        // Only the confirm button is reset here; the beans' selected flags are left as they are.
        updateConfirmState(null);
    }

    private void initFocusAndEditor(){
        //使父布局获取焦点
        rootLayout.requestFocus();
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) hideKeyboardAndClearFocus();
            // Returning false lets the editor's default handling of the action continue.
            return false;
        });
        //利用重写的EditText来监听物理按键关闭的动作
        edtSearch.setDownListener(this::hideKeyboardAndClearFocus);
    }

    private void hideKeyboardAndClearFocus(){
        // Focus is cleared before the keyboard is hidden.
        edtSearch.clearFocus();
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
    }

    /**
     * 更新确定状态
     */
    private void updateConfirmState(SchoolClassBean major) {
        // With null, the text turns grey and the click listener is removed, so tapping the right
        // action does nothing.
        if (major == null) {
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
            iconToolbarRight.setOnClickListener(null);
        } else {
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
            // The lambda captures this bean, so a later tap submits exactly the item that was
            // selected at this point.
            iconToolbarRight.setOnClickListener(v -> submitClass(major));
        }
    }

    /**
     * 提交班级
     */
    private void submitClass(SchoolClassBean major) {
        selectedClass = major;
        String className = major.getName();
        LoadingDialog.show(context, "", false);
        // Sends the major from the stored user info, not the majorName from the intent, together
        // with the chosen class name.
        mineInfoPresenter.updateUserClass(GetUserInfo.getMajor(), className, this);
    }

    /**
     * 返回班级给上一页面
     */
    private void returnSelectedClass(){
        String className = selectedClass.getName();
        Intent intent= new Intent();
        intent.putExtra("string2", className);
        setResult(2049, intent);
        if(selectedClass != null) finish();
    }

    /**
     * 保存用户班级
     */
    private void saveUserClass(String className){
        // Writes the class name into the local user record and returns refresh=true to the caller
        // with result 2067.
        UserInfo userInfo = GetUserInfo.getUserInfo();
        userInfo.setUserClassName(className);
        userInfo.save();
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(2067, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the reply to the create-class request started with 2048, and only when it
        // returns 2047.
        if(requestCode == 2048 && resultCode == 2047){
            if(data != null){
                int isStartItem = data.getIntExtra("string", 0);
                String content = data.getStringExtra("string2");
                // The content is saved only when the int extra is 4, and it goes straight to
                // saveUserClass without calling updateUserClass.
                if(isStartItem == 4){
                    saveUserClass(content);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Empties the local SchoolClassBean table that the search queries each time this screen is
        // destroyed.
        DataSupport.deleteAll(SchoolClassBean.class);
        super.onDestroy();
    }

    @Override
    public void getSchoolClassListSuccess(List<String> list) {

        // Builds a fresh, unselected bean from each name. An empty list leaves the adapter empty.
        LoadingDialog.cancel();
        SchoolClassBean item;
        ArrayList<SchoolClassBean> tempClass = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++){
            item = new SchoolClassBean(list.get(i), false);
            tempClass.add(item);
        }
        classList = tempClass;
        classAdapter.refresh(classList);
        clearSelection();
    }

    @Override
    public void getSchoolClassListFailed(String failed) {
        // On failure only a toast is shown, and the list stays as it was.
        LoadingDialog.cancel();
        ToastUtils.showString(failed);
    }


    @Override
    public void changeUserClassSuccess() {
        LoadingDialog.cancel();
        // Relies on selectedClass having been set by submitClass before the request.
        saveUserClass(selectedClass.getName());
    }

    @Override
    public void changeUserClassFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void onError(String error) {
        // A generic error from either presenter only dismisses the dialog and shows the message.
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    /**
     * The remaining MainMineInfoView callbacks do nothing, because this screen only changes the
     * class.
     */
    @Override
    public void changePhoneNumSuccess() {

    }

    @Override
    public void changePhoneNumFailed(String num) {

    }

    @Override
    public void changeEmailSuccess() {

    }

    @Override
    public void changeEmailFailed(String num) {

    }

    @Override
    public void changeUserMajorSuccess() {

    }

    @Override
    public void changeUserMajorFailed(String error) {

    }

    @Override
    public void changeUserNumberSuccess() {

    }

    @Override
    public void changeUserNumberFailed(String error) {

    }

    @Override
    public void changeUserNameSuccess() {

    }

    @Override
    public void changeUserNameFailed(String error) {

    }
}
