/*
 * Fragment base that hosts a ParentAdapter in a two-column grid built from the inflated layout.
 * onCreateView inflates getLayoutId, picks the RecyclerView through findRecyclerView, and then
 * initRecyclerView wires the adapter, the span mapping and an attach listener that tells the
 * owning child adapter when one of its rows appears. Each lifecycle override calls super first and
 * then forwards the same event to each callback in lifecycleCallbacks whose isActive is true. A
 * static counter counts onCreate calls across all instances.
 */
package com.ralsavex.neko.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.res.R;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.neko.child.ChildAdapter;
import com.ralsavex.neko.child.LifecycleCallback;

import java.util.List;

public abstract class ParentFragment extends BaseFragment {
    protected ParentAdapter adapter;

    protected RecyclerView recyclerView;

    /**
     * Static, so it is shared by all ParentFragment instances in the process; it starts at 1 and
     * grows by one per onCreate, never counting down.
     */
    private static long createCount = 1;

    // 每次创建时递增计数
    private void incrementCreateCount() {
        createCount += 1L;
    }

    /**
     * Every lifecycle override checks it for null, so a fragment without callbacks skips
     * forwarding entirely.
     */
    private List<LifecycleCallback> lifecycleCallbacks;

    /**
     * The default assumes the layout root itself is the RecyclerView; the cast throws
     * ClassCastException otherwise, so subclasses with other layouts override this.
     */
    public RecyclerView findRecyclerView(View container) {
        return (RecyclerView) container;
    }

    protected int getLayoutId() {
        return R.layout.fragment_neko;
    }

    /**
     * Needs recyclerView assigned first, which onCreateView ensures by calling findRecyclerView
     * before this. A new adapter replaces the previous one each time the view is recreated.
     */
    protected void initRecyclerView() {
        adapter = new ParentAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(null, 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Inverts the child's value against 2 columns: 1 gives 2 (full row) and 2 gives 1
                // (half row). A child returning 0 would ask for 3 spans, more than the grid has.
                return 2 - adapter.getSpanSize(position) + 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int pos = recyclerView.getChildAdapterPosition(view);
                // Decodes the child index from the packed view type so the event reaches the child
                // adapter that owns the row, together with its local position.
                int index = ParentAdapter.ViewTypeCodec.getChildIndex(recyclerView.getAdapter().getItemViewType(pos));
                ChildAdapter ca = adapter.getChildAdapter(index);
                if (ca != null) {
                    ca.onChildAttached(adapter.getChildPosition(pos));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incrementCreateCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container receives the returned view
        // itself.
        View containerView = inflater.inflate(getLayoutId(), container, false);
        recyclerView = findRecyclerView(containerView);
        initRecyclerView();
        return containerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each forwarded event runs after super and skips callbacks whose isActive is false; the
        // same pattern repeats in the overrides below.
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive())
                    callback.onDestroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive()) {
                    callback.onDestroyView();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive())
                    callback.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive())
                    callback.onLowMemory();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive())
                    callback.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive())
                    callback.onResume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every active callback writes into the same outState bundle, so their keys share one
        // namespace.
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive()) {
                    callback.onSaveInstanceState(outState);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive()) {
                    callback.onStart();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive()) {
                    callback.onStop();
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                if (callback.isActive()) {
                    callback.onViewStateRestored(savedInstanceState);
                }
            }
        }
    }
}
