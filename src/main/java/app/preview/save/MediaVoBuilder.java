/*
 * Turns a list of path strings into MediaVo objects built with 0 and the path, keeping input order
 * and setting each one's position to its index.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.MediaVo;

import java.util.ArrayList;
import java.util.List;

public class MediaVoBuilder {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A null list throws; an empty list returns an empty list; for ["a","b"] the positions are 0
	 * and 1.
	 */
	public static List<MediaVo> toMediaVoList(List<String> pathList) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathList}, null, changeQuickRedirect, true, 953, new Class[]{List.class}, List.class);
		if (proxy.isSupported) {
			return (List<MediaVo>) proxy.result;
		}
		List<MediaVo> list = new ArrayList<>();
		for (int i = 0; i < pathList.size(); i++) {
			MediaVo mediaVo = new MediaVo(0, pathList.get(i));
			mediaVo.setPosition(i);
			list.add(mediaVo);
		}
		return list;
	}
}
