// Stand-in for the Meituan Robust hotfix runtime: the answer of PatchProxy.proxy. With no patch
// loaded it always says "unsupported" (isSupported false, result null), so the original code runs.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
