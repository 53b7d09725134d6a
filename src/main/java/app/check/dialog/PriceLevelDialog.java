/*
 * Dialog that lists up to four price rows (B2B, goods, business and last price) plus an optional
 * tips line, built from a PriceMsgVO. initView finds every row, divider and text view in
 * dialog_price_level and wires the close text. bindData then shows or hides each row by whether
 * its message and amount are present, and it writes each amount as a whole number after dividing
 * by 100. bindData writes to the views found in initView, so it must run after initView.
 */
package app.check.dialog;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.PriceMsgVO;

import app.text.StringUtils;
import app.core.ui.dialog.base.BaseDialog2;

public class PriceLevelDialog extends BaseDialog2<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView closeText;

    public TextView b2bPrice;

    public TextView price;

    public TextView transferDesc;

    public TextView transferPrice;

    public TextView businessDesc;

    public TextView businessPrice;

    public TextView lastPriceDesc;

    public TextView lastPrice;

    public TextView tipsText;

    public RelativeLayout b2bLayout;

    public RelativeLayout goodsLayout;

    public RelativeLayout businessLayout;

    public LinearLayout lastPriceLayout;

    /**
     * Divider paired with the goods row; bindData hides it together with goodsLayout.
     */
    public View viewOne;

    /**
     * Divider paired with the business row; bindData hides it together with businessLayout.
     */
    public View viewTwo;

    @Override
    @SuppressLint("DefaultLocale")
    public void bindData() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,3866,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        if (params.data != null) {
            PriceMsgVO priceMsgVO = (PriceMsgVO) params.data;
            // A row is hidden only when both of its values are null. If just one is present, the
            // row is shown and only that view is written, so the other view keeps whatever text it
            // already had.
            if (priceMsgVO.getB2bReferencePrice() == null && priceMsgVO.getB2bRealPrice() == null) {
                b2bLayout.setVisibility(View.GONE);
            } else {
                b2bLayout.setVisibility(View.VISIBLE);
                if (priceMsgVO.getB2bReferencePrice() != null) {
                    // Amounts go through intValue() and integer division by 100, so the remainder
                    // is dropped: 12999 shows as ￥129元. The DefaultLocale lint warning is
                    // suppressed because String.format is called without a Locale.
                    b2bPrice.setText(String.format("B2B参考价：￥%d元", priceMsgVO.getB2bReferencePrice().intValue() / 100));
                }
                if (priceMsgVO.getB2bRealPrice() != null) {
                    // The actual B2B price appends the truncated amount to a currency prefix with
                    // StringUtils' builder and, unlike the reference price, adds no 元 suffix.
                    price.setText(StringUtils.newBuilderWithString("￥")
                            .append(priceMsgVO.getB2bRealPrice().intValue() / 100).toString());
                }
            }
            if (priceMsgVO.getCommodityPriceMsg() == null && priceMsgVO.getCommodityPrice() == null) {
                goodsLayout.setVisibility(View.GONE);
                viewOne.setVisibility(View.GONE);
            } else {
                goodsLayout.setVisibility(View.VISIBLE);
                if (priceMsgVO.getCommodityPriceMsg() != null) {
                    // Message strings may carry HTML markup, which Html.fromHtml turns into styled
                    // text before it is set on the view.
                    Spanned spanned = Html.fromHtml(priceMsgVO.getCommodityPriceMsg());
                    transferDesc.setText(spanned);
                }
                if (priceMsgVO.getCommodityPrice() != null) {
                    // This uses the same truncating division as the B2B prices, so any amount
                    // below 100, such as 50, shows as 0.
                    transferPrice.setText(StringUtils.newBuilderWithString("\u00a5")
                            .append(priceMsgVO.getCommodityPrice().intValue() / 100).toString());
                }
            }
            // The business row follows the same rule as the goods row, and viewTwo is hidden with
            // it.
            if (priceMsgVO.getUserPriceMsg() == null && priceMsgVO.getUserPrice() == null) {
                businessLayout.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
            } else {
                businessLayout.setVisibility(View.VISIBLE);
                if (priceMsgVO.getUserPriceMsg() != null) {
                    Spanned spanned = Html.fromHtml(priceMsgVO.getUserPriceMsg());
                    businessDesc.setText(spanned);
                }
                if (priceMsgVO.getUserPrice() != null) {
                    businessPrice.setText(StringUtils.newBuilderWithString("\u00a5")
                            .append(priceMsgVO.getUserPrice().intValue() / 100).toString());
                }
            }
            // The last-price row has no divider of its own, so only lastPriceLayout is toggled.
            if (priceMsgVO.getBidderPriceMsg() == null && priceMsgVO.getBidderPrice() == null) {
                lastPriceLayout.setVisibility(View.GONE);
            } else {
                lastPriceLayout.setVisibility(View.VISIBLE);
                if (priceMsgVO.getBidderPriceMsg() != null) {
                    Spanned spanned = Html.fromHtml(priceMsgVO.getBidderPriceMsg());
                    lastPriceDesc.setText(spanned);
                }
                if (priceMsgVO.getBidderPrice() != null) {
                    lastPrice.setText(StringUtils.newBuilderWithString("\u00a5")
                            .append(priceMsgVO.getBidderPrice().intValue() / 100).toString());
                }
            }
            // Unlike the other messages, the return-price tip is set as plain text without HTML
            // parsing, and its visibility depends only on its own null check.
            if (priceMsgVO.getReturnPriceMsg() != null) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(priceMsgVO.getReturnPriceMsg());
            } else {
                tipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView(BaseDialog2 dialog, @NonNull View view) {
        if(PatchProxy.proxy(new Object[]{dialog, view},this, changeQuickRedirect,false,3865,new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        b2bPrice = view.findViewById(R.id.tv_b2b_desc_price);
        price = view.findViewById(R.id.price);
        transferDesc = view.findViewById(R.id.tv_goods_transfer);
        transferPrice = view.findViewById(R.id.goods_transfer_price);
        businessDesc = view.findViewById(R.id.tv_business);
        businessPrice = view.findViewById(R.id.tv_business_price);
        lastPriceDesc = view.findViewById(R.id.tv_last_price_desc);
        lastPrice = view.findViewById(R.id.tv_last_price);
        lastPriceLayout = view.findViewById(R.id.lly_last_price);

        b2bLayout = view.findViewById(R.id.rl_b2b);
        goodsLayout = view.findViewById(R.id.rl_goods);
        businessLayout = view.findViewById(R.id.rl_business);
        tipsText = view.findViewById(R.id.tv_tips);
        closeText = view.findViewById(R.id.tv_close);
        viewOne = view.findViewById(R.id.view_one);
        viewTwo = view.findViewById(R.id.view_two);

        // The close text gets an inline listener that follows the same steps as the separate
        // close-listener classes: instrumentation enter and exit, a patch check on the anonymous
        // instance's own redirect field, auto-tracking, then closeDialog on the outer dialog.
        closeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,3867,new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                PriceLevelDialog.this.closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_price_level;
    }
}
