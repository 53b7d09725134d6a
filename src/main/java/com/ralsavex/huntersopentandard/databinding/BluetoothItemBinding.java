/*
 * Binds a bluetooth item layout to typed view references. inflate builds the view tree from
 * R.layout.bluetooth_item and hands it to bind, which looks up three TextViews by ID and wraps
 * them, together with the ConstraintLayout root, in a binding whose fields are final.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.huntersopentandard.R;

/**
 * BluetoothItemBinding
 */
public final class BluetoothItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView status;

    private BluetoothItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
            @NonNull TextView name, @NonNull TextView status) {
        this.rootView = rootView;
        this.address = address;
        this.name = name;
        this.status = status;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BluetoothItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and then adds the view by hand; when attachToParent
        // is true, parent must be non-null or the addView call throws.
        View root = inflater.inflate(R.layout.bluetooth_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BluetoothItemBinding bind(@NonNull View rootView) {
        // id keeps the last ID that was looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.tv_address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            // The cast requires the root view to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new BluetoothItemBinding((ConstraintLayout) rootView, address, name, status);
        }
        // Reached only through a break; turns the numeric ID into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
