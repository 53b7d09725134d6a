/*
 * Declares an empty interface; DeviceHolder casts values of this type to DefaultValueSource to
 * read them.
 */
package app.contract;

public interface ValueSource {
}
