/*
 * Query request that uses UserVo as the type parameter of ApiServiceBase; its only own logic is
 * getPath, which returns the query endpoint unless a Robust patch supplies another.
 */
package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.common.login.vo.UserVo;

import request.core.ApiServiceBase;

public class UserQueryRequest extends ApiServiceBase<UserVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://api.example/zzopen/query";
    }
}
