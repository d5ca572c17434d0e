/*
 * Keeps every note in an in-memory list, newest first, backed by the NOTE table. getInstance
 * builds the store lazily, opening the shared writable database through DatabaseHelper and loading
 * all rows. insertNote, deleteNote and updateNote write to the table first, with the creation time
 * as the key, and change the list only when the write succeeds. release drops the store, so the
 * next getInstance reloads from the table.
 */
package app.media;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NoteStore
{


    private static NoteStore instance;
    /**
     * Null until loadNotes runs. getNotes returns this same list, so callers see later inserts,
     * deletes and updates.
     */
    List notes;
    SQLiteDatabase database;


    private NoteStore(){
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
        getNotes();
    }

    public static synchronized  void release(){
        if (instance != null){
            instance = null;
        }
    }

    public static synchronized  NoteStore getInstance(){
        if (instance == null){
            instance = new NoteStore();
        }
        return instance;
    }


    public int deleteNote(Note note){

        // The list entry is removed through Note.equals, which also compares createTime, so any
        // cached note with that key matches.
        int r = this.database.delete(Note.TABLE_NAME, Note.COLUMN_CREATE_TIME+" = ?", new String[]{note.getCreateTime()+""});
        if (r > 0){
            this.notes.remove(note);
        }
        return r;
    }

    public List getNotes(){
        if (this.notes != null){
            return this.notes;
        }else{
            loadNotes();
            return this.notes;
        }
    }

    public int insertNote(Note note)
    {
        long id = this.database.insert(Note.TABLE_NAME, null, note.toContentValues());
        // insert returns -1 on failure, such as a duplicate createtime, and the list is left
        // unchanged.
        if (id < 0L) {
            return -1;
        } else {
            //倒序排列
            this.notes.add(0,note);
            // Sorts descending by createTime, as loadNotes does. Collections.sort is stable, so
            // the new note stays in front of its ties.
            Collections.sort(this.notes,
                    new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareNewestFirst((Note) o, (Note) o1);
                        }

                        // Returns -1 when the first note is newer. For times 5 and 3 it gives -1,
                        // so the note at 5 sorts first.
                        public int compareNewestFirst(Note note, Note note1) {
                            long time = note.getCreateTime();
                            long time1 = note1.getCreateTime();
                            if (time > time1) {
                                return -1;
                            } else if (time < time1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }

            );
            // The row id is narrowed to int for the caller.
            return (int)id;
        }
    }


    void loadNotes(){
        database.beginTransaction();
        List<Note> results = new ArrayList<Note>();
        Cursor cursor = null;

        try{
            // The same newest-first order that insertNote keeps after adding a note.
            String sqlStr = "SELECT * FROM " + Note.TABLE_NAME + " ORDER BY " + Note.SORT_COLUMN + " DESC";
            cursor = this.database.rawQuery(sqlStr, null);
            while (cursor.moveToNext()){
                results.add(new Note(cursor));
            }

        }catch(Exception e){
        } finally {
            if (cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){}
            }
        }

        // Nothing is written inside the transaction, so ending it without marking success loses
        // nothing.
        this.database.endTransaction();
        this.notes = results;
    }

    public int updateNote(Note note)
    {
        int r = database.update(Note.TABLE_NAME, note.toContentValues(), Note.COLUMN_CREATE_TIME+" = ?", new String[]{note.getCreateTime()+""});

        if (r > 0){
            for (int i=0;i<this.notes.size();i++){
                if (((Note)this.notes.get(i)).equals(note)){
                    this.notes.set(i, note);
                    break;
                }
            }
        }

        return r;
    }

}
