/*
 * Process-wide refresh flag, false at construction, shared through a lazily created instance.
 */
package other.singleton;

public class CourseWareRefreshSingleton {
    public static CourseWareRefreshSingleton instance;
    public boolean refresh;

    public static CourseWareRefreshSingleton getInstance() {
        if (instance == null) {
            synchronized (CourseWareRefreshSingleton.class) {
                if (instance == null)
                    instance = new CourseWareRefreshSingleton();
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so an object made directly with new is separate from the one
     * getInstance returns.
     */
    public CourseWareRefreshSingleton() {
        refresh = false;
    }

    /**
     * After a reset, getInstance creates a new instance whose flag is false again.
     */
    public void resetInstance() {
        instance = null;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
