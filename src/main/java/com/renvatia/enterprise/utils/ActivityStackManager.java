/*
 * Keeps a process-wide record of open activities in a static stack and closes them by instance, by
 * class, from the top or all at once, with helpers to restart the app and return to MainActivity.
 * Activities join with push and leave through finishActivity, which also finishes them, or through
 * remove, which does not. The stack is only created in push, so push must run before any other
 * stack method. getInstance hands out one shared manager, and the stack is static, so every caller
 * sees the same list.
 */
package com.renvatia.enterprise.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renvatia.enterprise.ui.main.MainActivity;

import java.util.List;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;
    /**
     * Static, so every instance shares it, and it stays null until the first push. Index 0 holds
     * the oldest activity and the last element the newest.
     */
    private static Stack<Activity> activityStack;

    /**
     * 单例模式
     */
    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 启动新的页面
     *
     * @param currentClass
     * @param title
     * @param targetClass
     */
    public static void startActivityWithTitle(Activity currentClass, String title, Class targetClass) {
        // Stores the title under the lower-case extra key "title", so the target activity must
        // read that exact key.
        Intent intent = new Intent(currentClass, targetClass);
        intent.putExtra("title", title);
        currentClass.startActivity(intent);
    }

    /**
     * 退出应用
     *
     * @param context
     */
    public void restartApp(Context context) {
        try {
            // 先退出所有Activity
            finishAll();
            // Finishing every tracked activity empties the stack before the process is ended. Any
            // exception is caught and ignored, so if a step throws the method simply returns.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(context.getPackageName());
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /**
     * 将Activity推入activityStack栈中
     *
     * @param activity
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取最后一个activity对象
     */
    public Activity peek() {
        // Returns the most recently pushed activity; lastElement throws NoSuchElementException
        // when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束classes类的所有Activities
     *
     * @param classes
     */
    public void finishActivities(Class<?>... classes) {
        // Matches go into a separate stack first because finishActivity removes from
        // activityStack, and removing during this loop would throw
        // ConcurrentModificationException. Matching uses exact class equality, so subclasses do
        // not match.
        Stack<Activity> ts = new Stack<Activity>();
        for (Activity activity : activityStack) {
            for (Class<?> cla : classes) {
                if (activity.getClass().equals(cla)) {
                    ts.add(activity);
                }
            }
        }
        for (Activity activity : ts) {
            finishActivity(activity);
        }
    }

    /**
     * pop并且finish当前Activity对象
     */
    public void finishTop() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * finish当前Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes the first equal entry and then finishes the activity. An activity that is
            // not in the stack is still finished.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的当前Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        Stack<Activity> ts = new Stack<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                ts.add(activity);
            }
        }
        for (Activity activity : ts) {
            finishActivity(activity);
        }
    }

    /**
     * finish所有Activity
     */
    public void finishAll() {
        // Calls finish directly rather than finishActivity, so the list is not changed while the
        // loop runs; clear then drops every entry at once.
        for (int i = 0, j = activityStack.size(); i < j; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 根据指定的class查询Activity
     */
    public Activity findActivity(Class<?> cls) {
        // Returns the oldest tracked activity of exactly that class, or null if there is none.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取堆栈中Activity的个数
     */
    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * 应用程序是否存在在指定的类的Activity
     */
    public boolean containsActivity(Class<?> cls) {
        Stack<Activity> ts = new Stack<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前界面是否是activity
     */
    public boolean isTopActivity(Class activity, Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks the system for the most recent task and compares the class name of its top activity
        // with the fully qualified name of the given class.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        if (cmpNameTemp.equals(activity.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Drops an activity from the record without finishing it.
     */
    public void remove(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

   public void returnToMainActivity(){
       // Recreates MainActivity in place: its own launch intent is reused with animation turned
       // off, the old instance is finished, and the same intent is started from it. Nothing
       // happens if no MainActivity is tracked. The finished instance stays in the stack until
       // remove or a finish method drops it.
       Activity mainActivity = findActivity(MainActivity.class);
       if (mainActivity != null) {
           Intent intent = mainActivity.getIntent();
           intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
           mainActivity.finish();
           mainActivity.startActivity(intent);
       }
   }
}
