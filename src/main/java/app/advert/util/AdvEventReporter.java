/*
 * Sends ad analytics events and error reports through MobclickAgent, always with the application
 * context. The generic event senders drop an event whose ID, parameters or description is empty.
 * The show and click senders report under fixed event IDs with the event type's name. The error
 * reporters print any Exception the SDK throws instead of passing it on.
 */
package app.advert.util;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AdvEventReporter {

    public static void sentCustomEvent(String eventID, Map<String, Object> eventParams) {
        // ObjectUtils.isEmpty treats null and "" alike, so both drop the event silently.
        if (ObjectUtils.isEmpty(eventID)) {
            return;
        }
        if (ObjectUtils.isEmpty(eventParams)) {
            return;
        }
        MobclickAgent.onEventObject(Utils.getApp(), eventID, eventParams);
    }

    public static void sentCustomEvent(String eventID, String eventDesc) {
        if (ObjectUtils.isEmpty(eventID)) {
            return;
        }
        if (ObjectUtils.isEmpty(eventDesc)) {
            return;
        }
        MobclickAgent.onEvent(Utils.getApp(), eventID, eventDesc);
    }

    public static void sentAdvertClickEvent(AdvTypeEvent event) {
        // The event type's name goes out as the description of the fixed "advert_click" ID, so
        // clicks of all ad types share one event.
        MobclickAgent.onEvent(Utils.getApp(), "advert_click", event.getName());
    }

    public static void sentAdvertShowEvent(AdvTypeEvent event) {
        MobclickAgent.onEvent(Utils.getApp(), "advert_show", event.getName());
    }

    public static void reportCustomError(String errorInfo) {
        // Analytics failures are printed here, so error reporting never breaks the caller's own
        // error path with an Exception.
        try {
            MobclickAgent.reportError(Utils.getApp(), errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCustomError(Throwable throwable) {
        try {
            MobclickAgent.reportError(Utils.getApp(), throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
