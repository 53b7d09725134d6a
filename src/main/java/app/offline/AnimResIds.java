/*
 * Holds integer resource ids for the skeleton screen show and hide animations.
 */
package app.offline;

public final class AnimResIds {
    public static final int skeleton_anim_hide = 2130772031;

    public static final int skeleton_anim_show = 2130772032;
}
