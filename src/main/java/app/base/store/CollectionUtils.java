/*
 * Interface of array, list and collection helpers plus a string splitter. The two defaults forward
 * their arguments unchanged to isEmptyCollection and elementAt, so implementers supply only the
 * abstract methods.
 */
package app.base.store;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

@Deprecated
public interface CollectionUtils {

    String bytesToString(byte[] bytes);

    <V> int lengthOf(V[] array);

    <V> boolean isEmptyArray(V[] array);

    boolean isEmptyCollection(Collection collection);

    <V> V elementAt(List<V> list, int index);

    <V> boolean isNullOrEmpty(List<V> list);

    int size(@Nullable Collection collection);

    void removeAt(List list, int index);

    /**
     * May return null rather than an empty list.
     */
    @Nullable
    List<String> split(String data, String commaSeparated);

    default boolean isEmpty(Collection collection) {
        return isEmptyCollection(collection);
    }

    default <V> V getItem(List<V> list, int index) {
        return elementAt(list, index);
    }
}
