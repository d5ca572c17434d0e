/*
 * Shows a confirm dialog over a VaultActivity. On creation it logs a show event, sets the same
 * layout and view ids that ClearConfirmDialog uses, and sets the exit message. Confirm dismisses
 * the dialog and finishes the activity; cancel only dismisses.
 */
package vault;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrifen.seccalculator.VaultActivity;
import common.Analytics;

public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

	Context context;
	public TextView confirmButton, cancelButton;
	TextView messageView;
	VaultActivity activity;

	/**
	 * The activity is both the dialog context and the target that confirm finishes; dialogResId is
	 * passed on as the dialog theme.
	 */
	public ExitConfirmDialog(VaultActivity vaultActivity, int dialogResId) {
		super(vaultActivity, dialogResId);
		context = vaultActivity;
		this.activity = vaultActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Analytics.logEvent("ExitConfirmDialog_Show");
		
		// This shares the layout and view ids with ClearConfirmDialog; only the message string and
		// the confirm action differ.
		setContentView(LayoutIds.layoutId2131558506);

		confirmButton = (TextView) findViewById(ViewIds.viewId2131362259);
		confirmButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(ViewIds.viewId2131361999);
		cancelButton.setOnClickListener(this);

		messageView = (TextView) findViewById(ViewIds.viewId2131362430);
		messageView.setText(activity.getResources().getString(StringIds.stringId2131886248));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.viewId2131362259) {
			// Dismissing first means the dialog is no longer on the window of the activity that is
			// finishing.
			dismiss();
			activity.finish();
		}
		 if (id == ViewIds.viewId2131361999) {
			dismiss();
		}

	}

}
