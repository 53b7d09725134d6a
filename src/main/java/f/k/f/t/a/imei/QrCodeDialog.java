/*
 * Renders the content string of its params as a 200 by 200 QR bitmap in the top image of the
 * dialog. initView looks up the background layout and the top image and registers this dialog as
 * the click listener for both. initData depends on those views, so it must come after initView.
 * Tapping the background delivers result 1000 through callBack and then closes the dialog.
 */
package f.k.f.t.a.imei;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.qtoken.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import app.check.util.QrCodeGenerator;
import app.dialog.model.AlertContentParams;
import app.core.ui.dialog.base.BaseDialog2;

@NBSInstrumented
public class QrCodeDialog extends BaseDialog2<Void> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView topImage;
    public ZZRelativeLayout backgroundLayout;


    @Override
    public int getLayoutId() {
        return com.ralsavex.huntersopentandard.R.layout.qr_code_dialog_layout;
    }

    @Override
    public void initView(BaseDialog2<Void> dialog, @NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{dialog, contentView}, this, changeQuickRedirect, false, 2724,
                new Class[]{BaseDialog2.class, View.class}, void.class).isSupported) {
            return;
        }
        // This id is resolved through the qtoken module's R, while the layout id comes from the
        // app's R. A null lookup here would make setOnClickListener throw.
        backgroundLayout = contentView.findViewById(R.id.background);
        backgroundLayout.setOnClickListener(this);
        topImage = contentView.findViewById(com.ralsavex.huntersopentandard.R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);

    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2725,
                new Class[0], void.class).isSupported) {
            return;
        }
        AlertContentParams<Void> params = contentParams;
        // Missing params leave the image as the layout defines it, and no code is generated.
        if (params == null) {
            return;
        }
        String title = params.title;
        String[] buttons = params.buttons;
        String content = params.content;
        try {
            Bitmap bitmap = QrCodeGenerator.createQrCode(200, 200, content);
            topImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2726,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the background closes the dialog; a tap on topImage is tracked and nothing else
        // happens.
        if (v.getId() == R.id.background) {
            // callBack runs before closeDialog, so the result is delivered while the dialog is
            // still open.
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
