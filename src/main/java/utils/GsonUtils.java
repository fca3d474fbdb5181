/*
 * Converts objects to and from JSON with Gson under one set of settings. Dates use the "yyyy-MM-dd
 * HH:mm:ss" pattern, java.util.Date is written as epoch milliseconds, java.sql.Date as a formatted
 * string, and Timestamp as a formatted string in both directions. getFromGSon and getListFromGSon
 * reuse the lazily built instance in gson and turn parse errors into null, or into a prepared
 * OkHttpError. toJson and the NoPhoto methods build a new Gson with the same settings on every
 * call, and only the NoPhoto methods let exceptions reach the caller.
 */
package utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okHttp.OkHttpError;
import utils.logUtil.AppLog;

@SuppressWarnings({"all"})
public class GsonUtils {

    // Created by getGson on first call and reused after that. Assigning it directly changes the
    // settings getFromGSon and getListFromGSon use.
    public static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                    .registerTypeAdapter(java.sql.Date.class, new SqlDateSerializer())
                    .registerTypeAdapter(Date.class, new DateSerializer())
                    .create();
        }

        return gson;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFromGSon(String jsonString, Class<T> classStr) {
        T entityClass = null;
        try {
            // Gson returns null for a null or empty jsonString rather than throwing.
            entityClass = getGson().fromJson(jsonString, classStr);
        } catch (Exception ex) {
            AppLog.e("Gson Exception", "---" + ex.getMessage());
            // Only an OkHttpError target gets an object back after a failed parse: a network-error
            // text in both details and message, with code 404. A malformed error body still yields
            // an error the caller can show; every other type gets null.
            if (classStr == OkHttpError.class) {
                OkHttpError errorClass = new OkHttpError();
                errorClass.setDetails("网络错误,请检查网络设置!");
                errorClass.setMessage("网络错误,请检查网络设置!");
                errorClass.setCode(404);
                AppLog.e("errorClass", "Gson error");
                return (T) errorClass;
            }
        }
        return entityClass;
    }

    // Follows getFromGSon's null-on-failure rule, with no special case. If the parsed value is not
    // an ArrayList, the implicit cast fails inside the try, so null is returned in that case too.
    public static ArrayList<?> getListFromGSon(String jsonString, Type typeToken) {
        ArrayList<?> entityClass = null;

        try {
            entityClass = getGson().fromJson(jsonString, typeToken);
        } catch (Exception ex) {
            AppLog.e("Gson Exception", "---" + ex.getMessage());
            entityClass = null;
        }

        return entityClass;
    }

    public static String toJson(Object obj) {
        String result = null;
        try {
            // Each call configures a new builder with the same settings as getGson, so a change to
            // date handling has to be made in each of these places.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                    .registerTypeAdapter(java.sql.Date.class, new SqlDateSerializer())
                    .registerTypeAdapter(Date.class, new DateSerializer()).create();

            result = gson.toJson(obj);
        } catch (Exception ex) {
            Log.e("---Gson Exception---", "---" + ex.getMessage());
            result = null;
        }

        return result;
    }

    // Passing typeToken makes Gson serialize by the declared generic type instead of obj's runtime
    // class, which matters for collections of generic elements.
    public static String toJson(Object obj, Type typeToken) {
        String result = null;
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                    .registerTypeAdapter(java.sql.Date.class, new SqlDateSerializer())
                    .registerTypeAdapter(Date.class, new DateSerializer()).create();

            result = gson.toJson(obj, typeToken);
        } catch (Exception ex) {
            Log.e("---Gson Exception---", "---" + ex.getMessage());
            result = null;
        }
        return result;
    }

    // Unlike toJson, this does not catch serialization errors; they reach the caller.
    public static String obj2GsonNoPhoto(Object arg) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                .registerTypeAdapter(
                        java.sql.Date.class, new SqlDateSerializer()).registerTypeAdapter(Date.class,
                        new DateSerializer()).create();
        return gson.toJson(arg);
    }

    /**
     * 从Gson得到数据
     */
    public static Object getFromGsonWithNoPhoto(String jsonString, Class<?> classStr) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                .registerTypeAdapter(java.sql.Date.class, new SqlDateSerializer())
                .registerTypeAdapter(Date.class, new DateSerializer()).create();

        // Exceptions such as JsonSyntaxException for malformed text propagate. The caller must
        // cast the Object result.
        return gson.fromJson(jsonString, classStr);
    }

    /**
     * 得到列表
     */
    public static ArrayList<?> getListFromGSonWithNoPhoto(String jsonString, Type typeToken) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter())
                .registerTypeAdapter(java.sql.Date.class, new SqlDateSerializer())
                .registerTypeAdapter(Date.class, new DateSerializer()).create();
        // Same as getListFromGSon except that nothing is caught, so malformed input throws instead
        // of returning null.
        ArrayList<?> goods = gson.fromJson(jsonString, typeToken);

        return goods;

    }

    /**
     * 用于映射从Gson到Date的转换
     */
    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Reads a JSON number as epoch milliseconds. A non-primitive element, or text that is
            // not a number, throws.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

    /**
     * 映射从Date到Gson的转换
     */
    public static class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the date as its millisecond count since the epoch, as a JSON number.
            return new JsonPrimitive(src.getTime());
        }
    }

    public static class SqlDateSerializer implements JsonSerializer<java.sql.Date> {
        /**
         * SimpleDateFormat is not thread-safe, so each use locks on this instance's formatter. The
         * pattern is applied in the default time zone.
         */
        public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @Override
        public JsonElement serialize(java.sql.Date src, Type arg1, JsonSerializationContext arg2) {
            String dateFormatAsString;
            synchronized (dateFormat) {
                dateFormatAsString = dateFormat.format(new java.sql.Date(src.getTime()));
            }
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    /**
     * Timestamps are serialized as "yyyy-MM-dd HH:mm:ss" strings
     */
    public static class TimestampAdapter
            implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {
        /**
         * One locked formatter serves both directions. The pattern's smallest field is seconds, so
         * a Timestamp written and read back loses its fraction of a second.
         */
        public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @Override
        public JsonElement serialize(Timestamp src, Type arg1, JsonSerializationContext arg2) {
            String dateFormatAsString;
            synchronized (dateFormat) {
                dateFormatAsString = dateFormat.format(new Date(src.getTime()));
            }
            return new JsonPrimitive(dateFormatAsString);
        }

        @Override
        public Timestamp deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
            // A JSON number is also a JsonPrimitive, so it passes this check. It then fails in
            // parse, and the ParseException is rethrown as JsonParseException.
            if (!(json instanceof JsonPrimitive)) {
                throw new JsonParseException("The date should be a string value");
            }

            try {
                Date date;
                synchronized (dateFormat) {
                    date = dateFormat.parse(json.getAsString());
                }
                return new Timestamp(date.getTime());
            } catch (ParseException e) {
                throw new JsonParseException(e);
            }
        }
    }

}
