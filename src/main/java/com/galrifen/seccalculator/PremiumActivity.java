/*
 * Shows the premium offer and sends each press of its single button to the application's purchase
 * flow, logging both the display and the click.
 */
package com.galrifen.seccalculator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import common.Analytics;
import vault.R;

/**
 * The premium offer: its button starts the purchase of "calculator_pro".
 */
public class PremiumActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        findViewById(R.id.premiumBuyButton).setOnClickListener(this);
        Analytics.logEvent("PremiumActivity_Show");
    }

    @Override
    public void onClick(View view) {
        // The purchase goes through the application singleton so the premium flag is re-read
        // there. The click is logged after the call, whether or not the purchase went through.
        SecCalculatorApplication.getInstance().purchase(this, "calculator_pro");
        Analytics.logEvent("PremiumActivity_Purchase_Clicked");
    }
}
