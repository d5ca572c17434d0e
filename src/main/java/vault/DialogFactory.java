/*
 * Builds AlertDialogs with a title, an optional custom view and two buttons. createDialog fills in
 * a null positive listener, the shared no-op negative listener and the okLabel and cancelLabel
 * strings.
 */
package vault;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class DialogFactory {
	public static AlertDialog createDialog(Context context, String title, View customView) {
		// The builder accepts a null listener, and both buttons still close the dialog when
		// pressed.
		return buildDialog(context, title, customView, null, noOpListener, okLabel, cancelLabel);
	}

	public static AlertDialog buildDialog(Context context, String title, View customView,
		DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener, String posStr,
		String negStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// With a null view the builder's content is left unset, so the dialog shows only its title
		// and buttons.
		if (customView != null)
			builder.setView(customView);
		builder.setPositiveButton(posStr, posListener);
		builder.setNegativeButton(negStr, negListener);
		return builder.create();
	}

	/**
	 * Does nothing on click, so the negative button only closes the dialog.
	 */
	public static DialogInterface.OnClickListener noOpListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {

		}
	};

	/**
	 * The labels are plain mutable strings rather than resources; assigning them changes every
	 * later createDialog call.
	 */
	public static String okLabel = "OK";
	public static String cancelLabel = "Cancel";

}
