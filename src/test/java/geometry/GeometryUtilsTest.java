/*
 * Checks float and int distances, e.g. (1,1) to (-2,-3) is sqrt(9+16)=5, and that roundHalfAway
 * takes 2.5 to 3 and -2.5 to -3.
 */
package geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryUtilsTest {

    @Test
    public void distancesAndRoundingHalfAwayFromZero() {
        assertEquals(5f, GeometryUtils.distance(0f, 0f, 3f, 4f), 0f);
        assertEquals(5f, GeometryUtils.distanceInt(1, 1, -2, -3), 0f);
        assertEquals(3, GeometryUtils.roundHalfAway(2.5f));
        assertEquals(-3, GeometryUtils.roundHalfAway(-2.5f));
        assertEquals(-2, GeometryUtils.roundHalfAway(-2.4f));
    }
}
