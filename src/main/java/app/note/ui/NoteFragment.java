/*
 * Fragment that shows the notes grid with an add button. onCreateView builds the NoteAdapter and
 * binds it to the GridView. The add button clears NoteEditActivity's static note and starts the
 * editor for a new note. onResume refreshes the adapter so the grid redraws from its list when the
 * fragment returns, such as after the editor closes.
 */
package app.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galrifen.seccalculator.note.NoteEditActivity;

import common.Analytics;

import vault.LayoutIds;
import vault.ViewIds;

public class NoteFragment extends Fragment implements View.OnClickListener {
    private String noteText;
    private View rootView;

    GridView gridView;
    NoteAdapter adapter;

    ImageView addButton;

    /**
     * Factory that passes the text in the arguments bundle under the "note" key, which onCreate
     * reads back.
     */
    public static NoteFragment newInstance(String note) {
        NoteFragment fragment = new NoteFragment();

        Bundle args = new Bundle();
        args.putString("note", note);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.viewId2131361881) {
            Analytics.logEvent("NoteFragment_FloatingActionButton_Add_Clicked");
            Intent intent = new Intent(getContext(), NoteEditActivity.class);
            // No note set: the editor starts with a new one
            NoteEditActivity.editingNote = null;
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, as when created through the no-arg constructor rather than
        // newInstance, the text falls back to an empty string.
        if (args != null) {
            noteText = args.getString("note");
        } else {
            noteText = "";
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.layoutId2131558515, container, false);

        gridView = rootView.findViewById(ViewIds.viewId2131362251);

        adapter = new NoteAdapter(this);
        gridView.setAdapter(adapter);

        addButton = rootView.findViewById(ViewIds.viewId2131361881);
        addButton.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter exists by now because onCreateView runs before onResume in the fragment
        // lifecycle.
        adapter.notifyDataSetChanged();

    }
}
