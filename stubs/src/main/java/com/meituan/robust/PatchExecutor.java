// Stand-in for the Meituan Robust hotfix runtime: the thread that asks the app's PatchManipulate for
// its patches and applies them. As in the library it fetches the list, checks that each patch
// exists and verifies it (the app copies it to its working path); this runtime then loads no patch
// code, so each patch is reported to the callback as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (patchManipulate.ensurePatchExist(patch)) {
                    patchManipulate.verifyPatch(context, patch);
                    robustCallBack.onPatchApplied(false, patch);
                }
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }
}
