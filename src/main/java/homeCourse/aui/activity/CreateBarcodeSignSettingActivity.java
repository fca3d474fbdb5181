/*
 * Lets the teacher choose between QR-code and normal sign-in and saves the choice in the
 * "signSetting" shared preferences. On open, a saved choice preselects one option, and the confirm
 * button stays disabled until a type is chosen. Confirming stores the type and the hadSetting
 * flag. On the very first save it also opens the chosen sign screen, passing along the extras this
 * screen received; later saves just close it. The pass-through extras use the same keys
 * CreateBarCodeSignTeacherActivity reads.
 */
package homeCourse.aui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;

import com.dd.ShadowLayout;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.SharedPreferencesUtils;

/**
 * 签到方式设置
 */

public class CreateBarcodeSignSettingActivity extends BaseActivity {

    public static final int TYPE_BARCODE = 1; //条形码签到
    public static final int TYPE_NORMAL = 2;  //普通签到

    @BindView(R.id.slSignBarcode)
    public ShadowLayout slSignBarcode;
    @BindView(R.id.slSignNormal)
    public ShadowLayout slSignNormal;
    @BindView(R.id.vEnsure)
    public View vEnsure;
    @BindView(R.id.ivSignBarcode)
    public ImageView vSignBarcode;
    @BindView(R.id.ivSignNormal)
    public ImageView vSignNormal;

    /**
     * Used when saving; hasSetting and savedSignType read the literal "signSetting", which is the
     * same file.
     */
    public String preferenceName = "signSetting";

    /**
     * 0 means nothing is chosen, and updateEnsureButton disables confirm for it.
     */
    public int selectedType = 0;
    //阴影宽度
    public int shadowSpacing = 0;

    public String signId;
    public String signTime;
    public String studentCount;
    public CourseInfoCache courseInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_barcode_sign_setting;
    }

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            signId = intent.getStringExtra("string");
            signTime = intent.getStringExtra("string2");
            studentCount = intent.getStringExtra("string3");
            Serializable courseInfoString = intent.getSerializableExtra("string4");
            if (courseInfoString instanceof CourseInfoCache) {
                courseInfo = (CourseInfoCache) courseInfoString;
            }
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(this.context, AcUtils.getResString(this.context, R.string.sign_record_setting));
        // Tapping either image selects it and deselects the other, so at most one option is ever
        // marked.
        vSignBarcode.setOnClickListener(v -> {
            setBarcodeSelected(true);
            setNormalSelected(false);
            selectedType = TYPE_BARCODE;
            updateEnsureButton(selectedType);
        });
        vSignNormal.setOnClickListener(v -> {
            setBarcodeSelected(false);
            setNormalSelected(true);
            selectedType = TYPE_NORMAL;
            updateEnsureButton(selectedType);
        });
        vEnsure.setOnClickListener(v -> {
            saveSettingAndProceed(context, selectedType);
        });
        setupInitialSelection();
    }

    private void setupInitialSelection() {
        shadowSpacing = DisplayUtils.dp2px(context, 4);
        // Without the hadSetting flag neither option is marked; with it, a stored type of 1 or 2
        // picks one, and any other value leaves selectedType at 0.
        if (!hasSetting()) {
            setBarcodeSelected(false);
            setNormalSelected(false);
            selectedType = 0;
        } else {
            int signSetting = savedSignType();
            if (signSetting == 1) {
                setBarcodeSelected(true);
                setNormalSelected(false);
                selectedType = TYPE_BARCODE;
            }
            if (signSetting == 2) {
                setBarcodeSelected(false);
                setNormalSelected(true);
                selectedType = TYPE_NORMAL;
            }
        }
        updateEnsureButton(selectedType);
    }

    private void updateEnsureButton(int selectedType) {
        // Only types 1 and 2 enable confirm at full opacity; anything else dims it to 0.6 and
        // disables it.
        if (selectedType == TYPE_NORMAL || selectedType == TYPE_BARCODE) {
            vEnsure.setAlpha(1f);
            vEnsure.setEnabled(true);
        } else {
            vEnsure.setAlpha(0.6f);
            vEnsure.setEnabled(false);
        }
    }

    private boolean hasSetting() {
        // The cast relies on the helper returning a map with string keys; saveSettingAndProceed
        // stores "hadSetting" as a Boolean, which the code unboxes below.
        Map<String, Object> signSetting = (Map<String, Object>) SharedPreferencesUtils.getAllSharedPreferences(this.context, "signSetting");
        Object hadSettingObj = signSetting.get("hadSetting");
        boolean hadSetting = false;
        if (null != hadSettingObj) {
            hadSetting = (boolean) hadSettingObj;
        }
        return hadSetting;
    }

    private int savedSignType() {
        Map<String, Object> signSetting = (Map<String, Object>) SharedPreferencesUtils.getAllSharedPreferences(this.context, "signSetting");
        Object type = signSetting.get("type");
        // A missing type falls back to 2, normal sign-in; this is only reached after hasSetting
        // returned true.
        if (null == type) {
            return 2;
        } else {
            return (int) type;
        }
    }

    private void setBarcodeSelected(boolean selected) {
        if (selected) {
            vSignBarcode.setImageResource(R.drawable.btn_barcode_sign_s);
        } else {
            vSignBarcode.setImageResource(R.drawable.btn_barcode_sign_n);
        }
        applySelection(slSignBarcode, vSignBarcode, selected);
    }

    private void setNormalSelected(boolean selected) {
        if (selected) {
            vSignNormal.setImageResource(R.drawable.btn_normal_sign_s);
        } else {
            vSignNormal.setImageResource(R.drawable.btn_normal_sign_n);
        }
        applySelection(slSignNormal, vSignNormal, selected);
    }

    private void applySelection(ShadowLayout shadowLayout, View view, boolean enable) {
    }

    private void saveSettingAndProceed(Context context, int selectedType) {
        Map<String, Object> signSetting = (Map<String, Object>) SharedPreferencesUtils.getAllSharedPreferences(context, preferenceName);
        // The flag is captured before saving, so the navigation below reflects the state from
        // before this save.
        boolean hadSetting = hasSetting();
        // On the first save the map is replaced by a new one holding the flag; on later saves the
        // existing entries are kept and only the type is overwritten.
        if (!hasSetting()) {
            signSetting = new HashMap<>();
            signSetting.put("hadSetting", true);
        }
        signSetting.put("type", selectedType);
        SharedPreferencesUtils.saveSharedPreferences(context, signSetting, preferenceName);
        // Only a first-time save opens a screen: type 1 goes to the QR sign-in and any other type
        // to SignActivity. This screen always finishes afterwards.
        if (!hadSetting) {
            if (selectedType == 1) {
                openBarcodeSign();
            } else {
                openSignActivity();
            }
        }
        finish();
    }

    //条形码签到
    private void openBarcodeSign() {
        // The four extras received by this screen are forwarded unchanged under the same keys.
        Intent toCreateBarcodeSign = new Intent(this.context, CreateBarCodeSignTeacherActivity.class);
        toCreateBarcodeSign.putExtra("string", signId);
        toCreateBarcodeSign.putExtra("string2", signTime);
        toCreateBarcodeSign.putExtra("string3", studentCount);
        toCreateBarcodeSign.putExtra("string4", courseInfo);
        context.startActivity(toCreateBarcodeSign);
    }

    //普通签到
    private void openSignActivity() {
        Intent toCreateSign = new Intent(this.context, SignActivity.class);
        // SignActivity gets mode 1 and none of the course extras.
        toCreateSign.putExtra("mode", 1);
        context.startActivity(toCreateSign);
    }

}
