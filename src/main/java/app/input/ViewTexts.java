/*
 * Returns a TextView's text as a String, passing a null text through as null instead of calling
 * toString on it.
 */
package app.input;

import android.widget.TextView;

final class ViewTexts {
    private ViewTexts() {
    }

    static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? null : text.toString();
    }
}
