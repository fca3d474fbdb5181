/*
 * Lists the cached course groups so the user can pick one, and returns the tapped group to the
 * caller with result 2009 as "sCourseGroup". The group passed in as "courseGroup" is matched by
 * course id, shown with a checkbox, and scrolled to. Tapping that same row returns a null extra,
 * which clears the selection. The title and header visibility come from intent extras and default
 * to a resource string and to visible.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.shjg.uilibrary.checkBox.SmoothCheckBox;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.model.MainCourseList;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;

/**
 * @desc：选择课程内容（课程组）
 */

public class SelectCourseContentActivity extends BaseActivity {

    @BindView(R.id.tvCourseGroupCount)
    public TextView tvCourseGroupCount;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llHeader)
    public View vHeader;
    /**
     * Index of the row matching the incoming group; -1 means none. It is set only in onCreate and
     * never changes on clicks.
     */
    public int selectedIndex = -1;
    public CourseInfoCache courseGroup;
    public boolean needHeader;//是否需要展示头部提示
    public String title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_course_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏
        StatusBarHelper.setStatusTextColor(true, context);

        ///获取传递的参数
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // The header hint shows unless the caller passes false.
            needHeader = intent.getBooleanExtra("needHeader", true);
            Serializable sCourseGroup = intent.getSerializableExtra("courseGroup");
            if (sCourseGroup != null) {
                courseGroup = (CourseInfoCache) sCourseGroup;
            }
        }

        //①titleBar
        String actionTitle = AcUtils.getResString(context, R.string.import_course_content);
        // A null title falls back to the import-course-content resource string.
        if (title != null) {
            actionTitle = title;
        }
        ToolbarHelper.initWithNormalBack(context, actionTitle);

        //②initComponents
        if (needHeader) {
            vHeader.setVisibility(View.VISIBLE);
        } else {
            vHeader.setVisibility(View.GONE);
        }

        //③获取课程组数据并显示 CacheHelper.getCourseGroupCache()
        List<CourseInfoCache> courseGroupCaches = new ArrayList<>();
        MainCourseList courseGroupCache = CacheHelper.getCourseGroupCache();
        // If the cache or its model is null, the list stays empty and the count label is left
        // unchanged.
        if (courseGroupCache != null) {
            if (courseGroupCache.getModel() != null) {
                courseGroupCaches = courseGroupCache.getModel();
                // The label is the resource prefix followed by the list size, e.g. the prefix then
                // 3 for three groups.
                tvCourseGroupCount.setText(String.format("%s%s",
                        context.getResources().getString(R.string.have_course_group_count), courseGroupCaches.size()));
            }
        }

        //判断默认选中
        for (int i = 0; i < courseGroupCaches.size(); i++) {
            CourseInfoCache courseGroup1 = courseGroupCaches.get(i);
            // The loop stops at the first group whose course id matches.
            if (courseGroup != null && courseGroup.getCourseId().equals(courseGroup1.getCourseId())) {
                selectedIndex = i;
                break;
            }
        }

        //④initListeners
        BaseRecyclerAdapter<CourseInfoCache> baseRecyclerAdapter = new BaseRecyclerAdapter<CourseInfoCache>(courseGroupCaches, R.layout.item_create_course_group_select) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, CourseInfoCache model, int position) {
                ImageView draweeView = holder.imageView(R.id.draweeViewCover);//封面
                View checkButton = holder.view(R.id.checkButton);
                // The checkbox is disabled, so taps on a row reach the item click listener.
                checkButton.setEnabled(false);
                holder.text(R.id.tvName, CheckIsNull.checkString(model.getCourseName()));//名称
                DisplayImgUtils.loadCourseCover(SelectCourseContentActivity.this, draweeView, model.getCourseImg());
                SmoothCheckBox smoothCheckBox = (SmoothCheckBox) holder.view(R.id.checkButton);
                // Rows are recycled, so the else branch is needed to hide a checkbox left visible
                // from an earlier binding.
                if (selectedIndex == position) {//选中
                    smoothCheckBox.setChecked(true, false);
                    smoothCheckBox.setVisibility(View.VISIBLE);
                } else {
                    smoothCheckBox.setVisibility(View.GONE);
                }
            }
        };
        //处理item点击
        baseRecyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
            CourseInfoCache item = baseRecyclerAdapter.getItem(position);
            //传输数据
            Intent intent1 = new Intent();
            // Tapping the already selected row sends null, telling the caller to drop its
            // selection.
            if (selectedIndex == position) {
                item = null;
            }
            intent1.putExtra("sCourseGroup", item);
            setResult(2009, intent1);
            finish();
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, baseRecyclerAdapter);
        //滚动到指定位置
        if (selectedIndex >= 0 && selectedIndex < courseGroupCaches.size()) {
            recyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    /**
     * ClickListener: 如何添加课程内容
     *
     * @param view
     */
    @OnClick(R.id.tvHowToAddResource)
    public void howToAddResourceClick(View view) {

    }
}
