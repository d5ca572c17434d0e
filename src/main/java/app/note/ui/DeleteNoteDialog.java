/*
 * Confirmation dialog shown when a note in the grid is long-pressed. onCreate logs an analytics
 * event, inflates the shared confirm layout and wires its confirm and cancel views to onClick.
 * Confirm removes the note through the NoteStore singleton, tells the owning fragment's adapter to
 * refresh, then dismisses; cancel only dismisses.
 */
package app.note.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.Note;
import app.media.NoteStore;

import common.Analytics;

import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class DeleteNoteDialog extends Dialog implements View.OnClickListener {

    Context context;
    NoteFragment fragment;
    Note note;
    TextView messageView;

    public TextView confirmView;

    public TextView cancelView;

    /**
     * The fragment must already be attached, since its activity serves as both the dialog's window
     * context and the stored context.
     */
    public DeleteNoteDialog(NoteFragment fragment, int themeResId, Note note) {
        super(fragment.getActivity(), themeResId);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.note = note;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.viewId2131362259) {
            NoteStore.getInstance().deleteNote(note);
            // Refresh after the delete so the grid re-reads its list; this relies on the
            // fragment's adapter having been created in onCreateView.
            fragment.adapter.notifyDataSetChanged();
            dismiss();
        }
        if (v.getId() == ViewIds.viewId2131361999) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("DeleteNoteConfirmDialog_Show");
        setContentView(LayoutIds.layoutId2131558506);

        confirmView = findViewById(ViewIds.viewId2131362259);
        confirmView.setOnClickListener(this);

        cancelView = findViewById(ViewIds.viewId2131361999);
        cancelView.setOnClickListener(this);

        messageView = findViewById(ViewIds.viewId2131362430);
        Resources resources = fragment.getResources();

        messageView.setText(resources.getString(StringIds.stringId2131886247));
    }

}
