/*
 * Mutable holder for one float, also reachable as a public field.
 */
package app.config;

public class FloatValue {

    public float value;

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
