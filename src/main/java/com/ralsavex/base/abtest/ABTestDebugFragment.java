/*
 * Runs a debug screen that lists A/B test entries, filters them by key, lets a developer pick a
 * mock value per entry and switches mock mode on or off. Once the external-storage write
 * permission is granted, loading runs as a one-value Rx chain: MockItemListLoader and
 * ItemListSorter run on an IO thread, and ItemListUpdater receives the result on the main thread.
 * The search box and the adapter share the abTestItems list, and each search swaps the adapter's
 * displayItems for the full list or a filtered copy. Clicking a row's value builds an option list
 * and opens a dialog whose result goes to MockResultListener. The checkbox writes every entry's
 * mock or real value into preferences through applyMock, and loadMockFromStorage parses a saved
 * JSON mock config from external storage.
 */
package com.ralsavex.base.abtest;

import lib.common.util.helper.AppHelper;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionValue;

import app.core.base.ColorRes;
import app.core.base.IdRes;
import app.core.base.LayoutRes;
import app.abtest.debug.AbTestListener;
import app.abtest.debug.AbTestPreferences;
import app.abtest.debug.ItemListSorter;
import app.abtest.debug.ItemListUpdater;
import app.abtest.debug.MockItemListLoader;
import app.abtest.debug.MockOption;
import app.abtest.debug.MockOptionList;
import app.abtest.debug.MockResultListener;
import app.permission.FunctionPermissionChecker;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.base.prefs.ServiceRegistry;

import app.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A,B测试相关内容
 */
@NBSInstrumented
public class ABTestDebugFragment extends BaseFragment {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result, or simply returns, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 使用ABTest假数据
     */
    public boolean mockEnabled = false;
    /**
     * 总开关
     */
    public CheckBox enableCheckBox;
    /**
     * 状态提示
     */
    public TextView stateTipView;
    /**
     * 搜索框
     */
    public EditText searchEditText;
    /**
     * 清除搜索框
     */
    public View clearSearchView;

    /**
     * ABTest数据源
     */
    public List<ABTestItem> abTestItems;

    /**
     * 数据列表
     */
    public RecyclerView recyclerView;

    /**
     * 适配器
     */
    public MyAdapter adapter;

    /**
     * 从外部存储读取ABTest模拟数据
     */
    public static ABTestMockVo loadMockFromStorage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21, new Class[0], ABTestMockVo.class);
        if (proxyResult.isSupported) {
            return (ABTestMockVo) proxyResult.result;
        }
        // Stays null when storage is not mounted, the file yields no bytes, or decoding fails, so
        // callers must handle a null result.
        ABTestMockVo abTestMockVo = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path is the external storage root, then the "example_app" folder, then the file
            // "abtest_mock_sp.lxc".
            String dataFilePath = Environment.getExternalStorageDirectory() + File.separator + "example_app" + File.separator + "abtest_mock_sp.lxc";
            String data = null;
            // A null buffer skips decoding, so data stays null and no parsing is attempted.
            byte[] buffer = ServiceRegistry.getFileOperations().readFile(new File(dataFilePath));
            if (buffer != null) {
                try {
                    // If decoding throws, the exception is only printed and data stays null, which
                    // leads to a null return below.
                    data = new String(buffer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The text is parsed as JSON into an ABTestMockVo through the registry's serializer.
            abTestMockVo = data != null ? ServiceRegistry.getSerializer().fromJson(data, ABTestMockVo.class) : null;
        }
        return abTestMockVo;
    }

    /**
     * 模拟ABTest数据：开启时各测试项的模拟值、关闭时接口返回值，按key存入AbTestManager读取的"abtest_sp"
     */
    public static void applyMock(ABTestMockVo vo) {
        // vo and its item list must not be null, because both are dereferenced below without a
        // check.
        if (PatchProxy.proxy(new Object[]{vo}, null, changeQuickRedirect, true, 22, new Class[]{ABTestMockVo.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = AbTestPreferences.getInstance().prefs.edit();
        for (ABTestItem item : vo.getItemList()) {
            // Each entry is stored under its key. For example, with key "k", mockValue "B" and
            // value "A", mock mode writes "B" and normal mode writes "A". If two entries share a
            // key, the later one overwrites the earlier one in the same editor.
            editor.putString(item.key, vo.isEnabled() ? item.mockValue : item.value);
        }
        // apply() commits asynchronously and reports no failure, so a read that follows at once
        // may still see the old values.
        editor.apply();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every exit of this method, including the patched early return, calls
        // fragmentOnCreateViewEnd, so each begin call is matched by an end call.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View inflate = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment");
            return inflate;
        }
        // The keyboard stays hidden when the page opens even though it has a search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The view is inflated with attachToRoot false, because the fragment framework attaches
        // the returned view itself.
        View view = inflater.inflate(LayoutRes.fragment_abtest_debug, container, false);
        this.enableCheckBox = (CheckBox) view.findViewById(IdRes.enableState);
        this.stateTipView = (TextView) view.findViewById(IdRes.stateTip);
        this.searchEditText = (EditText) view.findViewById(IdRes.et_search);
        this.clearSearchView = view.findViewById(IdRes.clear_search);
        this.searchEditText.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<ABTestItem> displayItems;
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 27, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Filtering is a case-sensitive substring match on the key. For example, search
                // "ban" keeps "home_banner" and drops "Banner_top".
                String key = s.toString();
                if (key.isEmpty()) {
                    // An empty search reuses the same list instance rather than a copy, so later
                    // changes to abTestItems show up directly.
                    displayItems = ABTestDebugFragment.this.abTestItems;
                } else {
                    ArrayList matches = new ArrayList();
                    for (ABTestItem abTestItem : ABTestDebugFragment.this.abTestItems) {
                        // Null entries and entries with a null key are dropped from the filtered
                        // result.
                        if (!(abTestItem == null || abTestItem.key == null || !abTestItem.key.contains(key))) {
                            matches.add(abTestItem);
                        }
                    }
                    displayItems = matches;
                }
                ABTestDebugFragment.this.adapter.displayItems = displayItems;
                // A full refresh is needed because onBindViewHolder reads the current search text
                // to highlight keys, so even rows that stay in the list must be rebound.
                ABTestDebugFragment.this.adapter.notifyDataSetChanged();
            }
        });
        this.clearSearchView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the full list.
                ABTestDebugFragment.this.searchEditText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.enableCheckBox.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state here.
                boolean isEnable = ABTestDebugFragment.this.enableCheckBox.isChecked();
                ABTestDebugFragment.this.mockEnabled = isEnable;
                ABTestDebugFragment.this.stateTipView.setText(isEnable ? "已开启ABTest模拟" : "未开启ABTest模拟");
                ABTestMockVo mockVo = new ABTestMockVo();
                mockVo.setEnabled(isEnable);
                // The new VO takes every loaded entry, so each toggle rewrites the preference of
                // every key, not only the changed ones.
                mockVo.setItemList(ABTestDebugFragment.this.abTestItems);
                ABTestDebugFragment.applyMock(mockVo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.recyclerView = (RecyclerView) view.findViewById(IdRes.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 32, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each row gets 0.5dp of space at its bottom.
                outRect.set(0, 0, 0, ServiceRegistry.getDpConverter().dp2px(0.5f));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 31, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    int count = parent.getChildCount();
                    // Only children that are attached and on screen are walked, capped by the
                    // adapter's item count.
                    for (int i = 0; i < count && i < adapter.getItemCount(); i++) {
                        View view = parent.getChildAt(i);
                        if (view != null) {
                            Paint paint = new Paint();
                            paint.setColor(ABTestDebugFragment.this.getResources().getColor(ColorRes.zzGrayColorForSeparatorLine));
                            int bottom = view.getBottom();
                            // The separator starts 15dp from the parent's left edge, ends 15dp
                            // before the child's right edge, and covers the child's last 0.5dp of
                            // height.
                            c.drawRect(new Rect(ServiceRegistry.getDpConverter().dp2px(15.0f), bottom - ServiceRegistry.getDpConverter().dp2px(0.5f), view.getRight() - ServiceRegistry.getDpConverter().dp2px(15.0f), bottom), paint);
                        }
                    }
                }
            }
        });
        LogUtil.log(30, "开始读取");
        // The list starts empty and is shared with the adapter, so the screen shows no rows until
        // loading finishes or if permission is refused.
        this.abTestItems = new ArrayList<>();
        this.adapter = new MyAdapter();
        this.adapter.itemListener = new AbTestListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int type, int position, Object extra) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(type), new Integer(position), extra}, this, changeQuickRedirect, false, 33, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes displayItems, which is the filtered list, not abTestItems.
                // The null check below covers the case where no item comes back.
                ABTestItem item = ServiceRegistry.getCollectionUtils().getItem(ABTestDebugFragment.this.adapter.displayItems, position);
                MockOptionList optionList = new MockOptionList();
                ArrayList<MockOption> options = new ArrayList<>();
                if (item != null) {
                    boolean hasMockValue = false;
                    // Each candidate becomes an option of type 1, selected when it equals the
                    // current mockValue.
                    for (int index = 0; index < ServiceRegistry.getCollectionUtils().size(item.candidate); index++) {
                        MockOption option = new MockOption();
                        option.type = 1;
                        String candidate = option.value = ServiceRegistry.getCollectionUtils().getItem(item.candidate, index);
                        if (AppHelper.getStringUtils().isEqual(item.mockValue, candidate)) {
                            option.selected = true;
                            hasMockValue = true;
                        } else {
                            option.selected = false;
                        }
                        options.add(option);
                    }
                    // 当前模拟值不在候选值中时，单独追加并选中
                    if (!hasMockValue) {
                        // For example, with candidates ["A","B"] and mockValue "C", the options
                        // are A, B and C with only C selected. With mockValue "B", the options are
                        // A and B with B selected.
                        MockOption option = new MockOption();
                        option.type = 1;
                        option.value = item.mockValue;
                        option.selected = true;
                        options.add(option);
                    }
                    optionList.options = options;
                }
                // For a null item the option list is left without options, and showMockDialog then
                // returns without showing anything.
                ABTestDebugFragment.this.showMockDialog(item, optionList);
            }
        };
        this.adapter.displayItems = this.abTestItems;
        this.recyclerView.setAdapter(this.adapter);
        // Items load only in onAllowed. onCancel does nothing, so a refused permission leaves the
        // list empty.
        FunctionPermissionChecker.getInstance().checkPermissions(getActivity(), false, new PermissionValue[]{new PermissionValue("android.permission.WRITE_EXTERNAL_STORAGE", true, false)}, new FunctionPermissionChecker.PermissionCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAllowed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AbTestPreferences.getInstance();
                ABTestDebugFragment.this.loadAbTestItems();
            }

            @Override
            public void onCancel() {
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment");
        return view;
    }

    /**
     * 后台读取ABTest数据，主线程刷新列表
     */
    private void loadAbTestItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Observable<Boolean> source = Observable.just(Boolean.TRUE);
        // subscribeOn moves the upstream maps onto the IO scheduler, and observeOn hands the
        // result to ItemListUpdater on the main thread. Each step receives this fragment to read
        // or fill its state.
        source.map(new MockItemListLoader(this)).map(new ItemListSorter(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ItemListUpdater(this));
    }

    /**
     * 弹出选择模拟值的对话框
     */
    private void showMockDialog(ABTestItem item, MockOptionList optionList) {
        // A null item ends the call before any dialog is built.
        if (PatchProxy.proxy(new Object[]{item, optionList}, this, changeQuickRedirect, false, 20, new Class[]{ABTestItem.class, MockOptionList.class}, Void.TYPE).isSupported || item == null) {
            return;
        }
        DialogBuilder builder = DialogBuilder.create();
        builder.dialogType = "ABTestMockDialog";
        AlertContentParams params = new AlertContentParams<>();
        params.data = optionList;
        builder.params = params;
        AlertLayoutParams config = new AlertLayoutParams();
        config.cancelable = true;
        config.position = 0;
        // Adjust-pan keeps the focused input in view by shifting the dialog window rather than
        // resizing it.
        config.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        builder.layoutParams = config;
        // The listener keeps both the fragment and the chosen item, so the dialog's result can be
        // applied to that entry.
        builder.callback = new MockResultListener(this, item);
        builder.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the superclass
        // work falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.base.abtest.ABTestDebugFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows displayItems, which is either abTestItems itself or a filtered copy set by the search
     * watcher. It hands itemListener to every holder it creates or binds.
     */
    public class MyAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AbTestListener itemListener;

        public List<ABTestItem> displayItems = new ArrayList<>();

        private MyAdapter() {
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // The row count always follows displayItems, so replacing that field must be followed
            // by a notify call.
            return this.displayItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 44, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ABTestItem item = this.displayItems.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.valueView.setText(item.mockValue);
            viewHolder.realValueView.setText("接口返回值：" + item.value);
            viewHolder.descView.setText("描述：" + item.desc);
            // The number is the position in the displayed list plus one, so rows are renumbered
            // from 1 whenever a filter is active.
            viewHolder.numberView.setText("No." + (position + 1));
            // The listener is copied again on every bind, so a holder recycled after itemListener
            // changes still calls the current one.
            viewHolder.itemListener = this.itemListener;
            String searchText = ABTestDebugFragment.this.searchEditText.getText().toString();
            // The key must not be null here, because indexOf is called on it directly. An empty
            // search is handled by the check that follows, even though indexOf("") would return 0.
            int searchTextIndex = item.key.indexOf(searchText);
            if (searchText.isEmpty() || searchTextIndex < 0) {
                viewHolder.keyView.setText(item.key);
                return;
            }
            SpannableString spannableString = new SpannableString(item.key);
            // Only the first match is colored red. For example, key "home_banner" with search
            // "banner" gives index 5 and a span from 5 to 11, end exclusive.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), searchTextIndex, searchTextIndex + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.keyView.setText(spannableString);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 43, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            // Rows are inflated with attachToRoot false, because RecyclerView adds them to the
            // parent itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_abtest_debug, parent, false), this.itemListener);
        }

        /**
         * Holds one row's text views and forwards clicks on the value view only to the listener,
         * passing the holder's current adapter position.
         */
        @NBSInstrumented
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public static ChangeQuickRedirect changeQuickRedirect;

            public TextView descView;

            public TextView keyView;

            public TextView valueView;

            public TextView realValueView;

            public TextView numberView;

            public AbTestListener itemListener;

            public ViewHolder(View view, AbTestListener itemListener) {
                super(view);
                this.itemListener = itemListener;
                this.keyView = (TextView) view.findViewById(IdRes.key);
                this.valueView = (TextView) view.findViewById(IdRes.value);
                this.descView = (TextView) view.findViewById(IdRes.desc);
                this.realValueView = (TextView) view.findViewById(IdRes.realValue);
                this.numberView = (TextView) view.findViewById(IdRes.number);
                this.valueView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (this.itemListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update
                    // is pending, and that index is passed on to the listener as it is.
                    this.itemListener.onItemClick(v, 0, getAdapterPosition(), null);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }
}
