/*
 * Binds every SQLite value type through SqliteStatement, the SqlStatement wrapper around a
 * compiled SQLiteStatement, on an in-memory database. It then runs an insert and an update, and
 * reads the row back to prove each value landed with its type.
 */
package data.sqlite;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.SqlStatement;

@RunWith(RobolectricTestRunner.class)
public class SqliteStatementTest {
    @Test
    public void bindsAndExecutes() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (s TEXT, d REAL, l INTEGER, b BLOB, n TEXT)");
        SqlStatement insert = new SqliteStatement(db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?)"));
        insert.bindString(1, "a");
        insert.bindDouble(2, 1.5);
        insert.bindLong(3, 7);
        insert.bindBlob(4, new byte[] {1});
        insert.bindNull(5);
        // The first row inserted gets rowid 1.
        assertEquals(1, insert.executeInsert());
        // Bind indexes start at 1, so index 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> insert.bindLong(0, 1));
        insert.close();

        SqlStatement update = new SqliteStatement(db.compileStatement("UPDATE t SET l = l + ? WHERE s = ?"));
        update.bindLong(1, 1);
        update.bindString(2, "a");
        // One row matches s = 'a', so one row is updated, and l goes from 7 to 8.
        assertEquals(1, update.executeUpdateDelete());
        update.close();
        // A closed statement can't be executed again.
        assertThrows(IllegalStateException.class, update::executeUpdateDelete);
        // The query finds the row only if the double, the one-byte blob and the null were all
        // bound as their own types.
        assertEquals(8, DatabaseUtils.longForQuery(db,
                "SELECT l FROM t WHERE d = 1.5 AND b = x'01' AND n IS NULL", null));
    }
}
