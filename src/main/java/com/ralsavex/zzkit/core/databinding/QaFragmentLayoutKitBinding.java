package com.ralsavex.zzkit.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import debug.kit.tool.core.R;

/**
 * Binding for the kit list page (layout qa_fragment_layout_kit): the search box with its cancel
 * text, the kit list and the search results over it.
 */
public final class QaFragmentLayoutKitBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final RecyclerView rvDebugKit;
    @NonNull
    public final RecyclerView rvSearchResult;
    @NonNull
    public final TextView tvCancel;

    private QaFragmentLayoutKitBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull RecyclerView rvDebugKit, @NonNull RecyclerView rvSearchResult, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvDebugKit = rvDebugKit;
        this.rvSearchResult = rvSearchResult;
        this.tvCancel = tvCancel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QaFragmentLayoutKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.qa_fragment_layout_kit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QaFragmentLayoutKitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) break missingId;
            id = R.id.rv_debug_kit;
            RecyclerView rvDebugKit = rootView.findViewById(id);
            if (rvDebugKit == null) break missingId;
            id = R.id.rv_search_result;
            RecyclerView rvSearchResult = rootView.findViewById(id);
            if (rvSearchResult == null) break missingId;
            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) break missingId;
            return new QaFragmentLayoutKitBinding((LinearLayout) rootView, etSearch, rvDebugKit, rvSearchResult, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
