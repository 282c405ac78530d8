/*
 * Holds the string tags naming event-bus messages for ad completion and day-plan progress updates.
 */
package com.privovel.yoga.constant;

public class EventBusTag {
    public static final String NOTIFY_ADV_COMPLETED = "Notify_adv_completed";;
    public static final String UPDATE_DAY_PLAN_PROGRESS = "update_day_plan_progress";
}
