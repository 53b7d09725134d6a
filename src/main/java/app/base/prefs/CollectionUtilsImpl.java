package app.base.prefs;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.base.store.CollectionUtils;
import lib.common.util.helper.ListUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe list and array helpers, over ListUtil.
 */
@Deprecated
public final class CollectionUtilsImpl implements CollectionUtils {

    /**
     * The bytes as UTF-8 text; null for null.
     */
    @Override
    public String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public <V> int lengthOf(V[] array) {
        return array == null ? 0 : array.length;
    }

    @Override
    public <V> boolean isEmptyArray(V[] array) {
        return ListUtil.get().isEmpty(array);
    }

    @Override
    public boolean isEmptyCollection(Collection collection) {
        return ListUtil.get().isEmpty(collection);
    }

    /**
     * The item at the index, or null when the list is null or the index out of range.
     */
    @Override
    public <V> V elementAt(List<V> list, int index) {
        return ListUtil.get().getItem(list, index);
    }

    @Override
    public <V> boolean isNullOrEmpty(List<V> list) {
        return ListUtil.get().isEmpty(list);
    }

    @Override
    public int size(@Nullable Collection collection) {
        return ListUtil.get().getSize(collection);
    }

    /**
     * Does nothing for a null list or an index out of range.
     */
    @Override
    public void removeAt(List list, int index) {
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
        }
    }

    /**
     * The data cut at each separator (taken literally); null for empty data.
     */
    @Nullable
    @Override
    public List<String> split(String data, String commaSeparated) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return ListUtil.get().split(data, Pattern.quote(commaSeparated));
    }
}
