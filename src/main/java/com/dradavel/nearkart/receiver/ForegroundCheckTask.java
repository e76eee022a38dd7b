/*
 * Reports on a background thread whether the process named exactly after the app's package has
 * foreground importance, delivering that Boolean as the task's result.
 */
package com.dradavel.nearkart.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;
import java.util.Objects;

public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        // Only the first Context given to execute is used, so at least one is required.
        return isAppOnForeground(params[0].getApplicationContext());
    }

    private boolean isAppOnForeground(Context context) {
        /**
         Checks whether this app's process is running in the foreground.
         **/
        ActivityManager activityManager = Objects.requireNonNull((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name must equal the package name exactly, so a process with a suffixed name
            // never matches.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
