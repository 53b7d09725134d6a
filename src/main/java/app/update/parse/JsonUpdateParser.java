/*
 * Turns an update-check response string into an UpdateEntity. The public parse checks the envelope
 * (respCode 0 and a respData object) and hands respData to the private parse, which reads
 * updateType and fills the entity. Each method first lets a Robust hot patch take over the call.
 */
package app.update.parse;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.renew.entity.UpdateEntity;

import org.json.JSONObject;

public class JsonUpdateParser extends UpdateParser {
	/**
	 * Shared by the PatchProxy checks in both parse methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public UpdateEntity parse(String responseString) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7073, new Class[]{String.class}, UpdateEntity.class);
        // When a patch handles the call, its result replaces the body below.
        if (proxyResult.isSupported) {
            return (UpdateEntity) proxyResult.result;
        }
        // Null is returned for an empty or null string, a respCode other than 0 (a missing code
        // counts as -1), or a missing respData.
        UpdateEntity entity = null;
        if (!TextUtils.isEmpty(responseString)) {
			// Malformed JSON throws to the caller instead of returning null.
			JSONObject json = new JSONObject(responseString);
			if (json.optInt("respCode", -1) == 0) {
				if (json.has("respData")) {
					entity = parse(json.getJSONObject("respData"));
				}
			}
		}
		return entity;
	}

    private UpdateEntity parse(JSONObject json) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7074, new Class[]{JSONObject.class}, UpdateEntity.class);
        if (proxyResult.isSupported) {
            return (UpdateEntity) proxyResult.result;
        }
        String updateType = json.optString("updateType", "");

        UpdateEntity updateInfo = new UpdateEntity();
        // A missing updateType reads as "", so needUpdate is false and the other fields keep their
        // defaults.
        if ("".equals(updateType)) {
            updateInfo.needUpdate = false;
        } else {
            // update type "1" is a forced update that cannot be dismissed
            if ("1".equals(updateType)) {
                updateInfo.cancelable = false;
                updateInfo.forceUpdate = true;
            }
            // Any other non-empty type, such as "2", still needs an update but keeps the default
            // cancelable and forceUpdate values.
            updateInfo.needUpdate = true;
            // getString throws if description, versionNumber or url is absent, so a partial
            // response fails rather than yielding an entity.
            updateInfo.updateDescription = json.getString("description");
            updateInfo.versionNumber = json.getString("versionNumber");
            updateInfo.setUrl(json.getString("url"));
        }
        return updateInfo;
    }
}
