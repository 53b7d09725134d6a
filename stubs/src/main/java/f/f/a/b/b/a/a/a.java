// Stand-in for TinyPinyin's Android city dictionary CnCityDict (minified as f.f.a.b.b.a.a.a); the
// library's word list is not here, so it has no words.
package f.f.a.b.b.a.a;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class a implements f.f.a.a.h {
    /** The shared instance. */
    public static a c;

    public a(Context context) {
    }

    @Override
    public Set<String> a() {
        return Collections.emptySet();
    }

    @Override
    public String[] b(String word) {
        return null;
    }
}
