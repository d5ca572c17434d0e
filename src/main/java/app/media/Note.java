/*
 * Holds a note's title, content, creation time and last change time, and converts it to and from a
 * row of the NOTE table. The creation time is the primary key and alone decides equals. It has no
 * setter, so the hash cached from it stays in step with equals after the title or content changes.
 */
package app.media;

import android.content.ContentValues;
import android.database.Cursor;

public class Note
{
    static String TABLE_NAME = "NOTE";
    static String COLUMN_CREATE_TIME = "createtime";
    static String CREATE_SQL = "CREATE TABLE " + TABLE_NAME+" (title text, content text, createtime long primary key, lastmodifytime long)";
    /**
     * Spelled differently from the createtime column, but SQLite matches column names without
     * regard to case, so ORDER BY on this name sorts by createtime.
     */
    static String SORT_COLUMN = "createTime";

    private String title;
    private String content;
    private long createTime;
    private long lastModifyTime;
    private int cachedHash;

    public Note(String title, String content, long createTime, long lastModifyTime)
    {
        this.title = title;
        this.content = content;
        this.createTime = createTime;
        this.lastModifyTime = lastModifyTime;
        // The hash is fixed at construction from the decimal text of createTime, by both
        // constructors. hashCode returns this stored value.
        this.cachedHash = (this.createTime+"").hashCode();
    }

    public String getContent()
    {
        return this.content;
    }

    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("title", this.title);
        // Writes the same four columns that the cursor constructor reads.
        cv.put(COLUMN_CREATE_TIME, this.createTime);
        cv.put("content", this.content);
        cv.put("lastmodifytime", this.lastModifyTime);
        return cv;
    }


    public long getCreateTime(){
        return this.createTime;
    }

    public String getTitle() {
        return title;
    }



    public void setContent(String content) {
        this.content = content;
    }

    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        Note myObj = (Note)obj;

        // Title, content and lastModifyTime are ignored, so NoteStore.updateNote can find the
        // cached copy of an edited note by its key.
        if (myObj.createTime == this.createTime){
            return true;
        }else{
            return false;
        }
    }

    public void setLastModifyTime(long lastModifyTime){
        this.lastModifyTime = lastModifyTime;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int hashCode(){
        return this.cachedHash;
    }


    public String toString(){
        return "title " + this.title +" content "+this.content + " createtime "+ this.createTime +" lastmodifytime "+ this.lastModifyTime;
    }

    public Note(Cursor cursor){
        this.title = cursor.getString(cursor.getColumnIndex("title"));
        this.content = cursor.getString(cursor.getColumnIndex("content"));
        this.createTime = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATE_TIME));
        this.lastModifyTime = cursor.getLong(cursor.getColumnIndex("lastmodifytime"));
        // Same derivation as the other constructor, so a note read back hashes like the one that
        // was saved.
        this.cachedHash = (this.createTime+"").hashCode();
    }



}
