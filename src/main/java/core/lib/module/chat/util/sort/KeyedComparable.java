package core.lib.module.chat.util.sort;

/**
 * 带排序键的可比较对象，列表按键去重、排序
 */
public interface KeyedComparable<T> extends Comparable<T> {
    long getKey();
}
