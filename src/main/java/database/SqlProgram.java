/*
 * Declares typed binding of positional parameters, null and byte arrays included, and close.
 */
package database;

/** A compiled SQL program whose parameters are bound by index, starting at 1. */
public interface SqlProgram {
    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void close();
}
