package com.ralsavex.wizcamera;

/**
 * A ratio written "x : y" (spaces allowed), e.g. " 4 : 3 ". toFloat() is x / y.
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Text that is not "x : y" with positive numbers gives 1 : 1.
     */
    public static AspectRatio parse(String text) {
        if (text != null) {
            String[] parts = text.split(":");
            if (parts.length == 2) {
                try {
                    int x = Integer.parseInt(parts[0].trim());
                    int y = Integer.parseInt(parts[1].trim());
                    if (x > 0 && y > 0) {
                        return new AspectRatio(x, y);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new AspectRatio(1, 1);
    }

    public float toFloat() {
        return (float) x / y;
    }
}
