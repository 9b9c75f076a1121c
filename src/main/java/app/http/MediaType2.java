package app.http;

public final class MediaType2 {

    public String value;

    /**
     * Wraps the string exactly as given, with no parsing or validation.
     */
    public static MediaType2 parse(String contentType) {
        return new MediaType2(contentType);
    }

    public MediaType2(String value){
        this.value = value;
    }

    public String asString() {
        return value;
    }

}
