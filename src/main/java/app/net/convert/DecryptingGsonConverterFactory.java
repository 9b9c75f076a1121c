/*
 * A Retrofit converter factory for Gson types. A request body is sent as the value's toString()
 * text. A response body is read as a 16-character key followed by cipher text, decrypted with
 * CryptoUtil and then parsed by the Gson adapter for the target type. Each factory method call
 * creates a new converter, and the response converter reaches the factory's Gson through getGson.
 */
package app.net.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import ads.StringDecoder;

import crypto.CryptoUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class DecryptingGsonConverterFactory extends Converter.Factory {

    static {
        StringDecoder.decode("", "");
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static DecryptingGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static DecryptingGsonConverterFactory create(Gson gson) {
        return new DecryptingGsonConverterFactory(gson);
    }

    public final Gson gson;

    public DecryptingGsonConverterFactory(Gson gson) {
        // A null Gson fails here, at construction, instead of later when a converter asks it for
        // an adapter.
        if (gson == null) throw new NullPointerException(StringDecoder.decode("", ""));
        this.gson = gson;
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            @NonNull Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per type, then reused by the converter for every body it
        // reads.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecryptingResponseConverter<>(gson, adapter);
    }

    public class DecryptingResponseConverter<T> implements Converter<ResponseBody, T> {

        public final TypeAdapter<T> adapter;

        public DecryptingResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }


        /**
         * The body starts with a 16-character key, followed by the encrypted JSON payload.
         */
        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            // string() reads the whole body into memory, so the key and the cipher text are both
            // cut from this one string.
            String body = responseBody.string();
            int len = body.length();
            // The body must be at least 16 characters; a shorter one makes substring throw
            // StringIndexOutOfBoundsException out of convert. E.g. a 40-character body gives key
            // characters 0 to 15 and 24 characters of cipher text.
            String key = body.substring(0, 16);
            String cipherText = body.substring(16, len);
            String json;
            try {
                // Any exception from decryption is caught here, and the adapter then reads an
                // empty document.
                json = CryptoUtil.decrypt(cipherText, key).toString();

            } catch (Exception e) {
                json = "";
            }
            Reader reader = toReader(json);
            // Uses the factory's Gson, so the reader's settings match the Gson that supplied the
            // adapter.
            JsonReader jsonReader = getGson(DecryptingGsonConverterFactory.this).newJsonReader(reader);

            try {
                return adapter.read(jsonReader);
            } finally {
                // Both readers are closed even when adapter.read throws.
                reader.close();
                jsonReader.close();
            }
        }

        public final Reader toReader(String jsonStr) {
            return new StringReader(jsonStr);
        }
    }

    public static Gson getGson(DecryptingGsonConverterFactory factory) {
        return factory.gson;
    }

    public static class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        static {
            MediaType.parse(StringDecoder.decode("", ""));
        }

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {

        }

        @Override
        public RequestBody convert(T value) throws IOException {
            String dataStr;
            // The request text is the value's toString() result, not a Gson serialization.
            dataStr = value.toString();
            return RequestBody.create(MediaType.parse(StringDecoder.decode("",
                    "")), dataStr);
        }
    }
}
