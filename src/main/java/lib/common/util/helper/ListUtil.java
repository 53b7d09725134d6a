package lib.common.util.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Null-safe list and array helpers.
 */
public final class ListUtil {
    private static final ListUtil INSTANCE = new ListUtil();

    public static ListUtil get() {
        return INSTANCE;
    }

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public <T> boolean isArrayEmpty(T[] array) {
        return isEmpty(array);
    }

    public int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public int size(Collection<?> collection) {
        return getSize(collection);
    }

    public int countOf(Collection<?> collection) {
        return getSize(collection);
    }

    /** The item at the index, or null when the list is null or the index out of range. */
    public <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public <T> T get(List<T> list, int index) {
        return getItem(list, index);
    }

    public <T> T getAt(List<T> list, int index) {
        return getItem(list, index);
    }

    /** Same size and equal items in order; two nulls are equal. */
    public boolean isEqual(List<?> a, List<?> b) {
        return Objects.equals(a, b);
    }

    public String join(Collection<?> items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /** The text split by the regular expression; empty for an empty text. */
    public List<String> split(String text, String regex) {
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split(regex)));
    }

    /** Keeps only the items from index from (inclusive) to index to (exclusive), in place. */
    public void clip(List<?> list, int from, int to) {
        if (list == null) return;
        int end = Math.max(0, Math.min(to, list.size()));
        int start = Math.max(0, Math.min(from, end));
        list.subList(end, list.size()).clear();
        list.subList(0, start).clear();
    }

    public String describe(Collection<?> collection) {
        return String.valueOf(collection);
    }
}
