package com.galrifen.seccalculator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galrifen.seccalculator.calculator.CalculatorActivity;

import common.AppContext;
import common.Logger;

import vault.VaultSettings;

// Shows the calculator lock screen again when the app comes back to the foreground.
class LockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * startedCount is the number of activities between onStart and onStop. lockChecked becomes
     * true once the current foreground session has been checked.
     */
    private int startedCount = 0;
    private boolean lockChecked = false;

    public LockLifecycleCallbacks() {
        // Clears the camera flag so a value left from before cannot skip the first lock check.
        VaultSettings.setBackFromCamera(false);
    }

    private boolean hasStartedActivities() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("a_name", activity.getClass().getSimpleName());
        startedCount++;

        // Only the first start after the count reaches zero runs the lock check, so moving between
        // the app's own activities never relocks.
        if (lockChecked) {
            return;
        } else {
            lockChecked = true;
        }

        // Returning from the camera app must not lock the vault.
        if (VaultSettings.isBackFromCamera()) {
            VaultSettings.setBackFromCamera(false);
            return;
        }

        if (VaultSettings.isAutoLockOn()) {
            // The lock screen does not relaunch itself. Class simple names are compared, ignoring
            // case.
            if (!CalculatorActivity.class.getSimpleName().equalsIgnoreCase(activity.getClass().getSimpleName())) {
                // No lock is shown while the password is empty.
                if (!VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
                    activity.startActivity(new Intent(AppContext.get(), CalculatorActivity.class));
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        // Once the last started activity stops, the app counts as backgrounded and the next start
        // checks again; one stopped for a rotation is started again at once, so it does not count.
        if (!hasStartedActivities() && !activity.isChangingConfigurations()) {
            lockChecked = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }
}
