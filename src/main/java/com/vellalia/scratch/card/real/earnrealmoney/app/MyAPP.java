/*
 * Application class that keeps a static application context, starts OneSignal with in-app
 * notification display, and schedules a one-time rating popup until the is_rating_show flag is
 * set. Activities report themselves through setCurrentActivity in onResume. When the timer ends,
 * it passes that activity to ViewControl.openRatingPopup, but only if the app process is in the
 * foreground.
 */
package com.vellalia.scratch.card.real.earnrealmoney.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.multidex.MultiDex;

import com.onesignal.OneSignal;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

import java.util.List;

public class MyAPP extends Application{
    /**
     * Assigned in onCreate, so it is null for code that runs before the Application is created.
     */
    public static Context context;
    /**
     * Stays null until some activity calls setCurrentActivity, and it keeps the last activity
     * registered.
     */
    private Activity mCurrentActivity = null;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .autoPromptLocation(true)
                .init();

        // Once the popup has been shown, the flag stays true and later launches skip the timer.
        if (!PrefManager.getBoolean("is_rating_show")) {
            showRateDialogAfterMinute();
        }
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files in attachBaseContext, before any class in them is loaded.
        MultiDex.install(this);
    }

    private void showRateDialogAfterMinute() {

        final int interval = 1000;// 1 Second
        // 15 * 20 * 1000 = 300000 ms; with the extra 1000 below, the timer fires after 301
        // seconds.
        final long DURATION =  15 * 20 * 1000;

        // onTick is empty; only onFinish matters, and the timer runs once per process start.
        new CountDownTimer(DURATION + 1000, interval) {
            public void onTick(long millisUntilFinished) {

            }

            public final void onFinish() {

                // If the app is in the background when the timer ends, the flag stays false and
                // the popup is tried again on the next launch.
                if (isAppOnForeground(context)) {
                    PrefManager.putBoolean("is_rating_show",true);
                    ViewControl.openRatingPopup(getCurrentActivity());
                }
            }
        }.start();
    }

    // check if app is open or minimize
    public boolean isAppOnForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // A null process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // True only when a process named after this package is reported at foreground
            // importance.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }
}
