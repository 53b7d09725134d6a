package shared.kit.tools.collection;

/**
 * Emptiness checks for arrays and collections.
 */
public final class CollectionUtil {

    private static final CollectionUtil INSTANCE = new CollectionUtil();

    public static CollectionUtil getInstance() {
        return INSTANCE;
    }

    private CollectionUtil() {
    }

    public <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
