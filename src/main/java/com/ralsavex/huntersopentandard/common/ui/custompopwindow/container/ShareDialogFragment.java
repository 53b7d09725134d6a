/*
 * A plain Fragment that shows share content over the activity. onCreateView inflates a root,
 * attaches it directly to the window's decor view and passes the provider's content to one of two
 * controllers, along with gravity and offset. close() pops the back stack and removes the
 * fragment, but only while shown is true.
 */
package com.ralsavex.huntersopentandard.common.ui.custompopwindow.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogContentProvider;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.ShareDialogAltController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.ShareDialogController;

public class ShareDialogFragment extends Fragment {

    /**
     * 内容创建器
     */
    private DialogContentProvider contentCreator;

    /**
     * 是否显示
     */
    private boolean shown = false;

    private boolean useBottomStyle;

    public int gravity;

    private int offset;

    public void close() {
        // An exception from popBackStack is printed, and the removal transaction is still
        // committed, allowing state loss.
        if (shown && getFragmentManager() != null) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            shown = false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // contentCreator must be set before the view is created. Its view is built inside
        // dialog_parent. useBottomStyle picks ShareDialogController when true and
        // ShareDialogAltController otherwise, with 0 as the fourth show argument.
        View rootView = inflater.inflate(R.layout.fragment_share_dialog, container, false);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(rootView);
        (useBottomStyle
                ? new ShareDialogController(contentCreator.createView(rootView.findViewById(R.id.dialog_parent)),
                        contentCreator)
                : new ShareDialogAltController(contentCreator.createView(rootView.findViewById(R.id.dialog_parent)),
                        contentCreator))
                .show(this, rootView.findViewById(R.id.dialog_parent), gravity, 0, offset);
        return rootView;
    }
}
