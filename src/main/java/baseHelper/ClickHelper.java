/*
 * Reports whether a call comes within one second of the previous one.
 */
package baseHelper;

public class ClickHelper {

    public static final int fastClickInterval = 1000;

    public static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFastClick = (currentClickTime - lastClickTime) < fastClickInterval;
        // The timestamp updates even on fast clicks; calls at 5000 and 5600 ms give 600 < 1000, so
        // true.
        lastClickTime = currentClickTime;
        return isFastClick;
    }

}
