/*
 * Static 2D geometry helpers: a point's angle from an origin, degree-to-radian conversion and
 * Euclidean distance.
 */
package app.device;

public class GeometryUtils
{
    public GeometryUtils() {}
    
    public static double angleDegrees(float origin_x, float origin_y, float x, float y)
    {
        double radian = Math.atan2(y - origin_y, x - origin_x);
        // atan2 gives -180 to 180 degrees; for example, point (1,1) seen from (0,0) gives 45.
        return (180D * radian) / Math.PI;
    }

    public static double toRadians(double degrees)
    {
        return (Math.PI * degrees) / 180D;
    }

    public static double distance(float x1, float y1, float x2, float y2)
    {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
