package app.base.store;

import androidx.annotation.Nullable;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

@Deprecated
public interface JsonHelper {

    String escape(String text);

    <T> T parseJson(String jsonString, Type parameter);

    <T> T readFromStream(JsonReader reader, Type parameter);

    /**
     * flag may be null.
     */
    boolean isValidFlag(@Nullable String flag, boolean data);

    boolean isEmpty(CharSequence text);

    boolean areAllEmpty(CharSequence... data);

    String bytesToString(byte[] bytes);

    /**
     * Both strings may be null.
     */
    boolean equalsIgnoreCase(@Nullable String str, @Nullable String other);

    /**
     * pattern is a boolean here, not a regular expression string.
     */
    boolean matches(CharSequence text, boolean pattern);
}
