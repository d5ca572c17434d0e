/*
 * Checks that the shadow drawer takes its colour from the last base colour set, grows the edge and
 * corner rectangles it is given, and paints a fading shadow into a bitmap under native graphics.
 */
package app.shadow;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowDrawerTest {
    @Test
    public void drawsEdgeAndCornerShadows() {
        ShadowDrawer drawer = new ShadowDrawer(Color.RED);
        drawer.setBaseColor(Color.BLUE);
        assertEquals(Color.argb(0x44, 0, 0, 255), drawer.getSolidPaint().getColor());
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RectF edge = new RectF(0, 10, 40, 20);
        drawer.drawEdge(canvas, new Matrix(), edge, 5);
        // The edge grows upward by the size 5, top 10 to 5, and alpha is higher beside the kept
        // bottom than near the new top, in the base colour's RGB.
        assertEquals(new RectF(0, 5, 40, 20), edge);
        assertTrue(Color.alpha(bitmap.getPixel(20, 19)) > Color.alpha(bitmap.getPixel(20, 6)));
        assertEquals(Color.BLUE & 0xFFFFFF, bitmap.getPixel(20, 19) & 0xFFFFFF);

        bitmap.eraseColor(0);
        RectF corner = new RectF(20, 20, 30, 30);
        drawer.drawCorner(canvas, new Matrix(), corner, 4, 0, 90);
        // With 4 every side moves out by 4 (20 to 16, 30 to 34); the middle stays clear and only
        // pixels near the rim get alpha, while -90 instead of 90 leaves the rect untouched.
        assertEquals(new RectF(16, 16, 34, 34), corner);
        assertEquals(0, Color.alpha(bitmap.getPixel(26, 26)));
        assertTrue(Color.alpha(bitmap.getPixel(29, 29)) > 0);

        RectF interior = new RectF(0, 0, 10, 10);
        drawer.drawCorner(canvas, new Matrix(), interior, 4, 0, -90);
        assertEquals(new RectF(0, 0, 10, 10), interior);
    }
}
