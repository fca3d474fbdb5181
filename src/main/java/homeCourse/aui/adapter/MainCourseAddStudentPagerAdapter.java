/*
 * Shows students to add to a course on a ViewPager, one page per entry of pageDataMap, with
 * per-page multiple selection. The constructor builds a selection bean for each page, preselects
 * students whose ids were passed in, and gathers every selected student into selectedPool, which
 * the host activity gets through OnSelectedChangedListener. Selection changes come from three
 * places: item clicks (onStudentItemClick), the select-all button on each page, and the activity's
 * top list through OnTopItemChangeListener. When a change comes from the top list, the affected
 * pages are flagged needRefresh, and getItemPosition then makes ViewPager rebuild only those
 * pages. getSelectedStudents and getSelectedStudentIds read the final selection from the pool.
 */
package homeCourse.aui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import base.BaseActivity;

import com.jg.cloudapp.R;

import homeCourse.aui.activity.CourseAddStudentActivity;
import homeCourse.model.CourseAddStudentPagerSelectedBean;
import homeCourse.model.StudentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import quavaNor.model.StudentIntoModelListBean;

import albeRia.aui.util.RecyclerViewHelper;

import ui.course.listener.CourseAddStudentItemClickListener;

import utils.AcUtils;

public class MainCourseAddStudentPagerAdapter extends PagerAdapter {


    /**
     * The constructor casts the given activity to this type, so any other BaseActivity throws
     * ClassCastException.
     */
    public CourseAddStudentActivity activity;
    /**
     * 存放所有页面总的数据
     *
     */
    public HashMap<Integer, StudentIntoModelListBean> pageDataMap;

    public OnSelectedChangedListener selectedChangedListener;
    public String selectedStudentsText;
    /**
     * 被选中的学生
     */
    public ArrayList<StudentBean> selectedPool;
    /**
     * 每页被选中的数据
     */
    public HashMap<Integer, CourseAddStudentPagerSelectedBean> pageSelectionMap;
    public LayoutInflater inflater;

    public MainCourseAddStudentPagerAdapter(BaseActivity activity, HashMap<Integer, StudentIntoModelListBean> pageDataMap,
                                            ArrayList<Integer> studentId, OnSelectedChangedListener listener) {
        this.activity = (CourseAddStudentActivity) activity;
        this.pageDataMap = pageDataMap;
        this.selectedChangedListener = listener;

        // Pool of every selected student across all pages; beans are the same objects held in the
        // page lists, and removal relies on their equals.
        this.selectedPool = new ArrayList<>();
        pageSelectionMap = new HashMap<>();

        // Every key of pageDataMap gets a selection bean, so pageSelectionMap has an entry for
        // each page that instantiateItem can ask for.
        Iterator<Map.Entry<Integer, StudentIntoModelListBean>> iterator = pageDataMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Integer, StudentIntoModelListBean> entry = iterator.next();
            Integer key = entry.getKey();
            StudentIntoModelListBean value = entry.getValue();
            CourseAddStudentPagerSelectedBean studentBean = new CourseAddStudentPagerSelectedBean(key, new ArrayList<StudentBean>(), false);
            ArrayList<StudentBean> selectedStudents = studentBean.getStudentsInfo();

            List<StudentBean> students = value.getStudent();
            if (studentId != null && students != null) {
                for (int i = 0; i < students.size(); i++) {
                    StudentBean teaBean = students.get(i);
                    String teacherId = String.valueOf(teaBean.getStuId());
                    // Each student's id is boxed and compared against the passed ids; only
                    // students not already flagged selected are preselected and added to the pool.
                    if (studentId.contains(Integer.valueOf(teacherId))) {
                        if (!teaBean.isSelected() && !selectedStudents.contains(teaBean)) {
                            teaBean.setSelected(true);
                            selectedStudents.add(teaBean);
                            selectedPool.add(teaBean);
                        }
                    }
                }
                // The page starts as select-all when every student on it was preselected, for
                // example 4 of 4; a page with an empty student list also matches, since 0 equals
                // 0.
                if (selectedStudents.size() == students.size()) {
                    studentBean.setSelectedAll(true);
                }
            }
            pageSelectionMap.put(key, studentBean);
        }
        // Reports the initial preselection once, even when it is empty.
        if (listener != null) {
            listener.onChanged(selectedPool);
        }
        inflater = LayoutInflater.from(activity);
        this.activity.setOnTopItemChangeListener(new CourseAddStudentActivity.OnTopItemChangeListener() {
            /**
             * 从头部删除某个数据时，从选中池和各页的选中数据中移除
             * @param studentBean 需要删除的数据
             */
            @Override
            public void delete(StudentBean studentBean) {
                //删除头部数据
                selectedPool.remove(studentBean);
                // The student is removed from every page whose selection list contains it, not
                // only the first.
                Iterator<Map.Entry<Integer, CourseAddStudentPagerSelectedBean>> iterator = pageSelectionMap.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<Integer, CourseAddStudentPagerSelectedBean> entry = iterator.next();
                    CourseAddStudentPagerSelectedBean value = entry.getValue();
                    if (value != null && value.getStudentsInfo() != null) {
                        ArrayList<StudentBean> pageItems = value.getStudentsInfo();
                        if (pageItems.contains(studentBean)) {
                            //先从当前page中移除，然后修改已选 和全选 两个item
                            studentBean.setSelected(false);
                            pageItems.remove(studentBean);
                            //被修改的页面都应该更新，设置一个标志，下次更新完成
                            value.setNeedRefresh(true);
                            value.setSelectedAll(false);
                        }

                    }

                }
                // Only pages flagged above are rebuilt, because getItemPosition returns
                // POSITION_NONE just for flagged pages.
                notifyDataSetChanged();
            }

            /**
             * 从原始页面的数据加入到头部，头部加入之后，原页面应该修改数据并且更新显示
             * @param studentBean
             */
            @Override
            public void add(StudentBean studentBean) {
                //加入头部数据
                Iterator<Map.Entry<Integer, StudentIntoModelListBean>> iterator = pageDataMap.entrySet().iterator();
                // Matches are by student id, so the page's own bean is selected even if the passed
                // bean is a different object.
                while(iterator.hasNext()) {
                    Map.Entry<Integer, StudentIntoModelListBean> entry = iterator.next();
                    Integer index = entry.getKey();
                    StudentIntoModelListBean value = entry.getValue();
                    List<StudentBean> students = value.getStudent();
                    for (int i = 0; students != null && i < students.size(); i++) {
                        StudentBean studentBean1 = students.get(i);
                        if (studentBean1.getStuId() == studentBean.getStuId()) {
                            CourseAddStudentPagerSelectedBean selectedBean = pageSelectionMap.get(index);
                            ArrayList<StudentBean> selPageItems = selectedBean.getStudentsInfo();
                            // This check is against the page's own bean, so a student already
                            // selected on this page is not added again.
                            if (!selPageItems.contains(studentBean1)) {
                                studentBean1.setSelected(true);
                                selPageItems.add(studentBean1);
                                selectedPool.add(studentBean1);
                                selectedBean.setNeedRefresh(true);
                                // Adding the last unselected student of a page, for example the
                                // 5th of 5, turns on select-all for that page.
                                if (selPageItems.size() == students.size()) {
                                    selectedBean.setSelectedAll(true);
                                }

                                if (listener != null) {
                                    listener.onChanged(selectedPool);
                                }
                            }
                            // Stops scanning this page after the first id match; other pages are
                            // still searched, so a student listed on several pages is selected on
                            // each page where it was not yet selected.
                            break;
                        }

                    }

                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 选中数据变化时的回调
     */
    public interface OnSelectedChangedListener{
        void onChanged(ArrayList<StudentBean> selectedPool);
    }

    @Override
    public int getCount() {
        // The page count is the map size, and instantiateItem looks pages up by position, so the
        // keys are expected to be 0 to size minus 1.
        return pageDataMap == null ? 0 : pageDataMap.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == null) {
            return POSITION_UNCHANGED;
        }
        // Full pages carry their position as an Integer tag; empty pages carry no tag, so their
        // lookup gives null and they are never rebuilt this way.
        View view = (View) object;
        Integer tag = (Integer) view.getTag();
        CourseAddStudentPagerSelectedBean s = pageSelectionMap.get(tag);
        if (s != null  && s.isNeedRefresh()) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //获取页面的基础数据，包括选中情况
        StudentIntoModelListBean studentBean = pageDataMap.get(position);
        // Clearing the flag as the page is rebuilt means a later notifyDataSetChanged leaves it
        // alone until something flags it again.
        CourseAddStudentPagerSelectedBean pageSelectionBean = pageSelectionMap.get(position);
        pageSelectionBean.setNeedRefresh(false);
        // A page with no student data gets an empty layout and no click handling.
        if (studentBean == null || studentBean.getStudent() == null || studentBean.getStudent().size() == 0) {
            View emptyView = inflater.inflate(R.layout.layout_course_add_student_page_empty, container, false);
            container.addView(emptyView);
            return emptyView;
        }

        View pageView = inflater.inflate(R.layout.layout_course_add_student_page, container, false);

        RecyclerView recyclerView = (RecyclerView) pageView.findViewById(R.id.recyclerView);
        final TextView tvAddTotalCount = (TextView) pageView.findViewById(R.id.tvAddTotalCount);
        //全选
        final TextView tvSelectAll = (TextView) pageView.findViewById(R.id.tvSelectAll);

        final List<StudentBean> dataList = studentBean.getStudent();
        ArrayList<StudentBean> selectedData = pageSelectionBean.getStudentsInfo();

        // Select-all is re-derived when the page is built, so a page whose students were all
        // selected one by one or from the top list shows the cancel text.
        if (selectedData.size() == dataList.size()) {
            pageSelectionBean.setSelectedAll(true);
        }

        final CourseAddStudentAdapter studentAdapter = new CourseAddStudentAdapter(dataList, R.layout.layout_course_add_student_page_item);

        // The click listener gets this adapter and the page's state and is expected to call
        // onStudentItemClick.
        studentAdapter.setOnItemClickListener(new CourseAddStudentItemClickListener(this, pageSelectionBean, studentAdapter, dataList, tvSelectAll));

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the whole page: if select-all is on, every student on the page is
                // deselected and removed from the pool; otherwise every student is selected and
                // only those not yet in the page list are added to the pool.
                ArrayList<StudentBean> studentInfo = pageSelectionBean.getStudentsInfo();
                //更新每项数据的Bean状态
                if (pageSelectionBean.isSelectedAll()) {
                    studentInfo.clear();
                    for (StudentBean studentBean : dataList) {
                        studentBean.setAlpha(false);
                        studentBean.setSelected(false);
                        selectedPool.remove(studentBean);
                    }
                    pageSelectionBean.setSelectedAll(false);
                } else {
                    for (StudentBean studentBean1 : dataList) {
                        studentBean1.setSelected(true);
                        if (!studentInfo.contains(studentBean1)) {
                            studentInfo.add(studentBean1);
                            selectedPool.add(studentBean1);
                        }
                    }
                    pageSelectionBean.setSelectedAll(true);
                }
                //更新全选文本显示
                updateSelectAllState(pageSelectionBean, tvSelectAll);
                studentAdapter.notifyDataSetChanged();
                if (selectedChangedListener != null) {
                    selectedChangedListener.onChanged(selectedPool);
                }
            }
        });

        //更新全选按钮文本

        updateSelectAllState(pageSelectionBean, tvSelectAll);

        // Shows the page's student count, for example "12人" for twelve students.
        tvAddTotalCount.setText(String.format("%s人", dataList.size()));

        //初始化RecyclerView控件
        RecyclerViewHelper.initRecyclerViewWithOutDivider(activity, recyclerView, studentAdapter);
        // This tag is the key getItemPosition uses to find the page's selection bean.
        pageView.setTag(position);
        container.addView(pageView);
        return pageView;
    }

    /**
     * Toggles one student: an unselected student not in the page list is added to it and to the
     * pool; a selected student in the list is removed from both, and select-all turns off. A
     * student whose flag and list membership disagree is left unchanged, but the row and listeners
     * are still refreshed.
     */
    public void onStudentItemClick(CourseAddStudentPagerSelectedBean pageSelectionBean, CourseAddStudentAdapter studentAdapter, List<StudentBean> dataList, TextView tvSelectAll, AdapterView<?> parent, View view, int position, long id) {
        ArrayList<StudentBean> selectedData = pageSelectionBean.getStudentsInfo();
        StudentBean itemBean = studentAdapter.getItem(position);
        //添加进数据列表
        if (!itemBean.isSelected() && !selectedData.contains(itemBean)) {
            itemBean.setSelected(true);
            selectedData.add(itemBean);

            //Adapter选中数据池中添加选中的数据
            selectedPool.add(itemBean);

            // Select-all turns on when this click completes the page, for example the 3rd of 3
            // students.
            if (selectedData.size() == dataList.size()) {
                pageSelectionBean.setSelectedAll(true);
            }
        } else if (itemBean.isSelected() && selectedData.contains(itemBean)){
            itemBean.setAlpha(false);
            itemBean.setSelected(false);
            selectedData.remove(itemBean);

            //Adapter选中数据池中移除取消选中的数据
            selectedPool.remove(itemBean);
            pageSelectionBean.setSelectedAll(false);
        }
        // The button text is updated after either branch, so it matches the page's select-all
        // flag.
        updateSelectAllState(pageSelectionBean, tvSelectAll);
        //通知刷新指定Item
        studentAdapter.refreshItemData(position);
        //更新父Activity选中的数据
        if (selectedChangedListener != null) {
            selectedChangedListener.onChanged(selectedPool);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Joins the pooled ids with commas in pool order, for example ids 5 and 9 give "5,9," which is
     * trimmed to "5,9". An empty pool gives no trailing comma, so the result is null.
     */
    public String getSelectedStudents() {
        selectedStudentsText = null;
        StringBuilder builder = new StringBuilder();
        final String split = ",";
        for (int i = 0; i < selectedPool.size(); i++) {
            StudentBean teacherBean = selectedPool.get(i);
            builder.append(teacherBean.getStuId());
            builder.append(split);
        }
        String teachers = builder.toString();
        if (teachers.endsWith(split)) {
            selectedStudentsText = teachers.substring(0, teachers.length() - 1);
        }
        return selectedStudentsText;
    }

    /**
     * Same pool order as getSelectedStudents, but as a list of boxed ids; an empty pool gives an
     * empty list.
     */
    public ArrayList<Integer> getSelectedStudentIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < selectedPool.size(); i++) {
            StudentBean teacherBean = selectedPool.get(i);
            ids.add(Integer.valueOf(teacherBean.getStuId()));
        }
        return ids;
    }

    public ArrayList<StudentBean> getSelectedPool() {
        return selectedPool;
    }

    /**
     * 更新全选，
     * @param selectionAllState 当前页面全选中的状态
     * @param tvSelectAll 当前全选按钮view
     */
    private void updateSelectAllState(CourseAddStudentPagerSelectedBean selectionAllState, TextView tvSelectAll) {
        // The button's tag records the state it shows, and a null selection bean is treated as not
        // selecting all.
        boolean select = false;
        if (selectionAllState != null && selectionAllState.isSelectedAll()) {
            select = true;
        }
        tvSelectAll.setTag(select);
        tvSelectAll.setText(select ? AcUtils.getResString(activity, R.string.cancel_selected_all) :  AcUtils.getResString(activity, R.string.selected_all));

    }
}
