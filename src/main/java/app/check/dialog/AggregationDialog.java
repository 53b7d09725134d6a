/*
 * Shows a list of title and content entries in a dialog. initView finds the container and close
 * button in dialog_aggregation and attaches the close listener. bindData then turns each
 * AggregationVo in params.data into one inflated child row. bindData uses the views set by
 * initView, so it must run after initView or those lookups are null.
 */
package app.check.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.AggregationVo;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.dialog.base.BaseDialog2;

/**
 * 聚合弹窗
 */
@NBSInstrumented
public class AggregationDialog extends BaseDialog2<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout parentContainer;

    public ImageView closeButton;

    /**
     * Copy of the entries from the most recent bind, kept in the same order as the rows in
     * parentContainer.
     */
    public List<AggregationVo> aggregations = new ArrayList<>();

    @Override
    public void bindData() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,3856,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (params == null) {
            return;
        }

        if (params.data != null) {
            // Both the list and the container are emptied first, so a repeated bind replaces the
            // rows rather than appending to them: binding two entries twice still leaves two rows.
            aggregations.clear();
            parentContainer.removeAllViews();
            View view = null;
            TextView title;
            TextView content;
            // The cast to List<AggregationVo> is unchecked, so a list holding other element types
            // fails only when getTitle is reached in the loop.
            aggregations.addAll((List<AggregationVo>)params.data);
            for (int i = 0; i < aggregations.size(); i++) {
                // Each row is inflated with no parent and then added in order, so row i of the
                // container matches aggregations.get(i); an empty list leaves the container empty.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_aggregation_child, null);
                title = view.findViewById(R.id.tv_title);
                content = view.findViewById(R.id.tv_content);
                title.setText(aggregations.get(i).getTitle());
                content.setText(aggregations.get(i).getContent());
                parentContainer.addView(view);
            }
        }
    }

    @Override
    public void initView(BaseDialog2 dialog, @NonNull View view) {
        if(PatchProxy.proxy(new Object[]{dialog, view},this, changeQuickRedirect,false,3855,new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        parentContainer = view.findViewById(R.id.parent_container);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new AggregationCloseListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_aggregation;
    }
}
