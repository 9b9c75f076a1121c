package app.http;

/**
 * Header lines as alternating names and values.
 */
public final class Headers {

    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
