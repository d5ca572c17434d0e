/*
 * Turns one Recyclable into another for a target width and height, and as a Key can write itself
 * into a cache-key digest.
 */
package image.cache;

import android.content.Context;

import app.recycle.Recyclable;

public interface ResourceTransformer extends Key{
    Recyclable transform(Context context, Recyclable resource, int outWidth,
                         int outHeight);
}
