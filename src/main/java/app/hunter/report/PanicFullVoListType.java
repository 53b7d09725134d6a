package app.hunter.report;

import com.google.gson.reflect.TypeToken;
import com.ralsavex.huntertools.vo.PanicFullVo;

import java.util.List;

/**
 * Gson type token for reading a JSON array as a list of PanicFullVo.
 */
public final class PanicFullVoListType extends TypeToken<List<? extends PanicFullVo>> {
}
