/*
 * Holds immutable shadow and border drawing values. Arguments whose mask bit is set are replaced
 * by defaults, and elevation and the size ratios are clamped afterwards.
 */
package app.dialog.keyboard;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.ranges.RangesKt;

public final class ShadowStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int blurRadius;
    public final int cornerRadius;
    public final int shadowColor;
    public final boolean drawShadow;
    public final boolean drawBorder;
    public final int offsetX;
    public final int offsetY;
    public final int elevation;
    public final float widthRatio;
    public final float heightRatio;

    // Each set bit of mask picks the default for the matching argument
    public ShadowStyle(int blurRadius, int cornerRadius, int shadowColor, boolean drawShadow, boolean drawBorder,
            int elevation, float widthRatio, float heightRatio, int offsetX, int offsetY, int mask) {
        // Bits and defaults: 1 sets blur 4, 2 sets corner 36, 4 sets color argb(125,0,0,0), 8 and
        // 0x10 set the flags true, 0x20 sets elevation 0, 0x40 and 0x80 set the ratios to 0.65,
        // and 0x100 and 0x200 set the offsets to 0.
        int color = (mask & 4) != 0 ? Color.argb(125, 0, 0, 0) : shadowColor;
        int radius = (mask & 1) != 0 ? 4 : blurRadius;
        int corner = (mask & 2) != 0 ? 36 : cornerRadius;
        boolean shadow = (mask & 8) != 0 ? true : drawShadow;
        boolean border = (mask & 0x10) != 0 ? true : drawBorder;
        int lift = (mask & 0x20) != 0 ? 0 : elevation;
        float width = (mask & 0x40) != 0 ? 0.65F : widthRatio;
        float height = (mask & 0x80) != 0 ? 0.65F : heightRatio;
        int x = (mask & 0x100) != 0 ? 0 : offsetX;
        int y = (mask & 0x200) != 0 ? 0 : offsetY;
        this.blurRadius = radius;
        this.cornerRadius = corner;
        this.shadowColor = color;
        this.drawShadow = shadow;
        this.drawBorder = border;
        this.offsetX = x;
        this.offsetY = y;
        // Clamping runs after the defaults: an elevation of -3 becomes 0, and the ratios stay
        // within 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
        this.elevation = RangesKt.coerceAtLeast(lift, 0);
        this.widthRatio = RangesKt.coerceAtLeast(RangesKt.coerceAtMost(width, 1.0F), 0.0F);
        this.heightRatio = RangesKt.coerceAtLeast(RangesKt.coerceAtMost(height, 1.0F), 0.0F);
    }

    public ShadowStyle() {
        // 1023 is 0x3FF, with all ten bits set, so every field takes its default and the zero
        // arguments are ignored.
        this(0, 0, 0, false, false, 0, 0.0F, 0.0F, 0, 0, 1023);
    }
}
