/*
 * Debounces clicks with one shared timestamp. A call made within the interval since the last
 * accepted call returns true. Otherwise the call records the current time and returns false. The
 * default and pay variants share that timestamp.
 */
package app.advert.util;

/**
 *  防抖
 */
public class FastClickGuard {
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        return isFastClick(800);
    }

    public synchronized static boolean isFastClickForPay() {
        return isFastClick(2500);
    }

    public synchronized static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        // Rejected calls leave the timestamp alone: at an 800 ms interval, clicks at 0, 500 and
        // 900 ms give false, true and false.
        if (time - lastClickTime < interval) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
