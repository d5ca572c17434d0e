/*
 * Confirmation dialog shown before leaving the note screen. It uses the same layout and view ids
 * as the delete dialog but a different message string. Confirm dismisses the dialog and then
 * finishes the host activity; cancel only dismisses.
 */
package app.note.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.Analytics;

import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class ExitNoteDialog extends Dialog implements View.OnClickListener {

    Context context;
    Activity activity;
    TextView messageView;

    public TextView confirmView;

    public TextView cancelView;

    public ExitNoteDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.context = activity;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.viewId2131362259) {
            // Dismiss before finishing, so the dialog's window is not still showing when its
            // activity goes away.
            dismiss();
            activity.finish();
        }
        if (v.getId() == ViewIds.viewId2131361999) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged each time the dialog's views are created, which happens the first time it is
        // shown.
        Analytics.logEvent("ExitNoteConfirmDialog_Show");
        setContentView(LayoutIds.layoutId2131558506);

        confirmView = findViewById(ViewIds.viewId2131362259);
        confirmView.setOnClickListener(this);

        cancelView = findViewById(ViewIds.viewId2131361999);
        cancelView.setOnClickListener(this);

        messageView = findViewById(ViewIds.viewId2131362430);
        Resources resources = activity.getResources();

        messageView.setText(resources.getString(StringIds.stringId2131886250));
    }

}
