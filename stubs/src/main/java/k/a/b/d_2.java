// Stand-in for the Aho-Corasick library's TrieConfig (minified as k.a.b.d_2).
package k.a.b;

public class d_2 {
}
