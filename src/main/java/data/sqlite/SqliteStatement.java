/*
 * Adds execution to the bind wrapper: the same SQLiteStatement goes to the parent for binding and
 * is kept here to run updates and inserts.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

import database.SqlStatement;

class SqliteStatement extends SqliteProgram implements SqlStatement {
    private final SQLiteStatement statement;

    SqliteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new row's id, or -1 when the insert fails.
        return statement.executeInsert();
    }
}
