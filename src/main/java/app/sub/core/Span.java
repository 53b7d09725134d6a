/*
 * Immutable holder of four ints and an inclusive flag, set once by the constructor with no checks,
 * so a zero or negative step is stored as given.
 */
package app.sub.core;

import com.meituan.robust.ChangeQuickRedirect;

public final class Span {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int start;
    public final int end;
    public final int step;
    public final int limit;
    public final boolean inclusive;

    public Span(int start, int end, int step, int limit, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.step = step;
        this.limit = limit;
        this.inclusive = inclusive;
    }
}
