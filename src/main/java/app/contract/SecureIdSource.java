/*
 * Declares an empty interface; SecureIdService values are assigned to this type.
 */
package app.contract;

public interface SecureIdSource {
}
