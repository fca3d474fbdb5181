/*
 * Holds the selection state of one page of students when a teacher adds students to a group: the
 * page index, a select-all flag, a refresh flag and that page's student list. Callers read and
 * change it through the accessors or the public fields directly.
 */
package homeCourse.model;

import java.util.ArrayList;

/**
 * 老师在小组中添加学生用Bean：存储每页的选中信息
 *
 */
public class CourseAddStudentPagerSelectedBean {
    public int pageIndex;  //页码
    /**
     * The constructor does not set this flag, so it stays false until setNeedRefresh is called.
     */
    public boolean needRefresh;  //true：刷新列表 false：不刷新
    public boolean selectedAll;  //是否选中全部
    public ArrayList<StudentBean> studentsInfo; //本页学生列表（包括学生选中与未选中信息）
    public CourseAddStudentPagerSelectedBean(int pageIndex, ArrayList<StudentBean> studentsInfo, boolean selectedAll) {
        this.pageIndex = pageIndex;
        this.studentsInfo = studentsInfo;
        this.selectedAll = selectedAll;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
    }

    public ArrayList<StudentBean> getStudentsInfo() {
        return studentsInfo;
    }

    public void setStudentsInfo(ArrayList<StudentBean> studentsInfo) {
        this.studentsInfo = studentsInfo;
    }
}
