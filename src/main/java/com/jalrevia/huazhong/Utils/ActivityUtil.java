/*
 * Lazily creates one shared instance that keeps a list of activities without duplicates. finishAll
 * finishes each activity that is still running and then empties the list.
 */
package com.jalrevia.huazhong.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAll() {
        // Walks a copy so that a removeActivity call made during the loop cannot change the list
        // being iterated, and skips activities that are already finishing.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 退出程序
     */
    public void exitSystem() {
        finishAll();
    }
}
