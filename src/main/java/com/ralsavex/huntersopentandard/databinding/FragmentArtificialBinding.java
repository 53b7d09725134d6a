/*
 * Declares an abstract ViewDataBinding for a fragment layout. Its protected constructor receives
 * an EditText, a LinearLayout, a NestedScrollView, two nested bindings and an IPhoneQuotationView,
 * but forwards only the binding component, root view and local field count to the ViewDataBinding
 * superclass.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;

public abstract class FragmentArtificialBinding extends ViewDataBinding {

    protected FragmentArtificialBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        EditText edtSensitiveEventContent, LinearLayout linearScrollRootView,
                                        NestedScrollView nSvScrollRootView, IosReportBottomBinding shIosReportBottom,
                                        IPhoneQuotationView sncvSensitiveNumbers,
                                        LayoutTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
