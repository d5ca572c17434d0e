// Stand-in for the maker's rate screen, which can't be had here: it shows the address, subject and
// body it is given (EXTRA_EMAIL, EXTRA_SUBJECT, EXTRA_BODY) and offers to send them by mail.
package com.ht.commons.rate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vault.R;

public class RateGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_guide);
        final String email = getIntent().getStringExtra("EXTRA_EMAIL");
        final String subject = getIntent().getStringExtra("EXTRA_SUBJECT");
        final String body = getIntent().getStringExtra("EXTRA_BODY");
        ((TextView) findViewById(R.id.rateEmail)).setText(email);
        ((TextView) findViewById(R.id.rateSubject)).setText(subject);
        ((TextView) findViewById(R.id.rateBody)).setText(body);
        findViewById(R.id.rateSendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                finish();
            }
        });
    }
}
