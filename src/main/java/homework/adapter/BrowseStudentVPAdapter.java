/*
 * Builds one ViewPager page per student submission, each page inflating a layout that pairs a
 * submission viewer with a teacher comment view, both bound to the same bean. The pager calls
 * instantiateItem to create a page and destroyItem to remove it, and the inflated root view is
 * itself the page key, so isViewFromObject is an identity check. The comment listener, status,
 * comment templates and picture loader are read only when a page is created, so they must be set
 * before pages are built to reach them.
 */
package homework.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;

import homework.presenter.model.HomeworkStudentBean;
import homework.view.BrowseStudentView;
import homework.view.TeacherCommentView;

import java.util.ArrayList;

public class BrowseStudentVPAdapter extends PagerAdapter {

    public final LayoutInflater inflater;

    public ArrayList<HomeworkStudentBean> studentBeen;
    public TeacherCommentView.OnCommitComment onCommitComment;
    public int status;
    public ArrayList<String> commentTemplates;

    public LoadPictureListener loadPictureListener;

    public void setOnCommitComment(TeacherCommentView.OnCommitComment onCommitComment) {
        this.onCommitComment = onCommitComment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCommentTemplates(ArrayList<String> commentTemplates) {
        this.commentTemplates = commentTemplates;
    }

    public void setStudentBeen(ArrayList<HomeworkStudentBean> studentBeen) {
        this.studentBeen = studentBeen;
    }

    public BrowseStudentVPAdapter(Context context, ArrayList<HomeworkStudentBean> studentBeen) {
        this.studentBeen = studentBeen;
        this.inflater = LayoutInflater.from(context);
    }

    public void pictureLoader(LoadPictureListener loadPictureListener) {
        this.loadPictureListener = loadPictureListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return studentBeen == null ? 0 : studentBeen.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public HomeworkStudentBean getItem(int position) {
        // Out-of-range positions or a null list give null instead of throwing, and that null is
        // then passed to both views of the page.
        if (studentBeen != null && position >= 0 && position < studentBeen.size()) {
            return studentBeen.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.layout_browse_student, container, false);
        BrowseStudentView browseStudentView = root.findViewById(R.id.browseStudentView);
        HomeworkStudentBean item = getItem(position);

        browseStudentView.pictureLoader(loadPictureListener);
        browseStudentView.bind(item);

        TeacherCommentView teacherCommentView = root.findViewById(R.id.teacherCommentView);
        teacherCommentView.setOnCommitListener(onCommitComment);
        teacherCommentView.bind(item, status, commentTemplates);
        // Recommendation changes made in the comment view are forwarded to the viewer on the same
        // page, so the two stay in step without going through the list data.
        teacherCommentView.setRecommendListener(recommend -> {
            browseStudentView.recommend(recommend);
        });

        // The page must be attached to the container here, and destroyItem later removes the same
        // object that is returned as the key.
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }
}
