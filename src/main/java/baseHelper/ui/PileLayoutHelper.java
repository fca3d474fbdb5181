/*
 * Fills a PileLayout with circular header views for at most the first four students of a list.
 * Earlier children are removed first, so repeated calls replace the headers rather than adding
 * more.
 */
package baseHelper.ui;

import android.view.LayoutInflater;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.userHeadersLayout.PileLayout;

import homeCourse.model.StudentBean;

import java.util.ArrayList;

import utils.DisplayImgUtils;

import views.round.CircleImageView;

/**
 * 头像显示
 */

public class PileLayoutHelper {
    public static void bindCourseStudentHeaders(PileLayout studentPileLayout, ArrayList<StudentBean> studentArrayList) {
        // Caps the count at four: a list of 2 shows 2, a list of 10 shows 4. A null list throws
        // here.
        int displayStudentCount = Math.min(studentArrayList.size(), 4);

        studentPileLayout.removeAllViews();
        for (int i = 0; i < displayStudentCount; i++) {
            StudentBean mStudentBean = studentArrayList.get(i);
            // Inflated without attaching to the parent, so it is added explicitly after the image
            // is bound.
            CircleImageView circleImageView = (CircleImageView) LayoutInflater.from(studentPileLayout.getContext())
                    .inflate(R.layout.item_students_header_circle_image, studentPileLayout, false);
            //显示学生头像
            DisplayImgUtils.displayImageLoader(circleImageView,mStudentBean.getStuName(),mStudentBean.getStuHead(),mStudentBean.getGender());
            studentPileLayout.addView(circleImageView);
        }
    }
}
