/*
 * Records a file moved into the vault. The original path is the primary key and alone decides
 * equals and hashCode. The record also holds the name the file is stored under, the transfer time,
 * a type and a directory name. The stored name is a hash of path and time, computed once at
 * construction and read back unchanged from the table. getFile resolves that name against the
 * vault data directory.
 */
package app.media;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

import vault.VaultSettings;

public class TransferRecord
{

    static String TABLE_NAME = "FILE";
    static String PATH_COLUMN = "path";
    static String TRANSFER_TIME_COLUMN = "transferTime";
    static String CREATE_SQL = "CREATE TABLE " + TABLE_NAME+" (path text primary key, name text, transferTime long, transferType int, directoryName text)";

    private String path;
    private String name;
    private long transferTime;
    private int transferType;
    private String directoryName;


    public TransferRecord(String path, String directoryName)
    {
        this.path = path;
        this.transferTime = System.currentTimeMillis();
        this.directoryName = directoryName;
        // Has to run after path and transferTime are set, because it reads both. For example,
        // path "/a" at time 5 gives the String hash of "/a5".
        this.name = (this.path+this.transferTime).hashCode() + "";
        // The path constructor always sets type 0.
        this.transferType = 0;

    }

    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put(PATH_COLUMN, this.path);
        cv.put(TRANSFER_TIME_COLUMN, this.transferTime);
        cv.put("transferType", this.transferType);
        cv.put("directoryName", this.directoryName);
        cv.put("name", this.name);
        return cv;
    }

    public String getDirectoryName(){
        return this.directoryName;
    }

    public void setDirectoryName(String directoryName){
        this.directoryName = directoryName;
    }

    public String getName(){
        return this.name;
    }

    public String getPath(){
        return this.path;
    }

    public File getFile(){
        // The name is a decimal int, possibly starting with a minus sign, and is used directly as
        // the file name.
        return new File(VaultSettings.getVaultDataDir()+"/"+this.getName());
    }

    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        TransferRecord myObj = (TransferRecord)obj;
        if (myObj.path == null ? this.path == null : myObj.path.equals(this.path)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * String.valueOf turns a null path into "null" instead of throwing. Records with null paths,
     * which equals treats as equal, therefore share one hash.
     */
    public int hashCode(){
        // Only path, as in equals.
        return String.valueOf(this.path).hashCode();
    }


    public String toString(){
        return "path " + this.path +" transferTime "+this.transferTime + " name "+ this.name;
    }


    public TransferRecord(Cursor cursor){
        this.path = cursor.getString(cursor.getColumnIndex(PATH_COLUMN));
        this.transferTime = cursor.getLong(cursor.getColumnIndex(TRANSFER_TIME_COLUMN));
        // The name is read back rather than recomputed, so the record keeps pointing at the same
        // file.
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.transferType = cursor.getInt(cursor.getColumnIndex("transferType"));
        this.directoryName = cursor.getString(cursor.getColumnIndex("directoryName"));
    }

}
