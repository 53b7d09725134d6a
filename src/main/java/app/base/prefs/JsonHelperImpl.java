package app.base.prefs;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import app.base.store.JsonHelper;
import app.json.GsonHolder;
import lib.common.util.helper.JsonUtil;
import lib.common.util.helper.StringUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * JSON through the app's Gson (JsonUtil, GsonHolder), and the text checks of StringUtil.
 */
@Deprecated
public final class JsonHelperImpl implements JsonHelper {

    /**
     * The text as the inside of a JSON string literal, without the quotes.
     */
    @Override
    public String escape(String text) {
        if (text == null) {
            return null;
        }
        String quoted = JsonUtil.get().toJson(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Null when the text does not parse.
     */
    @Override
    public <T> T parseJson(String jsonString, Type parameter) {
        try {
            return JsonUtil.get().fromJson(jsonString, parameter);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Null when the stream does not parse.
     */
    @Override
    public <T> T readFromStream(JsonReader reader, Type parameter) {
        try {
            Gson gson = GsonHolder.gson != null ? GsonHolder.gson : new Gson();
            return gson.fromJson(reader, parameter);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * True when the flag has text, after trimming when data is set.
     */
    @Override
    public boolean isValidFlag(@Nullable String flag, boolean data) {
        return !StringUtil.get().isEmpty(flag, data);
    }

    @Override
    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    public boolean areAllEmpty(CharSequence... data) {
        if (data != null) {
            for (CharSequence text : data) {
                if (!TextUtils.isEmpty(text)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Two nulls are equal.
     */
    @Override
    public boolean equalsIgnoreCase(@Nullable String str, @Nullable String other) {
        return str == null ? other == null : str.equalsIgnoreCase(other);
    }

    /**
     * Null or empty, after trimming when pattern is set.
     */
    @Override
    public boolean matches(CharSequence text, boolean pattern) {
        return StringUtil.get().isEmpty(text == null ? null : text.toString(), pattern);
    }

    @Override
    public boolean isEmpty(@Nullable String text, boolean trim) {
        return StringUtil.get().isEmpty(text, trim);
    }

    @Override
    public boolean isBlank(@Nullable String text, boolean trim) {
        return StringUtil.get().isBlank(text, trim);
    }

    @Override
    public boolean isEqual(@Nullable String a, @Nullable String b) {
        return StringUtil.get().isEqual(a, b);
    }

    @Override
    public boolean isInvalidDimension(@Nullable String height, @Nullable String width) {
        return StringUtil.get().isEmpty(height, true) || StringUtil.get().isEmpty(width, true);
    }
}
