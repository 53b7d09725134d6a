/*
 * Bottom dialog that shows one title and one body of price explanation text. initView finds the
 * close icon and the two text views in dialog_bottom_dialog and attaches the close listener.
 * bindData then reads a PriceDescVo from params.data and picks which of its tip blocks to show.
 * bindData writes to views found in initView, so the two calls must run in that order.
 */
package app.check.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo;

import java.util.ArrayList;

import app.report.util.FeatureFlags;
import app.core.ui.dialog.base.BaseDialog2;

/**
 * 价格说明底部弹窗
 */
@NBSInstrumented
public class BottomDialog extends BaseDialog2<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView closeButton;

    public TextView titleText;

    public TextView contentText;

    public BottomDialog() {
        new ArrayList<>();
    }

    @Override
    public void bindData() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,3863,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }

        if (params.data != null) {
            // params.data must be a PriceDescVo; any other type throws ClassCastException at this
            // cast.
            PriceDescVo priceDescVo = (PriceDescVo) params.data;
            // With either FeatureFlags.flagA or flagB set, the supply tips are shown, and
            // otherwise the price tips. Only the chosen block is read, so only that block has to
            // be non-null or getTitle throws.
            if (FeatureFlags.flagA || FeatureFlags.flagB) {
                titleText.setText(priceDescVo.getSupplyTips().getTitle());
                contentText.setText(priceDescVo.getSupplyTips().getContent());
            } else {
                titleText.setText(priceDescVo.getPriceTips().getTitle());
                contentText.setText(priceDescVo.getPriceTips().getContent());
            }
        }
    }

    @Override
    public void initView(BaseDialog2 dialog, @NonNull View view) {
        if(PatchProxy.proxy(new Object[]{dialog, view},this, changeQuickRedirect,false,3862,new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout parentLinearLayout =  view.findViewById(R.id.parent_container);
        closeButton =  view.findViewById(R.id.iv_close);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        closeButton.setOnClickListener(new BottomDialogCloseListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_dialog;
    }
}
