/*
 * Shows the signed-in user's profile screen: name, avatar, VIP state, storage usage, and entries
 * that open other screens. All user data is read from GetUserInfo. bindViewData runs from initView
 * and calls loadVipState first, so userLevel is set before updateVipIcon and the storage block
 * read it. Role 0 hides the storage and VIP views; for other roles, userLevel and the enterprise
 * flag decide whether the upgrade link and VIP icon appear. onResume reloads the avatar, and the
 * click handlers launch the cache, password, about, help and version-check actions.
 */
package main.aui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseFragment;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import main.aui.activity.FileTransportActivity;

import albeRia.aui.util.ToolbarHelper;

import personal.activity.PAboutUsActivity;
import personal.activity.PChangePswActivity;
import personal.activity.PInfoActivity;

import valdeNix.X5WebS2Activity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.FormatterUtil;
import utils.SpannableUtils;
import utils.ViewUtils;

import version.VUtils;

import views.round.CircleImageView;

// 个人信息
public class MainPersonalFragment extends BaseFragment {

    @BindView(R.id.ivUserHeader)
    public CircleImageView imgHead;
    @BindView(R.id.tvName)
    public TextView txtName;
    @BindView(R.id.ivUserVip)
    public ImageView ivUserVip;
    @BindView(R.id.tvUpdateVip)
    public TextView tvUpdateVip;
    @BindView(R.id.tvUpdateVipHint)
    public TextView tvUpdateVipHint;
    @BindView(R.id.pbStorage)
    public ProgressBar pbStorage;
    @BindView(R.id.tvStorage)
    public TextView tvStorage;
    @BindView(R.id.vHelperCenter)
    public View vHelperCenter;
    @BindView(R.id.tvHelperCenter)
    public TextView tvHelperCenter;
    @BindView(R.id.tvMyCache)
    public TextView txtDownload;
    @BindView(R.id.tvCheckUpdate)
    public TextView txtNewVersion;
    @BindView(R.id.tvChangePassword)
    public TextView txtChangePsw;
    @BindView(R.id.tvAboutUs)
    public TextView txtAboutUs;

    /**
     * Passed in through the newInstance arguments and read back in onCreate.
     */
    public String title;
    /**
     * Filled by loadVipState; 1 shows the VIP icon and storage bar, 0 is treated as a normal user.
     */
    public int userLevel;
    public boolean enterpriseActive;

    /**
     * Puts the title into the arguments Bundle, which the framework keeps, so onCreate can read it
     * even after the fragment is recreated.
     */
    public static MainPersonalFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MainPersonalFragment fragment = new MainPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Relies on creation through newInstance, which always sets the arguments.
        title = bundle.getString("title");
    }

    @Override
    public void initView() {
        bindViewData();
    }

    public void bindViewData() {

        String currentUsedStorageSize = GetUserInfo.getCurrentUsedStorageSize();
        String maxStorageSize = GetUserInfo.getMaxStorageSize();
        // Sizes arrive as megabyte strings; the GB strings are only for display, while the raw
        // strings feed the progress calculation below.
        String currentGB = FormatterUtil.mbToGB(currentUsedStorageSize);
        String maxGB = FormatterUtil.mbToGB(maxStorageSize);

        txtName.setText(CheckIsNull.checkString(GetUserInfo.getTrueName()));
        String checkVip = AcUtils.getResString(context, R.string.check_vip);
        SpannableString spannableString = SpannableUtils.setTextUnderlineInclusive(
                checkVip, 0, checkVip.length());
        tvUpdateVip.setText(spannableString);

        // Opens the upgrade page with the token minus its first seven characters, so "bearer abc"
        // becomes "abc". Tokens without the "bearer" prefix, or seven characters or shorter, do
        // nothing.
        tvUpdateVip.setOnClickListener(v -> {
            Intent toWeb = new Intent(context, X5WebS2Activity.class);
            String token = GetUserInfo.getToken();
            if (token != null && token.startsWith("bearer")) {
                if (token.length() > 7) {
                    token = token.substring(7, token.length());
                    String urlEnd = String.format("/Account/ClientLogin?token=%s&type=upgrade", token);
                    String url = String.format("%s%s", "https://api.learning-platform.example", urlEnd);
                    toWeb.putExtra("string", url);
                    toWeb.putExtra("string2", AcUtils.getResString(context, R.string.get_vip));
                    context.startActivity(toWeb);
                }
            }
        });

        // Order matters: loadVipState fills userLevel, which updateVipIcon and the storage text
        // below depend on.
        loadVipState();
        updateVipIcon();

        // Both strings must parse as numbers. Progress is an int-truncated percentage: 30 of 120
        // MB gives 3000 / 120 = 25. When used space meets or exceeds max, the bar is full and the
        // displayed used size is capped at max.
        Double currentSize = Double.valueOf(currentUsedStorageSize);
        Double maxSize = Double.valueOf(maxStorageSize);
        // If either size is zero, the bar stays empty, which also keeps the division from running
        // with a zero max.
        if (currentSize != 0 && maxSize != 0) {
            if (currentSize >= maxSize) {
                pbStorage.setProgress(100);
                currentGB = maxGB;
            } else {
                pbStorage.setProgress((int) ((currentSize * 100) / (maxSize)));
            }
        } else {
            pbStorage.setProgress(0);
        }

        // For role 0, this sets the bar to INVISIBLE after loadVipState set it to GONE. For
        // userLevel 0, only the text is set and visibility stays as loadVipState left it. Other
        // levels leave the text untouched.
        if (GetUserInfo.getRole() == 0) {
            tvStorage.setVisibility(View.GONE);
            pbStorage.setVisibility(View.INVISIBLE);
        } else {
            if (userLevel == 1) {
                tvStorage.setText(String.format("存储空间已用%s/%s", currentGB, maxGB));
                pbStorage.setVisibility(View.VISIBLE);
                tvStorage.setVisibility(View.VISIBLE);
            }
            if (userLevel == 0) {
                tvStorage.setText(String.format("存储空间已用%s/%s", currentGB, maxGB));
            }
        }

        // Colour bands by percentage: below 33 uses level1, 33 to 65 uses level2, 66 and up uses
        // level3; the earlier 25 picks level1.
        int progress = pbStorage.getProgress();
        if (progress >= 0 && progress < 33) {
            pbStorage.setProgressDrawable(AcUtils.getResDrawable(context, R.drawable.pb_cache_bg_level1));
        } else if (progress >= 33 && progress < 66) {
            pbStorage.setProgressDrawable(AcUtils.getResDrawable(context, R.drawable.pb_cache_bg_level2));
        } else {
            pbStorage.setProgressDrawable(AcUtils.getResDrawable(context, R.drawable.pb_cache_bg_level3));
        }

        ViewUtils.setLeftDrawable(context, txtDownload, R.drawable.common_file_cache, 20, 20);
        ViewUtils.setLeftDrawable(context, txtChangePsw, R.drawable.mine_change_password, 20, 20);
        ViewUtils.setLeftDrawable(context, tvHelperCenter, R.drawable.icon_help_center, 20, 20);
        ViewUtils.setLeftDrawable(context, txtAboutUs, R.drawable.mine_about_us, 20, 20);
        ViewUtils.setLeftDrawable(context, txtNewVersion, R.drawable.mine_check_update, 20, 20);
        // The help centre row is hidden every time the view is bound.
        vHelperCenter.setVisibility(View.GONE);

    }

    /**
     * Styles the host activity's toolbar. When the toolbar exists, it hides the divider, makes the
     * title white and clears the background; it then sets the title with a transparent right icon
     * and no back button.
     */
    public void initToolbar(String title) {
        StatusBarHelper.setStatusTextColor(false, context);
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        View vDivider = context.findViewById(R.id.vDivider);
        TextView tvToolbarTitle = context.findViewById(R.id.tvToolbarTitle);
        if (toolbar != null) {
            vDivider.setVisibility(View.GONE);
            tvToolbarTitle.setTextColor(Color.WHITE);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        ToolbarHelper.initWithRightIconNoBack(context, title, R.drawable.transparent_drawable, null);
    }

    /**
     * For role 1, the upgrade link shows only for level 0 users whose enterprise is active. Role 0
     * hides storage, the upgrade link and the VIP icon. Other roles leave these views unchanged.
     */
    private void loadVipState() {
        userLevel = GetUserInfo.getUserLevel();
        enterpriseActive = GetUserInfo.getEnterpriseIsActive();
        if (GetUserInfo.getRole() == 1) {
            if (userLevel == 0) {//用户等级是0
                if (enterpriseActive) {//机构可用
                    setVipHintVisible(true);
                } else {//机构不可用
                    setVipHintVisible(false);
                }
            } else {
                setVipHintVisible(false);
            }
        }
        if (GetUserInfo.getRole() == 0) {
            pbStorage.setVisibility(View.GONE);
            tvStorage.setVisibility(View.GONE);
            setVipHintVisible(false);
            ivUserVip.setVisibility(View.GONE);
        }
    }

    /**
     * Level 1 shows the VIP icon and level 0 hides it; the role 0 check runs last so it hides the
     * icon regardless of level.
     */
    private void updateVipIcon() {
        if (userLevel == 0) {
            ivUserVip.setImageResource(R.drawable.icon_user_normal);
            ivUserVip.setVisibility(View.GONE);
        }
        if (userLevel == 1) {
            ivUserVip.setImageResource(R.drawable.icon_user_vip);
            ivUserVip.setVisibility(View.VISIBLE);
        }
        if (GetUserInfo.getRole() == 0) {
            ivUserVip.setVisibility(View.GONE);
        }
    }

    /**
     * The hint and the upgrade link are always shown or hidden together.
     */
    private void setVipHintVisible(boolean show) {
        if (show) {
            tvUpdateVipHint.setVisibility(View.VISIBLE);
            tvUpdateVip.setVisibility(View.VISIBLE);
        } else {
            tvUpdateVipHint.setVisibility(View.GONE);
            tvUpdateVip.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        String name = GetUserInfo.getUserTrueName();
        String userImage = GetUserInfo.getUserImage();
        int gender = GetUserInfo.getGender();
        // Refreshed on every resume, so the avatar matches the current user data whenever the
        // fragment returns to the foreground.
        DisplayImgUtils.displayImageLoader(imgHead, name, userImage, gender);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used by headClick. A result of 2045 carrying a true "finish"
        // extra closes the host activity; a missing intent or extra does nothing.
        if (requestCode == 1008
                && resultCode == 2045) {
            if (data != null) {
                boolean finish = data.getBooleanExtra("finish", false);
                if (finish) {
                    context.finish();
                }
            }
        }
    }

    //click
    @OnClick(R.id.llUserHead)
    public void headClick() {
        Intent toUserInfoDetail = new Intent(context, PInfoActivity.class);
        // Started from the host activity with request 1008, the code onActivityResult checks.
        context.startActivityForResult(toUserInfoDetail,
                1008);
    }

    @OnClick(R.id.tvMyCache)
    public void downloadClick() {
        Intent toFileTransportActivity = new Intent(context, FileTransportActivity.class);
        context.startActivity(toFileTransportActivity);
    }

    @OnClick(R.id.tvChangePassword)
    public void changePswClick() {
        AcUtils.launchActivity(context, PChangePswActivity.class, null);
    }

    @OnClick(R.id.tvHelperCenter)
    public void helperCenter() {
        Intent toCrosswalk = new Intent(context, X5WebS2Activity.class);
        // Opens the help page in the same web activity as the upgrade link, with a fixed title.
        toCrosswalk.putExtra("string", "http://www.learning-platform.example");
        toCrosswalk.putExtra("string2", "帮助与反馈");
        startActivity(toCrosswalk);
    }

    @OnClick(R.id.tvAboutUs)
    public void aboutUsClick() {
        AcUtils.launchActivity(context, PAboutUsActivity.class, null);
    }

    @OnClick(R.id.tvCheckUpdate)
    public void newVersionClick() {
        VUtils.checkVersionHttp(true, context);
    }
}
