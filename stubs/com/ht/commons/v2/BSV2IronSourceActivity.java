/**
 * Stand-in for the maker's ad base activity: a plain AppCompatActivity that takes view clicks and
 * shows no ads.
 */
package com.ht.commons.v2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BSV2IronSourceActivity extends AppCompatActivity implements View.OnClickListener {
}
