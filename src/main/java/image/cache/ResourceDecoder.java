/*
 * Decoder contract: handles reports whether a source can be decoded with the given options, and
 * decode turns it into a Recyclable using two int arguments.
 */
package image.cache;

import app.recycle.Recyclable;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Recyclable decode(Object source, int input, int output, Options options) throws IOException;

}
