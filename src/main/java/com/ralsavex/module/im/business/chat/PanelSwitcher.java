package com.ralsavex.module.im.business.chat;

import android.view.View;

import app.base.module.im.logic.chat.face.FaceDisplayContract;
import app.lib.im.module.ui.chat.input.ChatMorePanel;
import app.lib.im.module.ui.chat.input.PermissionAbility;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

/**
 * Switches the chat input between the keyboard and the panels under it (faces, more actions):
 * a panel's button shows its panel in place of the keyboard, a second tap brings the keyboard
 * back. The quick reply bar is closed whenever a panel opens. The page hears when the panels
 * show or hide.
 */
public class PanelSwitcher {
    private KPSwitchPanelFrameLayout panelRoot;
    private PermissionAbility quickReply;
    private PanelListener panelListener;
    private boolean panelShowing;

    public void attach(FaceDisplayContract facePanel, ChatMorePanel morePanel, PermissionAbility quickReply,
                       KPSwitchPanelFrameLayout panelRoot) {
        this.panelRoot = panelRoot;
        this.quickReply = quickReply;
        KPSwitchConflictUtil.attach(panelRoot, morePanel.getInputView(), new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View v, boolean switchToPanel) {
                        setPanelShowing(switchToPanel);
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(facePanel.getPanelView(), facePanel.getTriggerView()),
                new KPSwitchConflictUtil.SubPanelAndTrigger(morePanel.getPanelView(), morePanel.getTriggerView()));
    }

    /** The page told when the panels show or hide. */
    public interface PanelListener {
        void onPanelShowing(boolean showing);
    }

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Closes the panels and the keyboard.
     */
    public void hidePanels() {
        if (panelRoot != null && panelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        onPanelHidden();
    }

    /**
     * The keyboard came up: it takes the panels' place.
     */
    public void onKeyboardShowing(boolean show) {
        if (show) {
            onPanelHidden();
        }
    }

    public void onPanelHidden() {
        setPanelShowing(false);
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    private void setPanelShowing(boolean showing) {
        if (showing && quickReply != null) {
            quickReply.hideQuickReply();
        }
        if (panelShowing == showing) {
            return;
        }
        panelShowing = showing;
        if (panelListener != null) {
            panelListener.onPanelShowing(showing);
        }
    }
}
