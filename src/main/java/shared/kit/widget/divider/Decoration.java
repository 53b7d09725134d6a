package shared.kit.widget.divider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * How a list divider looks: its thickness in pixels and its colour.
 */
public class Decoration {
    public int size;
    public int backgroundColor;

    /**
     * @param builder the values to copy, or null for an empty decoration filled in afterwards
     */
    public Decoration(Builder builder) {
        if (builder != null) {
            size = builder.size;
            backgroundColor = builder.backgroundColor;
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int size;
        public int backgroundColor;

        public Decoration build() {
            return new Decoration(this);
        }
    }
}
