/*
 * Holds a directory's name, cover image path, file count, creation time and modification time, and
 * converts it to and from a row of the DIRECTORY table. The name is the primary key and the only
 * field that equals and hashCode use.
 */
package app.media;

import android.content.ContentValues;
import android.database.Cursor;

public class Directory
{


    static String TABLE_NAME = "DIRECTORY";
    static String NAME_COLUMN = "name";
    static String CREATE_TIME_COLUMN = "createTime";
    /**
     * Because name is the primary key, a second insert with an existing name fails.
     */
    static String CREATE_SQL = "CREATE TABLE " + TABLE_NAME+" (name text primary key, coverPath text, createTime long, lastModifyTime long, fileNum int)";

    private String name;
    private String coverPath;
    private long createTime;
    private long lastModifyTime;
    private int fileNum;

    /**
     * Copies all five fields. The strings are shared, not copied.
     */
    public Directory(Directory directory) {
        this.name = directory.name;
        this.createTime = directory.createTime;
        this.lastModifyTime = directory.lastModifyTime;
        this.fileNum = directory.fileNum;
        this.coverPath = directory.coverPath;
    }

    public Directory(String name)
    {
        this.name = name;
        // A new directory starts with lastModifyTime equal to createTime, no files and an empty
        // cover path.
        this.createTime = System.currentTimeMillis();
        this.lastModifyTime = this.createTime;
        this.fileNum = 0;
        this.coverPath = "";
    }

    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put(NAME_COLUMN, this.name);
        cv.put(CREATE_TIME_COLUMN, this.createTime);
        cv.put("lastModifyTime", this.lastModifyTime);
        cv.put("fileNum", this.fileNum);
        cv.put("coverPath", this.coverPath);
        return cv;
    }

    public String getCoverPath(){
        return this.coverPath;
    }

    public int getFileNum(){
        return this.fileNum;
    }

    public String getName(){
        return this.name;
    }

    public void setCoverPath(String coverPath){
        this.coverPath = coverPath;
    }

    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        Directory myObj = (Directory)obj;
        // Null-safe, so two directories with null names are equal.
        if (myObj.name == null ? this.name == null : myObj.name.equals(this.name)){
            return true;
        }else{
            return false;
        }
    }

    public void setFileNum(int fileNum){
        this.fileNum = fileNum;
    }

    public void setName(String name){
        this.name = name;
    }

    public int hashCode(){
        // Hashes the name, matching equals. Since setName changes the hash, a Directory held in a
        // hash-based collection must be taken out before it is renamed.
        return this.name.hashCode();
    }


    public String toString(){
        return "name " + this.name +" createTime "+this.createTime +" name "+ this.name +" lastModifyTime "+this.lastModifyTime;
    }


    public Directory(Cursor cursor){
        this.name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
        this.createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME_COLUMN));
        this.lastModifyTime = cursor.getLong(cursor.getColumnIndex("lastModifyTime"));
        this.fileNum = cursor.getInt(cursor.getColumnIndex("fileNum"));
        // Reads the same five columns that toContentValues writes.
        this.coverPath = cursor.getString(cursor.getColumnIndex("coverPath"));

    }


}
