/*
 * Shows a loading cover dialog built from LoadingDialogData: either a GIF with text on a colored
 * background or a single full-size image, plus a close icon. bindViews caches the views by id, and
 * bindData picks the variant from the data. Tapping the close icon or pressing back dismisses with
 * -1 and then hides both variants. Each of these methods first offers itself to a Robust patch and
 * returns early if a patch handles it.
 */
package app.ui.loadingdialog;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.info.locator.ServiceLocator;
import app.res.anim.LayoutIds;
import app.res.anim.ResourceIds;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.util.DimensionUtils;
import lib.common.media.image.ImageLoader;

@NBSInstrumented
public class WebViewLoadingDialog extends BaseDialog2<LoadingDialogData> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Views found by bindViews. Any id missing from the layout leaves its field null, so bindData
     * and dismissLoading null-check each view before use.
     */
    public FrameLayout loadingBackground;
    public SimpleDraweeView fullImage;
    public TextView middleText;
    public View layoutNormal;
    public SimpleDraweeView closeIcon;
    public SimpleDraweeView gifIcon;

    /**
     * 获取布局文件id
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.webview_loading_dialog;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The close icon gets its listener and top margin before the data check, so the close
        // button works even when there is no data to show. The cast assumes the icon's parent
        // supplies margin layout params.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
            ((ViewGroup.MarginLayoutParams) closeIcon.getLayoutParams()).topMargin = DimensionUtils.getTopMargin();
        }
        // Without params or data, the dialog keeps its layout defaults and only the close icon is
        // set up.
        if (params == null || params.data == null) {
            return;
        }
        LoadingDialogData loadingDialogData = params.data;
        // When checkUrl returns true for imageUrl, the GIF-and-text variant is shown and the full
        // image hidden. Otherwise the else branch shows only the full image.
        if (ServiceLocator.keyValueStore.checkUrl(loadingDialogData.imageUrl, false)) {
            if (layoutNormal != null) {
                layoutNormal.setVisibility(View.VISIBLE);
            }
            if (fullImage != null) {
                fullImage.setVisibility(View.GONE);
            }
            if (gifIcon != null) {
                // The GIF address is formatted with 0, while the full image below uses the
                // registry's image cache key. Auto-play starts the animation once it loads.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(ImageLoader.formatUrl(loadingDialogData.gifUrl, 0)))
                        .setAutoPlayAnimations(true)
                        .build();
                gifIcon.setController(controller);
            }
            if (loadingBackground != null) {
                loadingBackground.setBackgroundColor(loadingDialogData.backgroundColor);
            }
            // The text is set only when checkText returns false for it; otherwise the layout's own
            // text stays. The text color below is applied in both cases.
            if (middleText != null && !ServiceLocator.keyValueStore.checkText(loadingDialogData.text, false)) {
                middleText.setText(loadingDialogData.text);
            }
            if (middleText != null) {
                middleText.setTextColor(loadingDialogData.textColor);
            }
        } else {
            if (layoutNormal != null) {
                layoutNormal.setVisibility(View.GONE);
            }
            if (fullImage != null) {
                fullImage.setVisibility(View.VISIBLE);
                // Passing the view's current controller as the old one lets Fresco reuse it where
                // it can, instead of starting from nothing on each bind.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(ImageLoader.formatUrl(loadingDialogData.imageUrl, ServiceLocator.componentRegistry.getImageCacheKey())))
                        .setAutoPlayAnimations(true)
                        .setOldController(fullImage.getController())
                        .build();
                fullImage.setController(controller);
            }
        }
    }

    /**
     * 绑定view控件
     */
    @Override
    public void bindViews(BaseDialog2 dialog, @NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{dialog, contentView}, this, changeQuickRedirect, false, 4749, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutNormal = contentView.findViewById(ResourceIds.layout_normal);
        closeIcon = contentView.findViewById(ResourceIds.left_close_icon);
        gifIcon = contentView.findViewById(ResourceIds.middle_gif_icon);
        loadingBackground = contentView.findViewById(ResourceIds.web_view_loading_bg);
        middleText = contentView.findViewById(ResourceIds.middle_text);
        fullImage = contentView.findViewById(ResourceIds.sdv_full);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses first and then hides the cover views. The same pair runs on a close-icon tap,
        // so both ways out leave the dialog in the same state.
        dismiss(-1);
        dismissLoading();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4751, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every tap that reaches here is reported to auto-track before the dialog closes.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss(-1);
        dismissLoading();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides the loading views (GIF with text, or the full image) so nothing of the cover stays shown.
     */
    private void dismissLoading() {
        if (layoutNormal != null) {
            layoutNormal.setVisibility(View.GONE);
        }
        if (fullImage != null) {
            fullImage.setVisibility(View.GONE);
        }
    }
}
