/*
 * Static helpers for planar geometry: Euclidean distance between float or int points, and rounding
 * a float half away from zero.
 */
package geometry;

/**
 * Simple math utilities for manipulating geometry
 */
public final class GeometryUtils {

    /**
     * Euclidean distance; for (0,0) and (3,4) the result is 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double deltaX = (double)(x1 - x2);
        double deltaY = (double)(y1 - y2);

        return (float) Math.sqrt(deltaX*deltaX +
                deltaY*deltaY);
    }

    /**
     * Gets the distance between two points.
     */
    public static float distanceInt(int x1, int y1, int x2, int y2) {
        // The int differences are computed before widening to double, so they wrap if they exceed
        // int range.
        double deltaX = (double)(x1 - x2);
        double deltaY = (double)(y1 - y2);

        return (float) Math.sqrt(deltaX*deltaX +
                deltaY*deltaY);
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 becomes -2.9, which
     * truncates to -2.
     */
    public static int roundHalfAway(float f) {
        float offset;
        if (f < 0.f) {
            offset = -0.5f;
        } else {
            offset = 0.5f;
        }
        // The cast truncates toward zero, which together with the signed offset gives the
        // rounding.
        return (int)(f + offset);
    }

}
