/*
 * The process-wide entry point. onCreate stores this instance and the app context before anything
 * else, registers LockLifecycleCallbacks, and reads ownership of the pro product from
 * BillingClient into premium. purchase re-reads that flag only when launchPurchase reports
 * success, and shows a toast otherwise.
 */
package com.galrifen.seccalculator;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import billing.BillingClient;
import common.AppContext;
import vault.R;

/**
 * Sets the app context, registers the lock callbacks and holds the premium state read from billing.
 */
public class SecCalculatorApplication extends Application {
    private static final String PRODUCT_PRO = "calculator_pro";

    private static SecCalculatorApplication instance;

    private boolean premium;

    public static SecCalculatorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are set first so that getInstance and AppContext already work during the rest of
        // this method and for every activity started afterwards.
        instance = this;
        AppContext.set(this);
        registerActivityLifecycleCallbacks(new LockLifecycleCallbacks());
        restorePurchases();
    }

    public boolean isPremium() {
        return premium;
    }

    public void purchase(Activity activity, String productId) {
        // Within this class premium changes only through restorePurchases: once at start-up and
        // after a launched purchase.
        if (BillingClient.getInstance().launchPurchase(productId)) {
            restorePurchases();
        } else {
            Toast.makeText(activity, getString(R.string.purchase_not_completed), Toast.LENGTH_SHORT).show();
        }
    }

    public void restorePurchases() {
        premium = BillingClient.getInstance().isOwned(PRODUCT_PRO);
    }
}
