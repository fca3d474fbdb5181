/*
 * Holds a student count and a list of student entries for a course. Each entry carries an id, a
 * name, a head image string, a student number and an active quantity. The fields are plain, with
 * public getters and setters.
 */
package newCourse.model;

import java.util.List;

public class CourseStudentList {

    /**
     * Set separately from stuInto; nothing here keeps it equal to stuInto.size().
     */
    public int stuCount;
    public List<StuIntoBean> stuInto;

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }

    public List<StuIntoBean> getStuInto() {
        return stuInto;
    }

    public void setStuInto(List<StuIntoBean> stuInto) {
        this.stuInto = stuInto;
    }

    /**
     * Static nested class, so entries can be created without an enclosing CourseStudentList
     * instance.
     */
    public static class StuIntoBean {

        public int stuId;
        public String stuName;
        public String stuHead;
        public String stuNumber;
        /**
         * Held as a String rather than a number, so any numeric use needs parsing first.
         */
        public String activeQuantity;

        public int getStuId() {
            return stuId;
        }

        public void setStuId(int stuId) {
            this.stuId = stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuHead() {
            return stuHead;
        }

        public void setStuHead(String stuHead) {
            this.stuHead = stuHead;
        }

        public String getStuNumber() {
            return stuNumber;
        }

        public void setStuNumber(String stuNumber) {
            this.stuNumber = stuNumber;
        }

        public String getActiveQuantity() {
            return activeQuantity;
        }

        public void setActiveQuantity(String activeQuantity) {
            this.activeQuantity = activeQuantity;
        }
    }
}
