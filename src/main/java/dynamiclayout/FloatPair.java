/*
 * Pairs two floats with value equality; equals uses Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0, and hashCode boxes both floats so it agrees with equals.
 */
package dynamiclayout;

import java.util.Arrays;

public class FloatPair {

    public float x;
    public float y;

    public FloatPair(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || FloatPair.class != object.getClass()) return false;
        FloatPair floatPair = (FloatPair) object;
        return Float.compare(floatPair.x, x) == 0 &&
                Float.compare(floatPair.y, y) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { x, y });
    }
}
