/*
 * Holds the integer resource id of the transparent color.
 */
package app.offline;

public final class ColorResIds {

    public static final int transparent = 2131231564;

}
