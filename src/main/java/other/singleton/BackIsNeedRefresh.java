/*
 * Process-wide boolean flag, false until set, shared through a lazily created instance that
 * resetInstance can discard.
 */
package other.singleton;

public class BackIsNeedRefresh {
    public static BackIsNeedRefresh instance;
    public boolean need = false;

    public static BackIsNeedRefresh getInstance() {
        if (instance == null) {
            synchronized (BackIsNeedRefresh.class) {
                if (instance == null)
                    instance = new BackIsNeedRefresh();
            }
        }
        return instance;
    }

    /**
     * Drops the shared reference, so the next getInstance builds a new object with need false;
     * references already held still see the old object.
     */
    public void resetInstance() {
        instance = null;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }
}
