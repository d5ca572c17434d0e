/*
 * Adds execution to a bindable program: one call returns the number of rows changed, the other the
 * id of the inserted row.
 */
package database;

public interface SqlStatement extends SqlProgram {
    int executeUpdateDelete();

    long executeInsert();
}
