/*
 * Hosts a RecyclerView built from ChildSection modules. createSections supplies the sections,
 * loadChildAdapters collects one ChildAdapter slot per section, and setupRecyclerView hands that
 * list to a ParentAdapter, sizes the recycled view pool and installs a two-column grid. Most
 * Fragment lifecycle callbacks are forwarded to every section in list order, mostly only while
 * ready is true and sections is non-null. Visibility changes derived from hide, pause and resume
 * are also sent to the sections through onFragmentVisibleChanged. Back presses are offered to the
 * sections first.
 */
package com.ralsavex.huntersopentandard.common.neko.parent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.neko.CheckBaseFragment;
import com.ralsavex.huntersopentandard.common.neko.child.ChildAdapter;
import com.ralsavex.huntersopentandard.common.neko.child.ChildLoadingAdapter;
import com.ralsavex.huntersopentandard.common.neko.child.ChildSection;

import app.event.EventBusUtils;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 递归RecyclerView的父Fragment
 * 不支持在{@link #createSections()}中返回null
 */
public abstract class ParentFragment extends CheckBaseFragment {
    /** 用于记录创建实例个数 */
    private static long instanceCount = 1;
    /** 是否已初始化 */
    protected boolean ready;
    /** 当前使用的内容区的RecyclerView */
    protected RecyclerView recyclerView;
    /** 当前使用内容区的RecyclerView的IAdapter */
    protected ParentAdapter parentAdapter;
    /** 子模块 */
    protected List<ChildSection> sections;

    @Override
    public void onFragmentVisibleChanged(boolean isVisible) {
        Logger.info("FragmentLifeCycle: %s onFragmentVisibleChanged visible:%b", className, isVisible);
        // sections is null until createSections has run; the entries themselves are not
        // null-checked here.
        if (sections == null) {
            return;
        }
        for (ChildSection section : sections) {
            section.onFragmentVisibleChanged(isVisible);
        }
    }

    /**
     * 获取子模块
     */
    @Nullable
    public List<ChildSection> getSections() {
        return sections;
    }

    /**
     * 创建子模块
     */
    protected abstract List<ChildSection> createSections();


    /**
     * 查找RecyclerView
     */
    @NonNull
    protected RecyclerView findRecyclerView(View rootView) {
        // The default treats the inflated root as the RecyclerView, so a layout with any other
        // root needs this overridden, or the cast throws ClassCastException.
        return (RecyclerView) rootView;
    }

    protected int getLayoutId() {
        return R.layout.check_order_fragment_neko;
    }

    /**
     * 加载子{@link ChildAdapter}
     */
    public void loadChildAdapters() {
        // Example: sections [A with source 1, null, C with source 3] give [A's adapter, null, a
        // new ChildLoadingAdapter].
        List<ChildAdapter> adapters = new ArrayList<>();
        boolean adaptersPending = false;
        for (ChildSection section : sections) {
            if (section == null) {
                // The null slot keeps adapter slots, and so the encoded view types, aligned with
                // section positions; an unknown source adds nothing and shifts later slots down by
                // one.
                adapters.add(null);
                continue;
            }
            switch (section.getAdapterSource()) {
                // 直接提供adapter
                case 1:
                    adapters.add(section.getAdapter());
                    break;
                // adapter可能尚未就绪
                case 2:
                    // A pending adapter is not added, and one pending section is enough to skip
                    // setupRecyclerView for the whole pass.
                    if (section.isAdapterPending()) {
                        adaptersPending = true;
                    } else {
                        adapters.add(section.getAdapter());
                    }
                    break;
                // 加载中占位
                case 3:
                    adapters.add(new ChildLoadingAdapter());
                    break;
                default:
                    break;
            }
        }
        // When any adapter is pending, nothing is handed to the RecyclerView in this pass;
        // onAdaptersPending, which is empty here, is the subclass hook for that case.
        if (adaptersPending) {
            onAdaptersPending();
        } else {
            setupRecyclerView(adapters);
        }
    }


    /**
     * 当有子模块的{@link ChildAdapter}尚未就绪时调用
     */
    protected void onAdaptersPending() {
    }

    /**
     * 设置{@link #recyclerView}
     */
    protected void setupRecyclerView(List<ChildAdapter> adapters) {
        // ParentAdapter ignores a null list and keeps its previous children.
        parentAdapter.setChildAdapters(adapters);
        if (adapters != null) {
            for (ChildAdapter childAdapter : adapters) {
                if (childAdapter == null) {
                    continue;
                }
                List<int[]> ranges = childAdapter.getMaxRecycledViews();
                if (AppHelper.list().isEmpty(ranges)) {
                    continue;
                }
                // Each pair is [viewType, max] and is applied only when it has two entries and max
                // is positive. pair[0] is passed to the pool unchanged, while the pool groups
                // holders by the parent's encoded view type.
                for (int[] pair : ranges) {
                    if (pair != null && pair.length == 2 && pair[1] > 0) {
                        recyclerView.getRecycledViewPool().setMaxRecycledViews(pair[0], pair[1]);
                    }
                }
            }
        }
        // Two spans per row. The lookup turns a child span size s into 3 - s, so s = 1 gives 2 (a
        // full row) and s = 2 gives 1 (half a row); a missing child reports 1 and therefore fills
        // the row.
        GridLayoutManager layoutManager = new GridLayoutManager(null, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2 - parentAdapter.getSpanSize(position) + 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(parentAdapter);
        recyclerView.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                // onDestroyView clears recyclerView, so recycle events that arrive after that are
                // dropped.
                if (recyclerView == null) {
                    return;
                }
                // The layout position is mapped back to the child's own position; a position
                // outside every child arrives at the child as -1.
                int adapterPos = holder.getLayoutPosition();
                int viewType = holder.getItemViewType();
                int index = ParentAdapter.ViewTypeCodec.getAdapterIndex(viewType);
                ChildAdapter child = parentAdapter.getChildAdapter(index);
                if (child != null) {
                    child.onItemRecycled(parentAdapter.getChildPosition(adapterPos));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whatever the ready state, once sections exist.
        if (sections == null) {
            return;
        }
        for (ChildSection section : sections) {
            section.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        List<ChildSection> sectionList = getSections();
        if (sectionList != null) {
            // Sections are asked in list order, null entries are skipped, and the first one that
            // returns true consumes the press.
            for (ChildSection section : sectionList) {
                if (section != null && section.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }


    // <editor-fold desc="LifeCycle">
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so it counts onCreate calls across all instances, starting from 1.
        ++instanceCount;
        // Sections are created and given savedInstanceState only when ready; the loop does no null
        // check, so createSections must return a list.
        if (ready) {
            sections = createSections();
            for (ChildSection section : sections) {
                section.onCreate(savedInstanceState);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new ParentAdapter is made for each view, so it holds no children until
        // loadChildAdapters runs again.
        ready = false;
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = findRecyclerView(view);
        parentAdapter = new ParentAdapter();
        // Each section gets onCreateView before the adapters are gathered, so adapters are read
        // after that call.
        if (ready) {
            for (ChildSection section : sections) {
                section.onCreateView();
            }
            loadChildAdapters();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus unregistration happens only under the same ready and sections check.
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onDestroy();
            }
            EventBusUtils.unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs even when not ready; recyclerView is cleared only when sections exist, because the
        // early return skips that line.
        if (sections == null) {
            return;
        }
        for (ChildSection section : sections) {
            section.onDestroyView();
        }
        recyclerView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onHiddenChanged(hidden);
            }
            // Visibility is reported only while resumed; a hide or show during pause is left for
            // onResume to report.
            if (isResumed()) {
                onFragmentVisibleChanged(!hidden);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (sections == null) {
            return;
        }
        for (ChildSection section : sections) {
            section.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onPause();
            }
            // A hidden fragment already reported invisible through onHiddenChanged, so only a
            // shown one reports it here.
            if (!isHidden()) {
                onFragmentVisibleChanged(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onResume();
            }
            if (!isHidden()) {
                if (getView() != null) {
                    // requestApplyInsets exists from API 20 (KITKAT_WATCH); older versions use
                    // requestFitSystemWindows so that insets are dispatched to the view again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        getView().requestApplyInsets();
                    } else {
                        getView().requestFitSystemWindows();
                    }
                }
                onFragmentVisibleChanged(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ready && sections != null) {
            // All sections write into the same bundle, so their keys must not clash.
            for (ChildSection section : sections) {
                section.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onStop();
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The same restored bundle goes to every section, matching what each wrote in
        // onSaveInstanceState.
        if (ready && sections != null) {
            for (ChildSection section : sections) {
                section.onViewStateRestored(savedInstanceState);
            }
        }
    }
    // </editor-fold>
}
