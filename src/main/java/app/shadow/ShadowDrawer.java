package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws edge and corner drop shadows to a Canvas
 */
public class ShadowDrawer	{
    /**
     * These static arrays are shared by every instance and rewritten before each draw, so draw
     * calls must not run concurrently.
     */
    private static final int[] threeColors = new int[3];
    private static final float[] threePositions = new float[] {0, .5f, 1};

    private static final int[] fourColors = new int[4];
    /**
     * Entries 0 and 3 stay fixed; drawCorner overwrites entries 1 and 2 for each corner.
     */
    private static final float[] fourPositions = new float[] {0, 0, .5f, 1};

    private final Path path = new Path();

    private Paint clipPaint = new Paint();

    private int shadowColor;
    private int midColor;
    private int transparentColor;

    private final Paint cornerPaint;
    private final Paint solidPaint;
    private final Paint edgePaint;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    /**
     * Initializes shadow colors
     * @param baseColor Base color for the shadow
     */
    public ShadowDrawer(int baseColor) {
        setBaseColor(baseColor);
        clipPaint.setColor(Color.TRANSPARENT);

        // Enable dithering for the corner paint. The edge paint
        // uses a copy of the corner paint so it just has to set the Shader.
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        solidPaint = new Paint();
        // This takes the color at construction; later setBaseColor calls change it too.
        solidPaint.setColor(shadowColor);

        edgePaint = new Paint(cornerPaint);
    }

    /**
     * Draws a shadow corner based on the given Rect and angle values.
     * @param canvas Canvas to draw the shadow to
     * @param matrix Transformation matrix for the canvas.
     * @param rect Bounds of the circle for the corner
     * @param innerRadius Inner radius of the corner
     * @param startAngle Starting angle for the shadow in degrees
     * @param sweepAngle Sweep of the corner
     */
    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect,
                           int innerRadius, float startAngle, float sweepAngle) {
        // A negative sweep selects the interior variant: colors reverse, the rect is used as
        // given, and nothing is clipped.
        final boolean drawInterior = sweepAngle < 0;
        final RectF outerBounds;
        if (drawInterior) {
            fourColors[0] = Color.TRANSPARENT;
            fourColors[1] = transparentColor;
            fourColors[2] = midColor;
            fourColors[3] = shadowColor;
            outerBounds = rect;
        } else {
            // The pie slice is recorded from the original rect, before it grows, so it can clip
            // the shadow away from the shape itself.
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            // This changes the caller's rect. For example, a 10x10 rect with innerRadius 4 becomes
            // 18x18 around the same center.
            rect.inset(-innerRadius, -innerRadius);

            fourColors[0] = Color.TRANSPARENT;
            fourColors[1] = shadowColor;
            fourColors[2] = midColor;
            fourColors[3] = transparentColor;
            outerBounds = rect;
        }

        // This is the share of the gradient radius covered by the inner part. For a width of 18
        // and innerRadius 4, it is 1 - 4/9 = 0.556, and stop 2 is 0.556 + 0.222 = 0.778.
        float radiusFraction = 1 - (float) innerRadius / (rect.width() / 2f);

        // Reuse an array to avoid allocating GC
        fourPositions[1] = radiusFraction;
        fourPositions[2] = radiusFraction + ((1 - radiusFraction) / 2);

        cornerPaint.setShader(new RadialGradient(outerBounds.centerX(), outerBounds.centerY(),
                                      outerBounds.width() / 2,
                                      fourColors, fourPositions, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        if (!drawInterior) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }

        // useCenter true fills the whole wedge from the center out to the arc.
        canvas.drawArc(outerBounds, startAngle, sweepAngle, true, cornerPaint);
        canvas.restore();
    }

    /**
     * Draws an edge shadow within the bounds RectF, extended upwards by the
     * given inner radius.
     * @param canvas Canvas to draw the shadow to
     * @param matrix Transformation matrix for the canvas
     * @param bounds Bounds of the rectangle
     * @param implicitInnerRadius Inner radius of the solid portion of the gradient
     */
    public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int implicitInnerRadius) {
        // The net effect moves the top up by the radius and leaves the bottom in place. For
        // example, top 10, bottom 20 and radius 5 give top 5, bottom 20. This changes the caller's
        // rect.
        bounds.bottom += implicitInnerRadius;
        bounds.offset(0, -implicitInnerRadius);

      threeColors[0] = transparentColor;
      threeColors[1] = midColor;
      threeColors[2] = shadowColor;

        // The gradient runs vertically: transparent at the top, midColor halfway down, and full
        // shadow at the bottom.
        edgePaint.setShader(new LinearGradient(bounds.left, bounds.top,
                bounds.left, bounds.bottom, threeColors, threePositions,
                Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, edgePaint);
        canvas.restore();
    }

    public Paint getSolidPaint() {
        return solidPaint;
    }

    public void setBaseColor(int baseColor) {
        // The base color's alpha is replaced and its RGB kept. Alphas are 68 (0x44) for the
        // shadow, 0x14 (20) for the mid stop, and 0 for transparent.
        shadowColor  = ColorUtils.setAlphaComponent(baseColor, 0x44);
      midColor = ColorUtils.setAlphaComponent(baseColor, 0x14);
      transparentColor = ColorUtils.setAlphaComponent(baseColor, 0);
      // Null only during construction, which sets its color itself.
      if (solidPaint != null) solidPaint.setColor(shadowColor);
    }
}
