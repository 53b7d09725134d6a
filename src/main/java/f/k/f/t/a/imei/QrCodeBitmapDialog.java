/*
 * Dialog that draws the text from its content params as a 200 by 200 QR code. initView finds the
 * background layout and the top image and makes this dialog their click handler. initData reads
 * the inherited contentParams and puts the code into the top image, so initView must run first. A
 * click on the background reports code 1000 through callBack and closes the dialog.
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
public class QrCodeBitmapDialog extends BaseDialog2<Void> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView topImage;
    public ZZRelativeLayout backgroundLayout;


    @Override
    public int getLayoutId() {
        return com.ralsavex.huntersopentandard.R.layout.qr_code_dialog_layout;
    }

    @Override
    public void initView(BaseDialog2<Void> dialog, @NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{dialog, contentView}, this, changeQuickRedirect, false, 2727,
                new Class[]{BaseDialog2.class, View.class}, void.class).isSupported) {
            return;
        }
        // The layout comes from the app's R class, but the background id comes from the qtoken
        // module's R. If that id is not in this layout, findViewById returns null and
        // setOnClickListener throws.
        backgroundLayout = contentView.findViewById(R.id.background);
        backgroundLayout.setOnClickListener(this);
        topImage = contentView.findViewById(com.ralsavex.huntersopentandard.R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);

    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2728,
                new Class[0], void.class).isSupported) {
            return;
        }
        AlertContentParams<Void> params = contentParams;
        // With no params, nothing is drawn and the image keeps whatever the layout provides.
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
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2729,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // A click on topImage fails this check and is only tracked, so the dialog stays open.
        if (v.getId() == R.id.background) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
