/*
 * Keeps every bookmark in an in-memory list backed by the BOOKMARKLET table. getInstance builds
 * the store lazily, opening the shared writable database through DatabaseHelper and loading all
 * rows oldest first. Insert, delete and update write to the table first and change the list only
 * when the write succeeds, so the list follows the table as long as all writes go through this
 * store. release drops the store, so the next getInstance reloads from the table.
 */
package app.media;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkStore
{


    private static BookmarkStore instance;
    /**
     * Null until loadBookmarks runs. getBookmarks hands out this same list, so callers see later
     * changes.
     */
    List bookmarks;
    SQLiteDatabase database;


    private BookmarkStore(){
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
        getBookmarks();
    }

    public static synchronized  void release(){
        if (instance != null){
            instance = null;
        }
    }

    public static synchronized  BookmarkStore getInstance(){
        if (instance == null){
            instance = new BookmarkStore();
        }
        return instance;
    }


    private int deleteBookmark(Bookmark bookmark){
        int r = this.database.delete(Bookmark.TABLE_NAME, "createtime = ?", new String[]{bookmark.getCreateTime()+""});
        if (r > 0){
            this.bookmarks.remove(bookmark);
        }
        return r;

    }

    private int insertBookmark(Bookmark bookmark){
        long id = this.database.insert(Bookmark.TABLE_NAME, null, bookmark.toContentValues());
        // insert returns -1 on failure, for example on a duplicate createtime, and the list is
        // then left as it was.
        if (id < 0L) {
            return -1;
        } else {
            this.bookmarks.add(bookmark);
            return (int)id;
        }
    }

    public int removeBookmark(Bookmark bookmark){
        return this.deleteBookmark(bookmark);
    }

    public List getBookmarks(){
        if (this.bookmarks != null){
            return this.bookmarks;
        }else{
            loadBookmarks();
            return this.bookmarks;
        }
    }


    public int addBookmark(Bookmark bookmark)
    {
        return insertBookmark(bookmark);
    }


    void loadBookmarks(){
        database.beginTransaction();
        List<Bookmark> results = new ArrayList<Bookmark>();
        Cursor cursor = null;

        try{
            String sqlStr = "SELECT * FROM " + Bookmark.TABLE_NAME + " ORDER BY " + "createtime" + " ASC";
            cursor = this.database.rawQuery(sqlStr, null);
            while (cursor.moveToNext()){
                results.add(new Bookmark(cursor));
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
        this.bookmarks = results;
    }



    public int updateBookmark(Bookmark bookmark)
    {
        int r = database.update(Bookmark.TABLE_NAME, bookmark.toContentValues(), "createtime = "+bookmark.getCreateTime(), null);
        if (r>0){
            for (int i=0;i<this.bookmarks.size();i++){
                // Replaces the first cached entry that has the same createTime.
                if (((Bookmark)this.bookmarks.get(i)).equals(bookmark)){
                    this.bookmarks.set(i, bookmark);
                    break;
                }
            }
        }


        return r;
    }
}
