/*
 * Shows a confirm dialog for a BookmarkFragment. On creation it logs a show event, sets the
 * layout, attaches this listener to the confirm and cancel views and fills the message text.
 * Confirm calls host.clearWebData() and then dismisses; cancel only dismisses.
 */
package vault;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bookmarks.BookmarkFragment;
import common.Analytics;

public class ClearConfirmDialog extends Dialog implements View.OnClickListener {

	Context context;
	public TextView confirmButton, cancelButton;
	TextView messageView;
	BookmarkFragment host;

	/**
	 * The fragment's activity is the dialog context, so the fragment must be attached when this
	 * runs; dialogResId is passed on as the dialog theme.
	 */
	public ClearConfirmDialog(BookmarkFragment bookmarkFragment, int dialogResId) {
		super(bookmarkFragment.getActivity(), dialogResId);
		context = bookmarkFragment.getActivity();
		this.host = bookmarkFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dialog calls onCreate only on the first show of an instance, so the event is logged once
		// per dialog object.
		Analytics.logEvent("BrowserClearConfirmDialog_Show");
		
		setContentView(LayoutIds.layoutId2131558506);

		confirmButton = (TextView) findViewById(ViewIds.viewId2131362259);
		confirmButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(ViewIds.viewId2131361999);
		cancelButton.setOnClickListener(this);

		messageView = (TextView) findViewById(ViewIds.viewId2131362430);
		messageView.setText(host.getResources().getString(StringIds.stringId2131886242));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A view has a single id, so at most one of the two tests matches a click.
		if (id == ViewIds.viewId2131362259) {
			host.clearWebData();
			dismiss();
		}
		 if (id == ViewIds.viewId2131361999) {
			dismiss();
		}

	}

}
