// Stand-in for the Meituan Robust hotfix runtime: no patch is ever loaded, so no
// ChangeQuickRedirect is ever installed and every changeQuickRedirect field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
