/*
 * Shows a bottom menu of text rows with an optional tip line above them and a cancel button.
 * Tapping a row calls onAction with that row's position and dismisses the dialog; cancel only
 * dismisses. initViews must run first: it keeps rootView, wires cancel, and attaches an
 * ActionRecyclerViewAdapter with a MyLayoutManager. bindData then fills the tip from
 * contentParams.title and gives the adapter a String array built from contentParams.data, or from
 * contentParams.buttons when data is null. Each bound row keeps its position as a view tag, which
 * the row's click listener turns back into the index.
 */
package com.ralsavex.uilib.dialog.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.common.webview.vo.MenuItemVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;

import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.util.LogUtil;

/**
 * 弹出菜单对话框
 *
 * 点击菜单项时以该项的位置回调 onAction
 *
 */
public class BottomSingleSelectMenuDialog extends BaseDialog2<String[]> {
    /**
     * Robust redirect for the dialog's own methods: a supported redirect replaces the method body,
     * which then returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.menu_single_select_menu_module;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without params nothing is bound, so the adapter keeps its null items and the list shows
        // no rows.
        if (contentParams == null) {
            return;
        }

        String bodyTip = contentParams.title;
        // The tip and its separator line are made visible only when isAllowed returns false for
        // the title; otherwise they keep their visibility from the layout.
        if (!((CaptchaUrlChecker) ServiceLocator.urlChecker).isAllowed(bodyTip, false)) {
            TextView tip = rootView.findViewById(DialogIdRes.tip);
            tip.setVisibility(View.VISIBLE);
            tip.setText(bodyTip);
            tip.setClickable(false);
            rootView.findViewById(DialogIdRes.tip_line).setVisibility(View.VISIBLE);
        }

        // 设置列表项
        ActionRecyclerViewAdapter menuAdapter = adapter;
        // The items come as the data, or else as the button texts.
        Object data = contentParams.data;
        // When data is null the button texts are used, so data takes precedence over buttons
        // whenever it is set.
        String[] menuItems = contentParams.buttons;
        // MenuItemVo entries are mapped to their text one by one, and a null entry becomes a null
        // row text. For example, two items give a two-element array in the same order.
        if (data instanceof MenuItemVo[]) {
            // the web page's file chooser menu (BottomSelectedDialog) gives MenuItemVo items
            MenuItemVo[] items = (MenuItemVo[]) data;
            menuItems = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                menuItems[i] = items[i] == null ? null : items[i].getText();
            }
        } else if (data != null) {
            // Any other non-null data is cast to String[]; data of another type would throw
            // ClassCastException here.
            menuItems = (String[]) data;
        }
        // The adapter's item setter goes through its own Robust check. When it is not redirected,
        // the whole array is replaced and the list is fully refreshed, so calling bindData again
        // swaps the rows rather than appending them.
        if (!PatchProxy.proxy(new Object[]{menuItems}, menuAdapter, ActionRecyclerViewAdapter.changeQuickRedirect, false, 11028, new Class[]{String[].class}, Void.TYPE).isSupported) {
            menuAdapter.items = menuItems;
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept by initViews so that bindData can look up the tip views later.
     */
    public View rootView;

    public ZZRecyclerView recyclerView;
    /**
     * Created in initViews; bindData uses it without a null check, so it needs initViews to have
     * run.
     */
    public ActionRecyclerViewAdapter adapter;


    @Override
    public void initViews(BaseDialog2<String[]> model, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{model, rootView}, this, changeQuickRedirect, false, 11024, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.rootView = rootView;

        ((ZZTextView) rootView.findViewById(DialogIdRes.menu_module_cancel_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // With LogUtil.clickDisabled set, the tap is still tracked but the dialog stays
                // open.
                if (LogUtil.clickDisabled) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView = this.rootView.findViewById(DialogIdRes.menu_action_lv);
        recyclerView.setBackgroundDrawable(null);

        // The custom manager makes the list exactly as tall as its rows together, instead of
        // taking the height offered by the layout.
        recyclerView.setLayoutManager(new MyLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new ActionRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

    }

    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until bindData sets it, and getItemCount reads that as zero rows.
         */
        public String[] items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Two Robust checks run in turn, one for this override and one for the holder factory;
            // either one can supply the holder in place of the inflated one.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11032, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }

            PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11029, new Class[]{ViewGroup.class, Integer.TYPE}, MenuViewHolder.class);
            if (holderResult.isSupported) {
                return (MenuViewHolder) holderResult.result;
            }

            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(DialogLayoutRes.menu_module_action_item, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11031, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 11030, new Class[]{MenuViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // This position tag is what the row's click listener reads back as the onAction
                // index.
                viewHolder.itemView.setTag(Integer.valueOf(position));
                viewHolder.titleView.setText(items[position]);

                // 最后一项不显示分割线
                if (position == getItemCount() - 1) {
                    viewHolder.dividerView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A null items array counts as an empty list, so the adapter can be attached before any
         * data exists.
         */
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View dividerView;

            public MenuViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(DialogIdRes.menu_module_action_btn);
                dividerView = itemView.findViewById(DialogIdRes.menu_module_action_line);

                titleView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11033, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (LogUtil.clickDisabled) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The tag is null only for a row that has never been bound. In that case
                        // no action is reported, but the dialog is still dismissed.
                        Integer position = (Integer) itemView.getTag();
                        if (position != null) {
                            BottomSingleSelectMenuDialog dialog = BottomSingleSelectMenuDialog.this;
                            int index = position;
                            // The Robust check here uses a null receiver and passes the dialog as
                            // its first argument; when it is not redirected, the call goes
                            // straight to the dialog's onAction.
                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(index)}, null, BottomSingleSelectMenuDialog.changeQuickRedirect, true, 11026, new Class[]{BottomSingleSelectMenuDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                // onAction receives the index into the menu items, e.g. 0 for
                                // the first item.
                                dialog.onAction(index);
                            }
                        }

                        // Dismissal comes after onAction, so the action is reported while the
                        // dialog is still showing.
                        dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }


    /**
     * Layout manager that reports a height equal to the sum of all row heights, at the width the
     * parent offers.
     */
    public static class MyLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 11034, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 高度为所有子项高度之和
            int width = View.MeasureSpec.getSize(widthSpec);
            int maxHeight = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                if (view == null) {
                    break;
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), getPaddingTop() + getPaddingBottom(), lp.height));
                maxHeight += view.getMeasuredHeight();
            }
            // The width is the size part of widthSpec, whatever its mode.
            setMeasuredDimension(width, maxHeight);

        }
    }
}
