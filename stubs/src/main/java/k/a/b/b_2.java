// Stand-in for the Aho-Corasick library's State (minified as k.a.b.b_2): depth a, transitions c,
// failure state d, words ending here e.
package k.a.b;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class b_2 {
    public final int a;
    public final Map<Character, b_2> c = new HashMap<>();
    public b_2 d;
    public Set<String> e;

    public b_2(int depth) {
        this.a = depth;
    }

    /** The next state for ch; the root stays at itself when it has none. */
    public b_2 a(char ch) {
        b_2 next = c.get(ch);
        return next == null && a == 0 ? this : next;
    }
}
