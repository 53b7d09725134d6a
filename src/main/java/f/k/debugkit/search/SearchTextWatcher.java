/*
 * Text watcher that restarts the fragment's search on every edit. afterTextChanged cancels the job
 * held in the fragment's searchJob field, then stores the job that launchSearch returns, so each
 * edit supersedes the previous search.
 */
package f.k.debugkit.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.zzkit.core.ui.DebugKitFragment;

import kotlinx.coroutines.Job;

/**
 * 监听搜索框的文字变化
 */
public final class SearchTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final DebugKitFragment fragment;

    public SearchTextWatcher(DebugKitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,14420,new Class[]{Editable.class},void.class).isSupported){
            return;
        }
        // Cancel the running search before starting a new one
        Job searchJob = fragment.searchJob;
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        DebugKitFragment frag=fragment;
        // Storing the new job is what lets the next edit cancel it. A null searchJob, as on the
        // first edit, skips cancellation.
        frag.searchJob = frag.launchSearch(s);
    }
}
