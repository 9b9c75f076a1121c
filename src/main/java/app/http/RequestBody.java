/*
 * Carries a request payload with its media type, as text or as bytes; each static create method
 * picks the ContentType tag from its argument's type. The no-argument constructor leaves every
 * field null, and HttpExecutor uses such a body for HEAD requests.
 */
package app.http;

/**
 * Which payload field is set follows type: content for STRING_TYPE, bytes for BYTE_ARRAY_TYPE, and
 * the other stays null.
 */
public class RequestBody {

    public MediaType contentType;
    public String content;
    public byte[] bytes;
    public ContentType type;

    public static RequestBody create(MediaType mediaType, String content) {
        return new RequestBody(mediaType, content, ContentType.STRING_TYPE);
    }

    public static RequestBody create(MediaType mediaType, byte[] bytes) {
        return new RequestBody(mediaType, bytes, ContentType.BYTE_ARRAY_TYPE);
    }

    public RequestBody() {
    }

    public RequestBody(MediaType contentType, String content, ContentType type) {
        this.contentType = contentType;
        this.content = content;
        this.type = type;
    }

    public RequestBody(MediaType contentType, byte[] bytes, ContentType type){
        this.contentType = contentType;
        this.bytes = bytes;
        this.type = type;
    }

    /**
     * Returns only the string payload, so a byte-array body gives null here.
     */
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
