/*
 * Declares recycle as the single operation its implementers provide.
 */
package app.recycle;

public interface Recyclable {
    void recycle();
}
