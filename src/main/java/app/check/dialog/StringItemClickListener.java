/*
 * Records the tapped option of a string choice dialog. Each instance is built for one row with
 * that row's position and text. On click, it writes both into the dialog reached through the
 * adapter and asks the adapter to redraw.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.dialog.StringItemChooseDialog;

/**
 * 字符串选项的点击监听，记录选中项并刷新列表
 */
@NBSInstrumented
public class StringItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final StringItemChooseDialog.StringItemAdapter adapter;

    public final int position;

    /**
     * Position and text are fixed when the listener is built, so a row whose data changes needs a
     * new listener to report the new values.
     */
    public final String text;

    public StringItemClickListener(StringItemChooseDialog.StringItemAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,3881,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Index and value are set together so they describe the same option; notifyDataSetChanged
        // then rebinds every row so each can reflect the new selection.
        adapter.dialog.selectedIndex = position;
        adapter.dialog.selectedValue = text;
        adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
