package com.ralsavex.huntersopentandard.common.ui.album;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;

/**
 * The list of the phone's picture folders (by their names), the current one checked; a tap picks
 * one and closes the list.
 */
public class AlbumListDialog extends DialogFragment {

    private static final String TAG = "AlbumListDialog";

    private AlbumSelectCallback callback;

    public static void show(FragmentManager manager, boolean cancelable, ArrayList<String> folders, int currentIndex,
            AlbumSelectCallback callback) {
        AlbumListDialog dialog = new AlbumListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("folders", folders);
        args.putInt("currentIndex", currentIndex);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.callback = callback;
        dialog.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ArrayList<String> folders = requireArguments().getStringArrayList("folders");
        String[] names = new String[folders == null ? 0 : folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(folders.get(i)).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, requireArguments().getInt("currentIndex", -1), (dialog, which) -> {
                    dismissAllowingStateLoss();
                    if (callback != null) {
                        callback.callback(new AlbumSelectResult(which));
                    }
                })
                .create();
    }
}
