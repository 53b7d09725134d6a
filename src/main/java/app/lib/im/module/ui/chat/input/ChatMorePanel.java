package app.lib.im.module.ui.chat.input;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavex.module.im.vo.chat.ButtonSettingsVo;

import app.lib.im.module.R;
import app.router.RouteBusProvider;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * The chat input's "more" panel (under the more button): album, location, goods share, contact
 * card and the seller's quick reply entry, each shown as the goods' button settings say. The
 * album opens the picture picker for the page (request code 1), whose pick the page sends.
 */
public class ChatMorePanel {
    /** 相册的请求码，页面按此发送所选图片 */
    public static final int REQUEST_ALBUM = 1;

    private final View panelView;
    private final View triggerView;
    private final EditText inputView;
    private final View albumButton;
    private final View locationButton;
    private final View goodsShareButton;
    private final View contactCardButton;
    private final TextView contactCardTip;
    private final View quickReplySellerButton;
    private final View voiceButton;
    private String contactCardStatus;

    public ChatMorePanel(View rootView, EditText inputView, final PermissionAbility.InputHost page) {
        this.inputView = inputView;
        this.panelView = rootView.findViewById(R.id.layout_more_panel);
        this.triggerView = rootView.findViewById(R.id.btn_more);
        this.albumButton = rootView.findViewById(R.id.btn_album);
        this.locationButton = rootView.findViewById(R.id.btn_location);
        this.goodsShareButton = rootView.findViewById(R.id.btn_goods_share);
        this.contactCardButton = rootView.findViewById(R.id.btn_contact_card);
        this.contactCardTip = rootView.findViewById(R.id.tv_contact_card_tip);
        this.quickReplySellerButton = rootView.findViewById(R.id.btn_quick_reply_seller);
        this.voiceButton = rootView.findViewById(R.id.btn_voice);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.hasCancelCallback()) {
                    return;
                }
                RouteBusProvider.newRoute().setTradeLine("core").setPageType("selectPic").setAction("jump")
                        .setRequestCode(REQUEST_ALBUM).navigate(v.getContext());
            }
        });
    }

    public EditText getInputView() {
        return inputView;
    }

    public View getPanelView() {
        return panelView;
    }

    public View getTriggerView() {
        return triggerView;
    }

    /**
     * The panel takes the keyboard's height again, as the new configuration has it.
     */
    public void onConfigurationChanged(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = KeyboardUtil.getValidPanelHeight(activity);
        panelView.setLayoutParams(params);
    }

    public void setAlbumState(boolean enabled, ButtonSettingsVo.ButtonAlbum album) {
        show(albumButton, enabled);
    }

    public void setLocationEnabled(boolean enabled) {
        show(locationButton, enabled);
    }

    public void setGoodsShareEnabled(boolean enabled) {
        show(goodsShareButton, enabled);
    }

    /**
     * The voice button's tap goes to the page, which asks its presenter for the call.
     */
    public void setOnVoiceClickListener(View.OnClickListener listener) {
        voiceButton.setOnClickListener(listener);
    }

    public void setVoiceEnabled(boolean enabled) {
        show(voiceButton, enabled);
    }

    public void setQuickReplySellerEnabled(boolean enabled) {
        show(quickReplySellerButton, enabled);
    }

    /**
     * The contact card entry shows while the server gives it a status.
     */
    public void setContactCardStatus(String status) {
        contactCardStatus = status;
        show(contactCardButton, status != null);
    }

    public void setContactCardTip(String tip) {
        contactCardTip.setText(tip);
        show(contactCardTip, contactCardStatus != null && tip != null && !tip.isEmpty());
    }

    private static void show(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
