package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Binding for the settings fragment: a root ConstraintLayout with a header icon and a RecyclerView
 * holding the setting rows.
 */
public final class FragmentSettingBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView settingIcon;

    @NonNull
    public final RecyclerView settingList;

    public FragmentSettingBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView settingIcon,
            @NonNull RecyclerView settingList,
            @NonNull AppCompatTextView settingTitle,
            @NonNull AppCompatTextView settingSubTitle
    ) {
        this.rootLayout = rootLayout;
        this.settingIcon = settingIcon;
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Robust hot-fix hook. A supporting patch overrides the returned root. The patch's result
        // is cast to View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4140, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The root is the ConstraintLayout passed first to the constructor.
        return rootLayout;
    }
}
