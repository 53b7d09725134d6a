/*
 * Empty interface with no methods or constants, so implementing it adds no behaviour.
 */
package app.dialog.res;

public interface AlertStyle {
}
