/*
 * Declares an empty interface; implementers need provide no methods.
 */
package image.cache;

public interface Encoder {
}
