package com.ralsavex.huntersopentandard.common.neko.child;

import android.content.Intent;
import android.os.Bundle;

/**
 * One section of a ParentFragment's list: it hands the fragment its ChildAdapter and follows the
 * fragment's lifecycle. The lifecycle calls do nothing unless a section overrides them.
 */
public abstract class ChildSection {

    /** The adapter this section shows. */
    public abstract ChildAdapter getAdapter();

    /** 1: the adapter is given at once; 2: it may still be pending; 3: a loading row stands in. */
    public int getAdapterSource() {
        return 1;
    }

    /** True while the adapter of a source-2 section is not ready yet. */
    public boolean isAdapterPending() {
        return false;
    }

    /** True when this section has used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void onFragmentVisibleChanged(boolean visible) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onCreateView() {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
