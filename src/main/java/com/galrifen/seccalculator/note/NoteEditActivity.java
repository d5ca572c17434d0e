/*
 * Edits a note held in the static editingNote. onCreate copies its title and content into the
 * fields. Save builds a new Note from the fields and hands it to NoteStore: an insert stamped with
 * the current time when editingNote is null, or an update keeping its create time otherwise. Save
 * then logs an event and finishes. Back opens ExitNoteDialog instead of leaving.
 */
package com.galrifen.seccalculator.note;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.media.Note;
import app.media.NoteStore;
import app.note.ui.ExitNoteDialog;

import common.Analytics;

import vault.R;
import vault.StyleIds;

/**
 * Edits the note in editingNote, or a new one when it is null. Save stores it through NoteStore
 * and closes; back asks first with ExitNoteDialog.
 */
public class NoteEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The caller sets this before starting the screen. This class only reads it and never clears
     * it, so a stale value turns the next save into an update of that note.
     */
    public static Note editingNote;

    EditText titleInput;
    EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);

        titleInput = findViewById(R.id.noteTitleInput);
        contentInput = findViewById(R.id.noteContentInput);
        if (editingNote != null) {
            titleInput.setText(editingNote.getTitle());
            contentInput.setText(editingNote.getContent());
        }
        findViewById(R.id.noteSaveButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String title = titleInput.getText().toString();
        String content = contentInput.getText().toString();
        // A new note gets this single timestamp as both its create time and its modified time.
        long now = System.currentTimeMillis();
        if (editingNote == null) {
            NoteStore.getInstance().insertNote(new Note(title, content, now, now));
        } else {
            // The stored note keeps its createtime key; the cached one is replaced by updateNote.
            NoteStore.getInstance().updateNote(new Note(title, content, editingNote.getCreateTime(), now));
        }
        Analytics.logEvent("NoteEditActivity_Save_Clicked");
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly and leaving
        // is up to the dialog.
        new ExitNoteDialog(this, StyleIds.styleId2131951872).show();
    }
}
