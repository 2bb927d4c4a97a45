/*
 * Keeps a list of activities, filled and drained by BaseActivity, so finishAll can close them all
 * at once; on start it hands itself to DemoCache.setContext.
 */
package com.library.base;

import android.app.Activity;
import android.app.Application;

import com.library.uikit.DemoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存已创建的 Activity，用于一次销毁全部
 */
public class BaseApplication extends Application {

    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 销毁所有创建的Activity
     */
    public void finishAll() {
        // Iterates over a copy so the list can change, as removeActivity does from onDestroy,
        // without disturbing the loop.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once instead of waiting for each activity's onDestroy to remove itself.
        mActivityList.clear();
    }
}
