// Stand-in for TinyPinyin's comparator of hits by start (minified as f.f.a.a.a).
package f.f.a.a;

import java.util.Comparator;

public final class a {
    public static final Comparator<k.a.b.a> a = (x, y) -> Integer.compare(x.a, y.a);

    private a() {
    }
}
