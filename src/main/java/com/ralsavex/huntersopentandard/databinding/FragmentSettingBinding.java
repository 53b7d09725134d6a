/*
 * Holds three views of the fragment_setting layout: the root ConstraintLayout, the back image and
 * the settings RecyclerView. inflate builds the layout and passes its root to bind. bind looks up
 * four required children by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. getRoot first offers the call to a Robust patch and otherwise
 * returns the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public final class FragmentSettingBinding implements ViewBinding {

    /**
     * Static patch hook used by getRoot's PatchProxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view given to bind, cast to ConstraintLayout. getRoot returns it when no patch answers.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvSettingInfo;

    /**
     * Called by bind only after every required child was found. The three kept fields are final
     * and set once here.
     */
    public FragmentSettingBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView settingIcon,
            @NonNull RecyclerView settingList,
            @NonNull AppCompatTextView settingTitle,
            @NonNull AppCompatTextView settingSubTitle
    ) {
        this.rootLayout = rootLayout;
        this.ivBack = settingIcon;
        this.rvSettingInfo = settingList;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A patch reporting isSupported replaces the stored root with its own View result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4140, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return rootLayout;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, so that root can be
        // passed to bind. When attachToParent is true it is added to parent separately by addView.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the failure path after the block can name it. For
        // example, if tv_title is absent, id equals R.id.tv_title when the break happens.
        int id;
        // Labeled block: every break skips the return and lands on the exception below, so the
        // block never ends normally.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rv_setting_info;
            RecyclerView rvSettingInfo = rootView.findViewById(id);
            if (rvSettingInfo == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_sub_title;
            AppCompatTextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException instead
            // of the missing-view error.
            return new FragmentSettingBinding((ConstraintLayout) rootView, ivBack, rvSettingInfo, tvTitle, tvSubTitle);
        }
        // getResourceName expands the int id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
