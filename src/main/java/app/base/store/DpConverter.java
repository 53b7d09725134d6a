/*
 * One abstract conversion from a float dp value to int pixels; dp2px forwards to it unchanged.
 */
package app.base.store;

@Deprecated
public interface DpConverter {

    int dpToPx(float value);

    default int dp2px(float value) {
        return dpToPx(value);
    }
}
