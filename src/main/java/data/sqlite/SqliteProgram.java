/*
 * Adapts Android's SQLiteProgram to the SqlProgram interface by forwarding each bind and close
 * call to the wrapped program unchanged. Callers bind parameters through SqlProgram, and
 * SqliteStatement extends this class to add execution.
 */
package data.sqlite;

import android.database.sqlite.SQLiteProgram;

import database.SqlProgram;

class SqliteProgram implements SqlProgram {
    private final SQLiteProgram program;

    SqliteProgram(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Indices follow SQLite's 1-based parameter numbering, as the wrapped SQLiteProgram expects.
     */
    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    /**
     * Closing releases the wrapped program, so no further binds should be made through this
     * wrapper.
     */
    @Override
    public void close() {
        program.close();
    }
}
