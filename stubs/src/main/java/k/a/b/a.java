// Stand-in for the Aho-Corasick library's Emit (minified as k.a.b.a): a word c found from index a
// to index b, both included.
package k.a.b;

public class a implements Comparable<a> {
    public final int a;
    public final int b;
    public final String c;

    public a(int start, int end, String keyword) {
        this.a = start;
        this.b = end;
        this.c = keyword;
    }

    /** The length of the hit. */
    public int a() {
        return b - a + 1;
    }

    @Override
    public int compareTo(a other) {
        return a != other.a ? Integer.compare(a, other.a) : Integer.compare(b, other.b);
    }
}
