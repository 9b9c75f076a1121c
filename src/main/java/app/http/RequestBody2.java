package app.http;

/**
 * Which payload field is set follows type: content for STRING_TYPE, bytes for BYTE_ARRAY_TYPE, and
 * the other stays null.
 */
public class RequestBody2 {

    public MediaType2 contentType;
    public String content;
    public byte[] bytes;
    public ContentType type;

    public static RequestBody2 create(MediaType2 mediaType, String content) {
        return new RequestBody2(mediaType, content, ContentType.STRING_TYPE);
    }

    public static RequestBody2 create(MediaType2 mediaType, byte[] bytes) {
        return new RequestBody2(mediaType, bytes, ContentType.BYTE_ARRAY_TYPE);
    }

    public RequestBody2() {
    }

    public RequestBody2(MediaType2 contentType, String content, ContentType type) {
        this.contentType = contentType;
        this.content = content;
        this.type = type;
    }

    public RequestBody2(MediaType2 contentType, byte[] bytes, ContentType type){
        this.contentType = contentType;
        this.bytes = bytes;
        this.type = type;
    }

    public String getContent(){
        return content;
    }

    public enum ContentType {
        STRING_TYPE,
        BYTE_ARRAY_TYPE;

        ContentType() {
        }
    }
}
