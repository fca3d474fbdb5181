/*
 * Turns a Retrofit response body into an object of type T. The whole body is read as a string,
 * re-encoded to bytes in the charset named by the response's content type (UTF-8 when none is
 * given), and streamed back through a Gson JsonReader into the TypeAdapter supplied at
 * construction. The body is closed after parsing, whether the read succeeds or throws.
 */
package webApi.jsonConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义JsonResponseBodyConverter，按响应的字符集读取内容后交给TypeAdapter解析
 */

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        MediaType mediaType = value.contentType();
        // charset(UTF8) returns UTF8 when the header names no charset; the null check below is a
        // second fallback.
        Charset charset = mediaType == null ? UTF8 : mediaType.charset(UTF8);
        if (charset == null) charset = UTF8;
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
