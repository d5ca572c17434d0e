/*
 * Settings screen in which each row of the layout leads to one action. onCreate looks up every row
 * and the auto-lock icon, registers this activity as the click listener for all of them, and draws
 * the icon from the stored flag. onClick then dispatches on the clicked view's id. Depending on
 * the row, it starts another screen, sends an intent, flips the auto-lock flag in VaultSettings,
 * or calls purchase or restore on the application singleton. The icon is redrawn from
 * VaultSettings each time, so the stored flag decides what is shown.
 */
package com.galrifen.seccalculator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galrifen.seccalculator.calculator.BaseActivity;
import com.ht.commons.rate.RateGuideActivity;

import common.Analytics;

import vault.DrawableIds;
import vault.LayoutIds;
import vault.VaultSettings;
import vault.ViewIds;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;

    RelativeLayout changePasswordRow;
    ImageView autoLockIcon;
    RelativeLayout shareRow;
    RelativeLayout rateRow;
    RelativeLayout feedbackRow;
    RelativeLayout privacyRow;
    RelativeLayout premiumRow;
    RelativeLayout restorePurchaseRow;

    /**
     * Static entry point so callers need only a Context; the intent carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * Must run after setContentView, because the toolbar is found in the inflated layout, and
     * getSupportActionBar returns it only after setSupportActionBar has installed it.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows a pause icon while auto-lock is on and a play icon while it is off; onClick calls this
     * right after flipping the flag so the icon matches the stored value.
     */
    public void refreshAutoLockIcon() {
        if (VaultSettings.isAutoLockOn()) {
            autoLockIcon.setImageResource(DrawableIds.ic_pause_black_24dp);
        } else {
            autoLockIcon.setImageResource(DrawableIds.ic_play_arrow_black_24dp);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text puts this app's package name into a store
     * link; if starting it throws, the exception is caught and only logged as an event, so the
     * settings screen stays open.
     */
    public void shareApp() {
        Analytics.logEvent("Settings_Share_Button_Clicked");
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("try this private vault app: https://play.google.com/store/apps/details?id=%s",
                    getPackageName()));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("text/plain");

            startActivity(sendIntent);
        } catch (Exception e) {
            Analytics.logEvent("Error_During_Sharing");
        }
    }

    @Override
    public void onClick(View view) {
        // Branches are separate if checks rather than else-if, so each id comparison is tested in
        // turn against the clicked view.
        int id = view.getId();

        if (id == ViewIds.changePasswordRow) {
            Analytics.logEvent("Settings_ChangePassword_Clicked");
            startActivity(new Intent(this, ChangePasswordActivity.class));
            Analytics.logEvent("Settings_Change_Password_Clicked");
        }

        if (id == ViewIds.autoLockIcon) {
            // Flips the stored flag and then redraws; for example, if auto-lock was on it becomes
            // off and the icon turns to the play drawable.
            VaultSettings.setAutoLockOn(!VaultSettings.isAutoLockOn());
            refreshAutoLockIcon();
            Analytics.logEvent("Settings_Auto_Lock_Clicked");
        }

        if (id == ViewIds.shareRow) {
            shareApp();
            Analytics.logEvent("Settings_Share_Clicked");
        }

        if (id == ViewIds.rateRow) {
            Analytics.logEvent("Settings_Rate_Clicked");
            // The rate screen gets the feedback address, subject and body as extras, the same
            // values the feedback row passes to Analytics.sendFeedback.
            Intent intent = new Intent(this, RateGuideActivity.class);
            intent.putExtra("EXTRA_EMAIL", "support@mail.example");
            intent.putExtra("EXTRA_SUBJECT", "Calculator feedback");
            intent.putExtra("EXTRA_BODY", "--Android Calculator");
            startActivity(intent);
        }

        if (id == ViewIds.feedbackRow) {
            Analytics.logEvent("Settings_Feedback_Clicked");
            String to = "support@mail.example";
            String subject = "Calculator feedback";
            String body = "--Android Calculator";

            Analytics.sendFeedback(this, to, subject, body);
        }

        if (id == ViewIds.privacyRow) {
            Analytics.logEvent("Settings_Privacy_Clicked");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://legal.example/privacy_policy.html"));
            startActivity(browserIntent);
        }

        if (id == ViewIds.premiumRow) {
            // Purchase and restore are handed to the application singleton; purchase receives this
            // activity together with the product id string.
            SecCalculatorApplication.getInstance().purchase(this, "calculator_pro");
            Analytics.logEvent("Settings_Premium_Clicked");
        }

        if (id == ViewIds.restorePurchaseRow) {
            SecCalculatorApplication.getInstance().restorePurchases();
            Analytics.logEvent("Settings_Restore_Purchase_Clicked");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        setupToolbar();

        // Every row and the icon use this activity as listener, so all taps reach onClick; the
        // icon is drawn once here, before any click can toggle it.
        changePasswordRow = (RelativeLayout) findViewById(ViewIds.changePasswordRow);
        changePasswordRow.setOnClickListener(this);

        autoLockIcon = (ImageView) findViewById(ViewIds.autoLockIcon);
        autoLockIcon.setOnClickListener(this);
        refreshAutoLockIcon();


        shareRow = (RelativeLayout) findViewById(ViewIds.shareRow);
        shareRow.setOnClickListener(this);

        rateRow = (RelativeLayout) findViewById(ViewIds.rateRow);
        rateRow.setOnClickListener(this);

        feedbackRow = (RelativeLayout) findViewById(ViewIds.feedbackRow);
        feedbackRow.setOnClickListener(this);

        privacyRow = (RelativeLayout) findViewById(ViewIds.privacyRow);
        privacyRow.setOnClickListener(this);

        premiumRow = (RelativeLayout) findViewById(ViewIds.premiumRow);
        premiumRow.setOnClickListener(this);

        restorePurchaseRow = (RelativeLayout) findViewById(ViewIds.restorePurchaseRow);
        restorePurchaseRow.setOnClickListener(this);

    }
}
