/*
 * Declares an empty interface with no methods, so it imposes no contract.
 */
package app.contract;

public interface RandomSource {
}
