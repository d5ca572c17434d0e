/*
 * Holds a saved page's title, URL, favicon and creation time, and converts it to and from a row of
 * the BOOKMARKLET table. The creation time is the row's primary key. It is also the only field
 * that equals and hashCode look at, which is how BookmarkStore matches a bookmark to its row and
 * to its list entry.
 */
package app.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class Bookmark
{

    static String TABLE_NAME = "BOOKMARKLET";
    static String CREATE_SQL = "CREATE TABLE " + TABLE_NAME+" (title text, url text, createtime long primary key, favicon blob)";
    private String title;
    private String url;
    private long createTime;
    private Bitmap favicon;

    public Bookmark(String title, String url, Bitmap favicon)
    {
        this.title = title;
        this.url = url;
        // Milliseconds since the epoch. Because this is the primary key, two bookmarks made in the
        // same millisecond can't both be inserted.
        this.createTime = System.currentTimeMillis();
        this.favicon = favicon;
    }


    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("title", this.title);
        cv.put("url", this.url);
        cv.put("createtime", this.createTime);
        if (favicon == null){
            // An empty blob stands for no favicon, and the cursor constructor maps it back to
            // null.
            cv.put("favicon", new byte[0]);
            return cv;
        }else{
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG keeps the icon lossless.
            favicon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            cv.put("favicon", stream.toByteArray());
        }
        return cv;
    }

    public long getCreateTime(){
        return this.createTime;
    }

    public Bitmap getFavicon(){
        return this.favicon;
    }

    public String getTitle() {
        return title;
    }


    public String getUrl() {
        return url;
    }

    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        // Title, URL and favicon are ignored.
        if (((Bookmark)obj).createTime == this.createTime){
            return true;
        }else{
            return false;
        }
    }

    public void setFavicon(Bitmap favicon){
        this.favicon = favicon;
    }

    public int hashCode(){
        // Hashes the decimal text of createTime, so it agrees with equals. A createTime of 42
        // hashes as "42" does.
        return (this.createTime+"").hashCode();
    }


    public String toString(){
        return "title "+this.title +" url "+this.url+" createtime "+ this.createTime;
    }

    public Bookmark(Cursor cursor){
        this.title = cursor.getString(cursor.getColumnIndex("title"));
        this.url = cursor.getString(cursor.getColumnIndex("url"));
        this.createTime = cursor.getLong(cursor.getColumnIndex("createtime"));
        byte[] bitmapBytes = cursor.getBlob(cursor.getColumnIndex("favicon"));
        if (bitmapBytes.length == 0){
            this.favicon = null;
        }else{
            this.favicon = BitmapFactory.decodeByteArray(bitmapBytes, 0,  bitmapBytes.length);
        }

    }

}
