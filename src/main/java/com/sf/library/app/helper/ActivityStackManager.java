package com.sf.library.app.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 已打开页面的栈
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最上层（最后打开）的页面，没有时为 null
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    public void finishAllExcept(List<Class> excluded) {
        for (Activity activity : snapshot()) {
            if (!excluded.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }
}
