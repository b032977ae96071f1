/*
 * Keeps a single shared stack of live Activity objects, so that screens can be found, counted and
 * finished from anywhere in the app. Index 0 holds the earliest push and the last element is the
 * top. BaseHycActivity pushes each activity in onCreate and takes it out in onDestroy through
 * finishActivity. Class lookups compare getClass() exactly, so a subclass never matches its parent
 * class. The finish helpers take entries off the stack and call finish() on them, while
 * removeActivity only drops the entry.
 */
package com.renvelio.user.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

import utils.LogUtil;

public final class ActivityManager2 {

    /**
     * The value indexOf returns when an activity is absent; finishActivitiesAboveClass also uses
     * it as its own not-found marker.
     */
    public static final int INVALID_INDEX = -1;

    /**
     * Created eagerly when the class loads; getInstance just returns it.
     */
    public static final ActivityManager2 INSTANCE = new ActivityManager2();

    /**
     * Public and mutable, so a direct push or pop here skips the finish() calls the helper methods
     * make.
     */
    public final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * 判断一个activity 是否存在
     */
    public final boolean hasActivity(Class<? extends Activity> activityClass) {
        if (activityClass == null) {
            return false;
        }
        // Scans from the bottom up and stops at the first exact class match.
        for (int i = 0; i < activityStack.size(); ++i) {
            Activity activity = getActivity(i);
            if ((activity != null) && (activity.getClass() == activityClass)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 查找一个Activity
     */
    public Activity findActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : activityStack) {
            if ((activity != null) && (activity.getClass() == activityClass)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 根据索引获取Activity
     */
    public Activity getActivity(int index) {
        // Only the upper bound is checked; a negative index reaches elementAt, which throws
        // ArrayIndexOutOfBoundsException.
        if (activityStack.isEmpty() || index >= activityStack.size()) {
            return null;
        }
        return activityStack.elementAt(index);
    }

    /**
     * 获取当前的activity
     */
    public final Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        Activity activity = activityStack.lastElement();
        // 意外情况
        if (activity == null) {
            // A null on top is popped (popTopActivity skips finish() for null) and the lookup
            // recurses, so stacked nulls are dropped one at a time until a real activity or an
            // empty stack remains.
            popTopActivity();
            activity = currentActivity();
        }
        return activity;
    }

    /**
     * 获得当前的栈内 activity 的数量
     *
     * @return activity的数量
     */
    public int getStackSize() {
        return activityStack.size();
    }


    /**
     * 结束栈顶activity
     */
    public final void popTopActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity activity = activityStack.pop();
        if (null != activity) {
            LogUtil.debug("doctor_tag", activity.getLocalClassName());
            activity.finish();
        }
    }

    /**
     * 结束activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            LogUtil.debug("doctor_tag", activity.getLocalClassName());
            // removeElement drops only the first equal entry, so a second copy of the same
            // activity stays in the stack.
            activityStack.removeElement(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivitiesByClass(Class<? extends Activity> activityClass) {
        if (activityClass == null) {
            return;
        }
        // An explicit iterator lets matches be removed during the loop; removing through the stack
        // itself would throw ConcurrentModificationException. Every matching instance is removed
        // and finished, not just the first.
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator
                .hasNext(); ) {
            Activity stackActivity = iterator.next();
            if ((null != stackActivity)
                    && (stackActivity.getClass() == activityClass)) {
                iterator.remove();
                stackActivity.finish();
            }
        }
    }

    /**
     * 销毁目标activity以上的其他activity，不包括目标activity
     */
    public void finishActivitiesAbove(Activity targetActivity) {
        int index = activityStack.indexOf(targetActivity);
        int length = activityStack.size();
        if (INVALID_INDEX == index) {
            return;
        }
        // Walks from the top down to index + 1, so each remove(i) leaves the positions still to
        // visit unshifted. Example: size 5 with the target at 1 removes indices 4, 3 and 2,
        // keeping 0 and 1.
        for (int i = length - 1; i > index; --i) {
            Activity activity = activityStack.remove(i);
            activity.finish();
        }
    }

    /**
     * 销毁指定activity以上的其他activity，不包括目标activity
     *
     * @param targetActivityClass 目标activity的Class类型
     */
    public void finishActivitiesAboveClass(Class<?> targetActivityClass) {
        if (targetActivityClass == null) {
            return;
        }
        int targetUndex = INVALID_INDEX;
        for (int i = 0; i < activityStack.size(); i++) {
            Activity stackActivity = getActivity(i);
            if ((stackActivity != null)
                    && (stackActivity.getClass() == targetActivityClass)) {
                // The lowest matching instance is the target, so higher instances of the same
                // class are finished too.
                targetUndex = i;
                break;
            }
        }
        if (INVALID_INDEX == targetUndex) {
            return;
        }
        int length = activityStack.size();
        // Pops length - target - 1 entries. Example: size 5 with the match at 2 pops 2, leaving
        // indices 0 to 2 with the target on top.
        for (int index = 0; index < length - targetUndex - 1; ++index) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }


    /**
     * 结束所有的activity，除指定Activity之外
     */
    public void finishAllActivitiesExcept(Activity excepActivity) {
        int size = activityStack.size();
        // Pops exactly the starting size, including the excepted activity, which is not finished
        // and is pushed back at the end. It becomes the only entry even if it was never on the
        // stack. With null, every non-null entry is finished and the stack ends empty. After an
        // exception the loop stops and the rest stay.
        for (int i = 0; i < size; ++i) {
            try {
                final Activity stackActivity = activityStack.pop();
                if (null != stackActivity && stackActivity != excepActivity) {
                    stackActivity.finish();
                }
            } catch (Exception error) {
                LogUtil.debug("doctor_tag", error.getMessage());
                break;
            }
        }
        if (excepActivity != null) {
            activityStack.push(excepActivity);
        }
    }

    /**
     * 把activity加入管理
     */
    public void addActivity(final Activity activity) {
        addActivityExclusive(activity, false);
    }

    public final void addActivityExclusive(final Activity activity, final boolean oneInstance) {
        if (activity == null) {
            return;
        }
        // The lowest existing instance of this class and everything above it are finished:
        // finishActivitiesAboveClass leaves that instance on top, and the pop then finishes it.
        // Example: [A, B, C] plus a new B gives [A, B'].
        if (oneInstance && hasActivity(activity.getClass())) {
            finishActivitiesAboveClass(activity.getClass());
            Activity topActivity = activityStack.pop();
            topActivity.finish();
        }
        activityStack.push(activity);
    }

    /**
     * Takes the entry out without calling finish(), for an activity that ends on its own.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.removeElement(activity);
        }
    }

}
