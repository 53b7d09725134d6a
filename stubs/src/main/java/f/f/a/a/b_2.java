// Stand-in for TinyPinyin's ForwardLongestSelector (minified as f.f.a.a.b_2): a hits by start,
// the longer first where two start together.
package f.f.a.a;

import java.util.Comparator;

public class b_2 {
    public static final Comparator<k.a.b.a> a = (x, y) -> x.a != y.a ? Integer.compare(x.a, y.a) : Integer.compare(y.a(), x.a());
}
