// Stand-in for the Aho-Corasick library's Trie (minified as k.a.b.c_2): b is the root state the
// caller builds the word paths from.
package k.a.b;

public class c_2 {
    public final d_2 a;
    public final b_2 b = new b_2(0);

    public c_2(d_2 config, Object unused) {
        this.a = config;
    }
}
