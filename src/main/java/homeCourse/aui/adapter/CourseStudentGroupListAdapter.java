package homeCourse.aui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.adapter.SimpleBaseAdapter;

import baseHelper.ui.ChapterImageHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.imageView.CompositionAvatarView;

import homeCourse.model.StudentBean;
import homeCourse.model.StudentGroupBean;

import java.util.List;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

/**
 * List adapter for student groups that shows, for each group, a composite avatar built from up to
 * five members, the group title and a joined-count label. getView inflates the row once, caches
 * its views in a GroupViewHolder stored in the view's tag, and refills them on every call, so
 * recycled rows must be cleared first.
 */
public class CourseStudentGroupListAdapter extends SimpleBaseAdapter<StudentGroupBean> {

    public CourseStudentGroupListAdapter(Context context, List<StudentGroupBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On reuse, the holder is taken back from the tag set when the row was first inflated.
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_course_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.avatarView = (CompositionAvatarView) convertView.findViewById(R.id.compositionView);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.countText = (TextView) convertView.findViewById(R.id.tvStudentCount);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        StudentGroupBean data = getItem(position);
        if (data != null) {
            // 头像
            List<StudentBean> students = data.getStudents();
            // A recycled row still holds the previous group's avatars, so they are cleared before
            // new ones are added.
            holder.avatarView.clearDrawable();
            if (students != null && students.size() > 0) {
                // 取出不超过5个item绘制
                int end = Math.min(students.size(), 5);
                for (int i = 0; i < end; i++) {
                    StudentBean studentBean = students.get(i);
                    // 优先利用网络图，否则利用本地合成图
                    Drawable drawable = DisplayImgUtils.getImageDrawable(studentBean.getStuHead());
                    // A locally generated image from the student's name and gender serves as the
                    // fallback when no network image is available.
                    Drawable cacheDrawable = ChapterImageHelper.createChapterBitmap(context, studentBean.getStuName(), studentBean.getGender());
                    if (drawable == null) {
                        drawable = cacheDrawable;
                    }
                    holder.avatarView.addDrawable(drawable);
                }
            } else {
                // A group with no students still gets one generated placeholder, built from an
                // empty name and gender 0.
                Drawable drawable = ChapterImageHelper.createChapterBitmap(context, "", 0);
                holder.avatarView.addDrawable(drawable);
            }
            // 标题
            holder.nameText.setText(CheckIsNull.checkString(data.getTitle()));
            // 已加入x人
            holder.countText.setText(String.format("已加入%s人", students == null ? 0 : students.size()));
        }
        // When getItem returns null the row is returned without rebinding, so it keeps whatever a
        // recycled view last showed.
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class GroupViewHolder {
        public CompositionAvatarView avatarView;
        public TextView nameText;
        public TextView countText;
    }
}
