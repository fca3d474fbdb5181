/*
 * One page of sign-in records: totalCount for all records and the items of this page, which may be
 * null.
 */
package homeCourse.model;

import java.util.List;

/**
 * 学生签到记录分页Bean
 */
public class StudentSignRecordsBean {
    public int totalCount;  //记录总数
    public List<StudentSignRecordBean> items;  //本页记录

    public int getTotalCount() {
        return totalCount;
    }

    public List<StudentSignRecordBean> getItems() {
        return items;
    }
}
