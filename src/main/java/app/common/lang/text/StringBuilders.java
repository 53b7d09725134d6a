package app.common.lang.text;

/**
 * Starts a StringBuilder with a given text, for building ids and paths by chained appends.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
