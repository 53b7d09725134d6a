/*
 * Data-binding implementation for a fragment layout rooted at a RelativeLayout. The constructor
 * has mapBindings fill a seven-slot view array from the id table below, casts the slots into the
 * superclass's view fields and wraps two nested layouts in their own bindings, then schedules a
 * first rebind. The layout declares no variables or observable fields, so binding comes down to a
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;

public class FragmentArtificialBindingImpl extends FragmentArtificialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array built by mapBindings, which is why the count
        // passed there is 7: the root takes index 0 and these six ids take 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.report_bottom, 2);
        sViewsWithIds.put(R.id.lly_imei, 3);
        sViewsWithIds.put(R.id.ev_imei, 4);
        sViewsWithIds.put(R.id.nestedscrollvew, 5);
        sViewsWithIds.put(R.id.rl_quotation_view, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Dirty bits, read and written only under this instance's monitor; any nonzero value means a
     * rebind is still pending.
     */
    private long pendingFlags;

    public FragmentArtificialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, sIncludes, sViewsWithIds));
    }

    private FragmentArtificialBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] vars) {
        // Indices 1 and 2 hold the roots of nested layouts, wrapped by their own binding classes;
        // a null entry yields a null binding.
        super(bindingComponent, rootView, 0, (EditText) vars[4], (LinearLayout) vars[3], (NestedScrollView) vars[5], vars[2] != null ? IosReportBottomBinding.bind((View) vars[2]) : null, (IPhoneQuotationView) vars[6], vars[1] != null ? LayoutTitleBarBinding.bind((View) vars[1]) : null);
        this.pendingFlags = -1L;
        this.rootLayout = (RelativeLayout) vars[0];
        this.rootLayout.setTag(null);
        // Clears the root's tag and then stores this binding on the root view, so the binding can
        // later be found from that view.
        setRootTag(rootView);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Clears the pending flags; this layout has no variables to bind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

}
