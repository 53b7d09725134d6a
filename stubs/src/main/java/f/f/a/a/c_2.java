// Stand-in for TinyPinyin's Pinyin (minified as f.f.a.a.c_2): the dictionaries, their word trie and
// the segment selector set by the caller, and the conversion of one char. Without the library's
// character table a char is given back as it is (upper case), so only dictionary words turn into
// pinyin here.
package f.f.a.a;

import java.util.List;
import java.util.Locale;

public final class c_2 {
    /** The trie of all dictionary words. */
    public static k.a.b.c_2 a;
    /** The segment selector. */
    public static b_2 b;
    /** The dictionaries. */
    public static List<h> c;

    private c_2() {
    }

    public static String c(char ch) {
        return String.valueOf(ch).toUpperCase(Locale.ROOT);
    }
}
