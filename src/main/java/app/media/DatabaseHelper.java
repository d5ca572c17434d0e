/*
 * Opens the app's SQLite file, data.db, in the vault data directory, and creates the four media
 * tables from the SQL each media class holds. getInstance creates one shared helper lazily from
 * the app context. closeDatabase closes the helper and clears it, so a later getInstance opens a
 * fresh one.
 */
package app.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.AppContext;
import common.Logger;
import vault.VaultSettings;

public class DatabaseHelper extends SQLiteOpenHelper
{

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context, String name)
    {
        this(context, name, 1);
    }

    public DatabaseHelper(Context context, String name, int version)
    {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory cursorFactory, int version)
    {
        // The file name is joined onto the vault data directory, so the database file lives there.
        super(context, VaultSettings.getVaultDataDir() + "/" + name, cursorFactory, version);

    }

    public static synchronized void closeDatabase(){
        if (instance != null){
            Logger.log("==========================onDestroy");
            instance.close();
            instance = null;
        }
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null){
           instance= new DatabaseHelper(AppContext.getContext(), "data.db");
        }

        return instance;
    }

    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL(TransferRecord.CREATE_SQL);
        database.execSQL(Directory.CREATE_SQL);
        database.execSQL(Note.CREATE_SQL);
        database.execSQL(Bookmark.CREATE_SQL);
    }


    /**
     * The schema stays at version 1, so there is no upgrade step to run.
     */
    public void onUpgrade(SQLiteDatabase database, int i, int j)
    {
    }

}
