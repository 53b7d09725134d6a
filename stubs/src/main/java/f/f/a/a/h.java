// Stand-in for TinyPinyin's PinyinDict (minified as f.f.a.a.h; the library is not on Maven Central):
// a dictionary of words and their pinyin.
package f.f.a.a;

import java.util.Set;

public interface h {
    /** The words of the dictionary. */
    Set<String> a();

    /** The pinyin of a word, one entry per character. */
    String[] b(String word);
}
