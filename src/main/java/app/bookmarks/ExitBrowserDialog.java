/*
 * Asks before leaving the browser, using the same confirm layout as the delete dialog but with an
 * exit message. Confirm dismisses the dialog and finishes the host activity; cancel only dismisses
 * it. Each display is logged through Analytics in onCreate.
 */
package app.bookmarks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.Analytics;
import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class ExitBrowserDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    public TextView cancelButton;
    Context context;
    public TextView confirmButton;
    TextView messageView;

    public ExitBrowserDialog(Activity activity, int theme) {
        super(activity, theme);
        this.context = activity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_dialog_external_confirm) {
            // The dialog is dismissed first so its window is closed before the activity it belongs
            // to finishes.
            dismiss();
            this.activity.finish();
        }
        if (id == ViewIds.tv_dialog_external_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("ExitBrowserConfirmDialog_Show");
        setContentView(LayoutIds.dialog_confirm);
        this.confirmButton = (TextView) findViewById(ViewIds.tv_dialog_external_confirm);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(ViewIds.tv_dialog_external_cancel);
        this.cancelButton.setOnClickListener(this);
        this.messageView = (TextView) findViewById(ViewIds.tv_title);
        // The message comes from the activity's resources, since the dialog's only link to the
        // screen is the activity passed in.
        this.messageView.setText(this.activity.getResources().getString(StringIds.exit_browser_message));
    }
}
