/*
 * Shared holder for a course name and an end flag, reached through a lazily created instance; the
 * fields start as null and false.
 */
package other.singleton;

public class CourseInfoSingleton {
    public static CourseInfoSingleton instance;
    public String courseName;
    public boolean isEnd;

    public static CourseInfoSingleton getInstance() {
        if (instance == null) {
            synchronized (CourseInfoSingleton.class) {
                if (instance == null)
                    instance = new CourseInfoSingleton();
            }
        }
        return instance;
    }

    /**
     * Discarding the instance resets both values for later getInstance callers, since a fresh
     * object is built; references already held keep the old values.
     */
    public void resetInstance() {
        instance = null;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
