/*
 * Tells the user why no report was obtained. initView finds the title, content, image and two
 * clickable views in dialog_report_failed, attaches the close listener and the shared more-info
 * listener, and logs a dialog-shown trace. bindData then fills in the fixed title, the reason text
 * and the optional image from a ReportItemVo in params.data. bindData writes to views found in
 * initView, so it must run after initView.
 */
package app.check.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo;
import com.ralsavex.huntertools.lego.LegoUtil;

import app.contract.KeyValueStore;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;
import app.text.StringUtils;
import app.core.ui.dialog.base.BaseDialog2;

/**
 * 报告失败弹窗
 */
@NBSInstrumented
public class ReportFailedDialog extends BaseDialog2<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView closeButton;

    public ImageView descImage;

    public TextView titleText;

    public TextView contentText;

    public TextView moreText;

    @Override
    public void bindData() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,3869,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        if (params.data != null) {
            ReportItemVo reportItemVo = (ReportItemVo) params.data;
            titleText.setText("检测到您未获取到报告");
            // The reason starts on the line after a fixed tip heading, built with StringUtils'
            // builder.
            contentText.setText(StringUtils.newBuilderWithString("小提示：\n").append(reportItemVo.getReasonContent()).toString());

            // ServiceLocator's key-value store is cast to CaptchaUrlChecker to test the image URL;
            // the cast throws ClassCastException if the store does not also implement that type.
            KeyValueStore store = ServiceLocator.keyValueStore;
            String imageUrl = reportItemVo.getImageUrl();
            // The image view is shown and loaded with Glide from the URL only when
            // isUrlValid(imageUrl, true) returns false; when it returns true, the view is hidden
            // and nothing is loaded.
            if (!((CaptchaUrlChecker) store).isUrlValid(imageUrl, true)) {
                descImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(reportItemVo.getImageUrl()).into(descImage);
            } else {
                descImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView(BaseDialog2 dialog, @NonNull View view) {
        if(PatchProxy.proxy(new Object[]{dialog, view},this, changeQuickRedirect,false,3868,new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = view.findViewById(R.id.parent_container);
        closeButton =  view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new ReportFailedCloseListener(this));

        descImage = view.findViewById(R.id.iv_desc);
        // 点击查看更多
        moreText = view.findViewById(R.id.tv_more);
        contentText = view.findViewById(R.id.tv_content);
        titleText = view.findViewById(R.id.tv_title);

        // The more-info listener is one shared instance that holds no reference to this dialog.
        // The dialog-shown trace that follows runs each time initView runs.
        moreText.setOnClickListener(ReportReasonMoreListener.instance);

        //埋点
        LegoUtil.trace("page_report_reason_dialog", "action_report_reason_dialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_failed;
    }
}
