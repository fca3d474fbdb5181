/*
 * A title bar for Android screens that inflates a fixed layout into itself and fills it from XML
 * attributes. The constructor reads the attributes into public fields, and initViews copies them
 * onto the child views it looks up. After construction, the setters change text, images,
 * visibility and click listeners on those cached child views. The label and image fields are
 * updated by some setters, so they track the latest value given to the view. A back image, when
 * enabled, calls onBackPressed on the hosting Activity.
 */
package views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;

public class BraceTitle extends RelativeLayout {

    /**
     * 标题栏根布局
     */
    public RelativeLayout titleRoot;

    /**
     * 返回按钮的名称
     */
    public TextView backImgName;
    /**
     * 左侧文字按钮（如果有返回文字操作时使用）
     */
    public TextView leftText;
    /**
     * 右侧文字按钮（如果有更多文字操作时使用）
     */
    public TextView moreText;
    /**
     * 右侧第二个文字按钮
     */
    public TextView moreSecondText;
    /**
     * 标题栏名称
     */
    public TextView titleName;
    /**
     * 标题栏编辑按钮
     */
    public TextView editText;
    /**
     * 标题栏保存按钮
     */
    public TextView saveText;
    /**
     * 标题栏右边文字
     */
    public TextView otherText;
    /**
     * 标题栏标题文字
     */
    public String title;
    /**
     * 标题栏编辑文字
     */
    public String editLabel;
    /**
     * 标题栏保存文字
     */
    public String saveLabel;
    /**
     * 标题栏另一个文字按钮
     */
    public String otherLabel;
    /**
     * 返回
     */
    public ImageView backImg;
    /**
     * 更多
     */
    public ImageView moreImg;
    /**
     * Read from XML. It decides whether the back image is visible and clickable, and it also gates
     * setBackClickListener.
     */
    public boolean showBack;

    /**
     * Kept from the constructor so that setTitleText with a resource id can resolve the string
     * into the title field.
     */
    public Context context;
    /**
     * Zero means no image was given, so initViews keeps the image the layout already has;
     * setBackImg overwrites this value.
     */
    public int backImgRes;
    public int moreImgRes;

    /**
     * The layout must be inflated into this view before initViews runs, because every findViewById
     * call there looks among the children that inflate attaches to this view.
     */
    public BraceTitle(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        // init view
        LayoutInflater.from(context).inflate(R.layout.all_default_title_layout, this);
        // get attrs
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BraceTitle, 0, 0);
        try {
            // The numeric indices are positions in the R.styleable.BraceTitle array, not attribute
            // ids; reordering that styleable would change which attribute each read returns.
            showBack = ta.getBoolean(1, false);
            backImgRes = ta.getResourceId(0, 0);
            // getString gives null when the attribute is absent, so each label field may be null
            // here.
            title = ta.getString(6);
            editLabel = ta.getString(2);
            saveLabel = ta.getString(5);
            otherLabel = ta.getString(4);
            moreImgRes = ta.getResourceId(3, 0);
            // Called only after all attribute fields are filled, since it reads them to set up the
            // child views.
            initViews();
        } finally {
            // Sits in finally so the TypedArray is returned even if initViews throws.
            ta.recycle();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        titleRoot = (RelativeLayout) findViewById(R.id.title_root);
        backImgName = (TextView) findViewById(R.id.all_default_title_back_img_name);
        leftText = (TextView) findViewById(R.id.all_default_left_txt);
        moreText = (TextView) findViewById(R.id.all_default_more_txt);
        moreSecondText = (TextView) findViewById(R.id.all_default_right_second_txt);
        titleName = (TextView) findViewById(R.id.all_default_title_name);
        // The title is always set from the attribute, even when it is missing.
        titleName.setText(CheckIsNull.checkString(title));
        editText = (TextView) findViewById(R.id.all_default_more_edit);
        // An empty or null edit label leaves whatever text the layout defines; the save label
        // below follows the same rule.
        if(!TextUtils.isEmpty(editLabel)){
            editText.setText(editLabel);
        }
        saveText = (TextView) findViewById(R.id.all_default_more_save);
        if(!TextUtils.isEmpty(saveLabel)){
            saveText.setText(saveLabel);
        }
        otherText = (TextView) findViewById(R.id.all_default_more_other);
        otherText.setText(CheckIsNull.checkString(otherLabel));
        // The other button is forced visible only when it has a label; without one it keeps the
        // layout's visibility.
        if(!TextUtils.isEmpty(otherLabel)) {
            otherText.setVisibility(VISIBLE);
        }
        backImg = (ImageView) findViewById(R.id.all_default_back_img);
        if(backImgRes != 0) {
            backImg.setImageDrawable(getContext().getResources().getDrawable(backImgRes));
        }
        // INVISIBLE rather than GONE keeps the back image's space in the layout even when it is
        // hidden.
        backImg.setVisibility(showBack ? VISIBLE : INVISIBLE);
        if(showBack){
            // The default back action casts the view's context, so with showBack set this view
            // must be hosted directly by an Activity for the click to work.
            backImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
        moreImg = (ImageView) findViewById(R.id.all_default_more_img);
        // The more image is shown only when an image resource was given; otherwise the layout's
        // own state is kept.
        if(moreImgRes != 0) {
            moreImg.setImageDrawable(getContext().getResources().getDrawable(moreImgRes));
            moreImg.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取状态栏视图
     */
    public View getStatusView(){
        // Looked up on every call instead of being cached in a field.
        View status_view = findViewById(R.id.all_default_status_view);
        return status_view;
    }

    /**
     * 当作后退键使用
     */
    public void setAsBack(String name){
        // Shows the text next to the back image; it does not add any click handling.
        backImgName.setVisibility(VISIBLE);
        backImgName.setText(CheckIsNull.checkString(name));
    }

    /**
     * 设置整个标题栏顶部背景颜色
     */
    public void setTitleRootColor(int color){
        titleRoot.setBackgroundColor(color);
    }

    /**
     * 设置返回的文字按钮
     */
    public void setBackText(Context context, String backText, @DrawableRes int resId){
        // The String overloads pass the text through CheckIsNull.checkString, while the
        // resource-id overloads hand the id straight to setText. Both make the button visible and
        // put an icon above the text.
        leftText.setText(CheckIsNull.checkString(backText));
        leftText.setVisibility(VISIBLE);
        setTextTopIcon(context, leftText, resId);
    }

    /**
     * 设置返回的文字按钮
     */
    public void setBackText(Context context, @StringRes int backText, @DrawableRes int resId){
        leftText.setText(backText);
        leftText.setVisibility(VISIBLE);
        setTextTopIcon(context, leftText, resId);
    }

    /**
     * 设置更多的文字按钮
     */
    public void setMoreText(Context context, String moreText, @DrawableRes int resId){
        this.moreText.setText(CheckIsNull.checkString(moreText));
        this.moreText.setVisibility(VISIBLE);
        setTextTopIcon(context, this.moreText, resId);
    }

    /**
     * 设置更多的文字按钮
     */
    public void setMoreText(Context context, @StringRes int moreText, @DrawableRes int resId){
        this.moreText.setText(moreText);
        this.moreText.setVisibility(VISIBLE);
        setTextTopIcon(context, this.moreText, resId);
    }

    /**
     * 设置第二个更多的文字按钮
     */
    public void setMoreSecondText(Context context, String moreText, @DrawableRes int resId){
        this.moreSecondText.setText(CheckIsNull.checkString(moreText));
        this.moreSecondText.setVisibility(VISIBLE);
        setTextTopIcon(context, this.moreSecondText, resId);
    }

    /**
     * 设置第二个更多的文字按钮
     */
    public void setMoreSecondText(Context context, @StringRes int moreText, @DrawableRes int resId){
        this.moreSecondText.setText(moreText);
        this.moreSecondText.setVisibility(VISIBLE);
        setTextTopIcon(context, this.moreSecondText, resId);
    }

    /**
     * 设置标题栏名称
     */
    public void setTitleText(String titleText){
        title = titleText;
        titleName.setText(CheckIsNull.checkString(titleText));
    }

    /**
     * 设置标题栏名称
     */
    public void setTitleText(@StringRes int titleText) {
        // The resource is resolved into the title field so that it matches what the TextView
        // displays.
        title = AcUtils.getResString(context, titleText);
        titleName.setText(titleText);
    }

    /**
     * 设置是否显示编辑
     */
    public void setShowEdit(boolean isShow){
        if(isShow){
            editText.setVisibility(VISIBLE);
        }else{
            editText.setVisibility(GONE);
        }
    }

    /**
     * 设置是否显示保存
     */
    public void setShowSave(boolean isShow){
        if(isShow){
            saveText.setVisibility(VISIBLE);
        }else{
            saveText.setVisibility(GONE);
        }
    }

    /**
     * 设置otherText
     */
    public void setOtherText(String otherText){
        // Unlike initViews, this always makes the button visible, even for an empty string.
        otherLabel = otherText;
        this.otherText.setText(CheckIsNull.checkString(otherText));
        this.otherText.setVisibility(VISIBLE);
    }

    /**
     * 设置返回按钮图片
     */
    public void setBackImg(@DrawableRes int img){
        backImgRes = img;
        // The image is made visible no matter what showBack is, but no click listener is attached
        // here.
        backImg.setImageDrawable(getContext().getResources().getDrawable(backImgRes));
        backImg.setVisibility(VISIBLE);
    }

    /**
     * 设置更多按钮图片
     */
    public void setMoreImg(@DrawableRes int img){
        moreImgRes = img;
        moreImg.setImageDrawable(getContext().getResources().getDrawable(moreImgRes));
        moreImg.setVisibility(VISIBLE);
    }

    /**
     * 设置返回按钮的点击监听
     */
    public void setBackClickListener(OnClickListener listener){
        // When showBack was false in XML, the listener is dropped and the back image stays as it
        // was.
        if(!showBack) return;
        backImg.setVisibility(VISIBLE);
        backImg.setOnClickListener(listener);
    }

    /**
     * 设置编辑按钮的点击监听
     */
    public void setEditClickListener(OnClickListener listener){
        // These listener setters only replace the listener; they do not change whether the button
        // is visible.
        editText.setOnClickListener(listener);
    }

    /**
     * 设置保存按钮的点击监听
     */
    public void setSaveClickListener(OnClickListener listener){
        saveText.setOnClickListener(listener);
    }

    /**
     * 设置另一个文字按钮的点击监听
     */
    public void setOtherClickListener(OnClickListener listener){
        otherText.setOnClickListener(listener);
    }

    /**
     * 设置更多图片按钮的点击监听
     */
    public void setMoreClickListener(OnClickListener listener){
        moreImg.setOnClickListener(listener);
    }

    /**
     * 设置左边文字按钮的点击监听
     */
    public void setBackTextClickListener(OnClickListener listener){
        leftText.setOnClickListener(listener);
    }

    /**
     * 设置右边文字按钮的点击监听
     */
    public void setMoreTextClickListener(OnClickListener listener){
        moreText.setOnClickListener(listener);
    }

    /**
     * 设置右边第二个文字按钮的点击监听
     */
    public void setMoreSecondTextClickListener(OnClickListener listener){
        moreSecondText.setOnClickListener(listener);
    }

    /**
     * 设置更多文字按钮是否显示
     */
    public void setMoreVisibility(boolean show){
        if(show){
            moreText.setVisibility(VISIBLE);
        }else{
            moreText.setVisibility(GONE);
        }
    }

    /**
     * 在文字上方显示20dp大小的图标
     */
    private void setTextTopIcon(Context context, TextView textView, @DrawableRes int resId) {
        // With a null context nothing happens, and the text view keeps any drawables it already
        // had.
        if(context != null) {
            // The drawable is loaded through this view's resources; the passed context is used
            // only for the dp conversion.
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables draws at the bounds already set, so they must be given first;
            // here both sides are 20dp converted by DisplayUtils.dp2px.
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 20), DisplayUtils.dp2px(context, 20));
            // Only the top slot is set, so any left, right or bottom drawables on the view are
            // cleared.
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

}
