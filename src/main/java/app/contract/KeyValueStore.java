/*
 * Declares an empty interface; DeviceHolder holds its string checker as this type and casts it to
 * StringChecker.
 */
package app.contract;

public interface KeyValueStore {
}
