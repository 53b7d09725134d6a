// Stand-in for TinyPinyin's PinyinMapDict (minified as f.f.a.a.i_2): a dictionary given as a map
// from word to pinyin.
package f.f.a.a;

import java.util.Map;
import java.util.Set;

public abstract class i_2 implements h {
    public abstract Map<String, String[]> c();

    @Override
    public Set<String> a() {
        return c() != null ? c().keySet() : null;
    }

    @Override
    public String[] b(String word) {
        return c() != null ? c().get(word) : null;
    }
}
