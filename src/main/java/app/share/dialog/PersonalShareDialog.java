/*
 * Shows a share sheet whose channel grid sends item taps back into this dialog. Each tapped item
 * goes either to a share platform or to saving the on-screen poster as an image. initViews builds
 * the view finder, the five-column grid and its adapter. viewCreated then wires the adapter's item
 * listener and the cancel button to this object, so initViews has to run first. Share paths stamp
 * the chosen platform onto the share info, report it through ShareErrorReporter and dismiss the
 * dialog. The poster path renders the poster view into bytes and hands them to ImageSaver.
 */
package app.share.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.GridItemDecoration;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.share.adapter.PersonalShareChannelAdapter;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.view.RoundSimpleDraweeView;
import com.ralsavex.uilib.common.ZZRecyclerView;

import app.core.base.R;
import app.share.image.ImageSaver;
import app.share.api.data.ShareDataSource;
import app.share.api.data.ShareItem;
import app.share.page.PageShareMessageSink;
import app.share.util.ShareErrorReporter;
import recycler.item.CachedViewFinder;
import app.base.prefs.ServiceRegistry;
import app.core.ui.dialog.base.BaseDialog2;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.util.LogUtil;

@NBSInstrumented
public class PersonalShareDialog extends BaseShareDialog implements BaseRecyclerViewHolder.ItemEventListener {
    /**
     * Each PatchProxy.proxy call in this class passes this hook together with a per-method index.
     * A method's own body runs only when the returned result is not marked as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Grid adapter created in initViews. viewCreated registers this dialog as its item listener,
     * which is how taps reach onItemClick.
     */
    public PersonalShareChannelAdapter channelAdapter;
    /**
     * Lookup helper over the dialog's root view, created in initViews. Later steps use it to fetch
     * the cancel button and the poster views.
     */
    public CachedViewFinder viewHolder;

    @Override
    public void shareToWeixin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTo(SharePlatform.WEIXIN);
    }

    @Override
    public void shareToQZone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTo(SharePlatform.Q_ZONE);
    }

    @Override
    public void shareToQq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTo(SharePlatform.QQ);
    }

    public final void showSaveResult(boolean isSuccess) {
        // The boolean reaches the patch proxy boxed as a Byte of 1 or 0, matching the Boolean.TYPE
        // entry in the signature array.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1449, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess) {
            ToastBuilder.create(context.getString(R.string.pg_save_success), ToastStyle.SUCCESS).show();
        } else {
            ToastBuilder.create(context.getString(R.string.pg_save_fail), ToastStyle.FAILURE).show();
        }
    }

    public final void shareTo(SharePlatform platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 1453, new Class[]{SharePlatform.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sink hears about the share before the null check below, so it is called even when
        // there is no share info; a null sink is simply skipped.
        PageShareMessageSink messageSink = getMessageSink();
        if (messageSink != null) {
            messageSink.logWeixinShare(getShareInfo());
        }
        // Without share info the method returns early and the dialog stays open.
        if (getShareInfo() == null) {
            return;
        }
        // The platform is written into the share info before reporting, so ShareErrorReporter sees
        // the channel the user picked.
        this.getShareInfo().sharePlatform = platform;
        ShareErrorReporter.reportParamError(getShareInfo(), getMessageSink());
        dismissDialog();
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

        // Three nested patch checks gate the wiring: one for this method, one for the listener
        // setup and one on the view finder's own hook for the click binding. A patch at any level
        // skips everything inside it.
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1443, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1444, new Class[0], Void.TYPE).isSupported) {
                // channelAdapter and viewHolder are only assigned in initViews; reaching this
                // before initViews would dereference null fields.
                this.channelAdapter.itemListener = this;
                if (!PatchProxy.proxy(new Object[]{new Integer(R.id.tv_personal_share_layout_cancel), this}, viewHolder, CachedViewFinder.changeQuickRedirect, false, 519, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
                    // Clicks on the cancel button arrive in onClick below.
                    viewHolder.findView(R.id.tv_personal_share_layout_cancel).setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseRecyclerViewHolder baseRecyclerViewHolder, int adapterPosition, Object bindingItem, Object obj) {
        if (PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(adapterPosition), bindingItem, obj}, this, changeQuickRedirect, false, 1455, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the adapter binds ShareItem objects; any other bound type throws
        // ClassCastException here.
        ShareItem item = (ShareItem) bindingItem;
        if (!PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(adapterPosition), item, obj}, this, changeQuickRedirect, false, 1447, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, ShareItem.class, Object.class}, Void.TYPE).isSupported) {
            // dispatches on the ordinal of the item's SharePlatform
            switch (item.itemSharePlatform.ordinal()) {
                // Only ordinals 0, 1, 3, 4 and 8 have a branch. Any other ordinal falls out of the
                // switch, so the tap does nothing and the dialog stays open.
                case 0:
                    shareToDefaultChannel();
                    return;
                case 1:
                    shareToWeixin();
                    return;
                case 3:
                    shareToQZone();
                    return;
                case 4:
                    shareToQq();
                    return;
                case 8:
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], Void.TYPE).isSupported) {
                        // Saving needs a BaseActivity for the busy state and the permission check.
                        // Any other context only gets a log line, but the dialog is still
                        // dismissed below.
                        if ((this.context instanceof BaseActivity)) {
                            BaseActivity baseActivity = (BaseActivity) this.context;
                            try {
                                // Busy is set before capture. Every failure path in this block
                                // clears it again, while a successful hand-off to saveToGallery
                                // leaves it set here.
                                baseActivity.setOnBusy(true);
                                // The poster root gets a white background and the background image
                                // loses its rounded corners before capture, so the saved picture
                                // has white, square corners.
                                viewHolder.findView(R.id.cl_personal_share_layout_poster_root).setBackgroundColor(ServiceRegistry.getActivityResources().getColor(R.color.white));
                                ((RoundSimpleDraweeView) viewHolder.findView(R.id.img_personal_share_layout_poster_background)).setRoundCorners(false, false, false, false);
                                // The view is drawn into an ARGB_8888 bitmap and compressed to PNG
                                // bytes; passing true makes compressBitmap recycle that bitmap. A
                                // view with zero width or height makes Bitmap.createBitmap throw,
                                // which lands in the catch below.
                                byte[] buffer = ImageSaver.compressBitmap(ImageSaver.captureView(viewHolder.findView(R.id.cl_personal_share_layout_poster_root)), true);
                                // compressBitmap returns null for a null or recycled bitmap.
                                if (buffer == null) {
                                    baseActivity.setOnBusy(false);
                                    showSaveResult(false);
                                    return;
                                }
                                // The save continues through the permission check and an io-thread
                                // write, so it is still running when dismissDialog runs below; its
                                // outcome is delivered to SaveImageCallback.
                                ImageSaver.saveToGallery(baseActivity, buffer, new SaveImageCallback(this, baseActivity));
                            } catch (Throwable th) {
                                baseActivity.setOnBusy(false);
                                showSaveResult(false);
                                LogUtil.logFormat("Save pic fail:%s", th.toString());

                            }
                        } else {
                            LogUtil.log("Please use baseActivity eg: content instanceof  baseActivity");
                        }
                        // Reached after a started save, a caught failure or a non-BaseActivity
                        // context. Only the early null-buffer return skips it and leaves the
                        // dialog open.
                        dismissDialog();
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void onItemLongClick(BaseRecyclerViewHolder baseRecyclerViewHolder, int adapterPosition, Object bindingItem, Object obj) {
        if (PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(adapterPosition), bindingItem, obj}, this, changeQuickRedirect, false, 1454, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareItem item = (ShareItem) bindingItem;
    }

    @Override
    public void onClick(View view) {

        // Instrumentation enter and exit calls must pair, so the exit call is repeated on the
        // patched early return.
        NBSActionInstrumentation.onClickEventEnter(view);

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1446, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only the cancel button is bound to this listener here; other ids are ignored.
        if (view.getId() == R.id.tv_personal_share_layout_cancel) {
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_perosnal_share;
    }

    @Override
    public void checkDataSource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareDataSource shareDataSource = params.data;
        LogUtil.log("dataResource==null");
    }

    @Override
    public void initViews(BaseDialog2 baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 1442, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        viewHolder = new CachedViewFinder(view);
        final ZZRecyclerView view_recycler = ((ZZRecyclerView) viewHolder.findView(R.id.rec_personal_share_layout_channel_container));
        view_recycler.setHasFixedSize(true);
        // Five columns per row with a 12dp gap converted to pixels. setHasFixedSize tells
        // RecyclerView that adapter content changes do not change its own size.
        view_recycler.setLayoutManager(new GridLayoutManager(context, 5));
        view_recycler.addItemDecoration(new GridItemDecoration(ServiceRegistry.getDpConverter().dpToPx(12.0f)));
        channelAdapter = new PersonalShareChannelAdapter(context, R.layout.item_personal_share_dialog);
        view_recycler.setAdapter(channelAdapter);
    }

    /**
     * Static forwarder to showSaveResult, checked under its own patch index with a null receiver
     * because it has no instance of its own.
     */
    public static void showSaveResultFor(PersonalShareDialog personalShareDialog, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{personalShareDialog, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1456, new Class[]{PersonalShareDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        personalShareDialog.showSaveResult(isSuccess);
    }
}
