/*
 * Interface of text checks and Gson-based parsing: parseJson reads a string and readFromStream
 * reads a JsonReader, both into the given reflective Type. The five defaults below all forward
 * both arguments unchanged to isEmpty(String, boolean), so each one returns emptiness whatever its
 * name.
 */
package app.base.store;

import androidx.annotation.Nullable;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

@Deprecated
public interface JsonHelper {

    String escape(String text);

    <T> T parseJson(String jsonString, Type parameter);

    <T> T readFromStream(JsonReader reader, Type parameter);

    boolean isValidFlag(@Nullable String flag, boolean data);

    /**
     * Separate overload without the trim flag; a one-argument call with a String binds here.
     */
    boolean isEmpty(CharSequence text);

    boolean areAllEmpty(CharSequence... data);

    String bytesToString(byte[] bytes);

    boolean equalsIgnoreCase(@Nullable String str, @Nullable String other);

    boolean matches(CharSequence text, boolean pattern);

    /**
     * Null or empty, after trimming when trim is set.
     */
    boolean isEmpty(@Nullable String text, boolean trim);

    /**
     * Null, empty or whitespace only, whatever trim says.
     */
    boolean isBlank(@Nullable String text, boolean trim);

    default boolean isNullOrEmpty(@Nullable String text, boolean trim) {
        return isEmpty(text, trim);
    }

    default boolean isEmptyData(@Nullable String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /**
     * For example, isUidMatch(null, false) is true, because a null uid counts as empty. Changing
     * isEmpty's rule changes this method and the four neighbouring defaults together.
     */
    default boolean isUidMatch(@Nullable String uid, boolean trim) {
        return isEmpty(uid, trim);
    }

    default boolean checkPassword(@Nullable String password, boolean trim) {
        return isEmpty(password, trim);
    }

    default boolean getBoolean(@Nullable String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /**
     * Equal texts; two nulls are equal.
     */
    boolean isEqual(@Nullable String a, @Nullable String b);

    /**
     * True when either side is missing or empty.
     */
    boolean isInvalidDimension(@Nullable String height, @Nullable String width);
}
