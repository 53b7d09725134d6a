/*
 * Two-way conversion between objects and JSON text; fromJson takes the target class.
 */
package app.base.store;

@Deprecated
public interface Serializer {

    String toJson(Object obj);

    <T> T fromJson(String json, Class<T> clazz);
}
