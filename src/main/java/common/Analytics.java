/*
 * Static calls shared by the screens, with no state of their own. logEvent hands the name to
 * Logger, the premium checks read the application singleton's flag, and the rate counters go
 * through PrefsStore, which needs AppContext. These therefore work only after
 * SecCalculatorApplication.onCreate has run. The intent helpers need only the Context they are
 * given.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.seccalculator.SecCalculatorApplication;
import com.ht.commons.rate.RateGuideActivity;

/**
 * App events go to the log; premium state comes from the billing state the application holds;
 * the rate prompt's ping count and shown flag live in the prefs.
 */
public final class Analytics {
    private static final String PREF_PING_COUNT = "PREF_PING_COUNT";
    private static final String PREF_RATE_SHOWN = "PREF_RATE_SHOWN";

    private Analytics() {
    }

    public static void logEvent(String event) {
        // The two-argument form is used, so the log tag is "event" instead of Logger's default and
        // the event name is the message.
        Logger.log("event", event);
    }

    public static boolean isPremium() {
        return SecCalculatorApplication.getInstance().isPremium();
    }

    public static boolean isPremiumUser() {
        // This returns the same value as isPremium; both names lead to the application's flag.
        return isPremium();
    }

    public static void recordPing() {
        // Each call stores the current count plus one, e.g. 0 becomes 1 on the first call. The
        // next read already sees the new count, because apply updates the in-memory preferences at
        // once.
        PrefsStore.getInstance().putInt(PREF_PING_COUNT, getPingCount() + 1);
    }

    public static int getPingCount() {
        return PrefsStore.getInstance().getInt(PREF_PING_COUNT, 0);
    }

    public static boolean isRateShown() {
        // This stays false until markRateShown is called, and nothing here resets it.
        return PrefsStore.getInstance().getBoolean(PREF_RATE_SHOWN, false);
    }

    public static void markRateShown() {
        PrefsStore.getInstance().putBoolean(PREF_RATE_SHOWN, true);
    }

    /**
     * Opens a mail app on a message to the given address; a toast tells when no mail app exists.
     */
    public static void sendEmail(Context context, String to, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: uri offers only mail apps. EXTRA_EMAIL takes the
        // recipients as an array, even for a single address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when no app can handle the intent, so
            // the user sees a toast instead of a crash.
            Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

    /** The settings' feedback mail. */
    public static void sendFeedback(Context context, String to, String subject, String body) {
        sendEmail(context, to, subject, body);
    }

    public static void showRateDialog(Activity activity) {
        // RateGuideActivity receives its mail fields as extras under these keys and decides itself
        // how to use them.
        Intent intent = new Intent(activity, RateGuideActivity.class);
        intent.putExtra("EXTRA_EMAIL", "support@mail.example");
        intent.putExtra("EXTRA_SUBJECT", "Calculator feedback");
        intent.putExtra("EXTRA_BODY", "--Android Calculator");
        activity.startActivity(intent);
    }

    /**
     * Shows the text in bold in the given view.
     */
    public static void styleText(String text, TextView view) {
        SpannableString styled = new SpannableString(text);
        // The span covers the text from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted later at either end from being bolded.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, styled.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styled);
    }
}
