// Stand-in for the Meituan Robust hotfix runtime: the app's source of patches. The runtime that would
// call it is absent, so no patch is ever loaded.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
