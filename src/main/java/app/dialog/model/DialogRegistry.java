/*
 * Keeps a static lookup from string dialog ids to a dialog class and a parameter class. The static
 * block runs once, when the class is initialised, and calls register for each id. register writes
 * the same key into both maps, so dialogClasses and voClasses hold the same key set as long as
 * entries are only added through it. A caller resolves an id by reading both maps with the same
 * exact, case-sensitive string. Many ids share one dialog class, but the parameter class is stored
 * per id, so one dialog can expect different parameter types depending on the id used.
 */
package app.dialog.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.abtest.ABTestMockDialog;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.huntersopentandard.business.dialog.StringItemChooseDialog;
import com.ralsavex.huntersopentandard.common.webview.dialog.SingleSelectBottomDialog;
import com.ralsavex.huntersopentandard.common.webview.vo.MenuItemVo;
import com.ralsavex.huntersopentandard.privacy.dialog.PrivacyPolicyDialog;
import com.ralsavex.uilib.dialog.module.BottomImagePopDialog;
import com.ralsavex.uilib.dialog.module.BottomPublishDialog;
import com.ralsavex.uilib.dialog.module.BottomSingleSelectMenuDialog;
import com.ralsavex.uilib.dialog.module.C2BMixContentDialog;
import com.ralsavex.uilib.dialog.module.CountDownPopDialog;
import com.ralsavex.uilib.dialog.module.HitNewMediaDialog;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.dialog.module.ImageDialogVo;
import com.ralsavex.uilib.dialog.module.NewComerDialog;
import com.ralsavex.uilib.dialog.module.NewFeatureGuideDialog;
import com.ralsavex.uilib.dialog.module.VideoGuideDialogVo;
import com.ralsavex.uilib.zzcommand.JudgeContentVo;

import app.abtest.debug.MockOptionList;
import f.k.f.t.a.imei.BindBdDialog;
import f.k.f.t.a.imei.QrCodeBitmapDialog;
import f.k.f.t.a.imei.QrCodeDialog;
import app.check.dialog.AggregationDialog;
import app.check.dialog.BottomDialog;
import app.check.dialog.NormalDialogWithoutButton;
import app.check.dialog.PriceLevelDialog;
import app.check.dialog.ReportFailedDialog;
import app.dialog.base.DialogContract;
import app.dialog.command.ScanQrDialogUnrecognize;
import app.dialog.command.ZzCommandControllerDialog;
import app.dialog.command.ZzCommandControllerResultDialog;
import app.dialog.common.CallPhoneTipDialog;
import app.dialog.common.ClickableImageContentDialog;
import app.dialog.common.CommonDialog;
import app.dialog.common.CommonDialogStyleB;
import app.dialog.common.CommonDialogStyleB2;
import app.dialog.common.CommonDialogStyleC;
import app.dialog.common.ContentStyleD2Dialog;
import app.dialog.common.ContentStyleDDialog;
import app.dialog.common.ContentStyleE2Dialog;
import app.dialog.common.ContentStyleEDialog;
import app.dialog.common.ContentStyleFDialog;
import app.dialog.common.ContentStyleG2Dialog;
import app.dialog.common.ContentStyleGDialog;
import app.dialog.common.ContentStyleHDialog;
import app.dialog.common.DualButtonAltImageDialog;
import app.dialog.common.DualButtonImageDialog;
import app.dialog.common.HighImageContentDialog;
import app.dialog.common.ImRiskAlertDialog;
import app.dialog.common.ImageBottomDialog;
import app.dialog.common.ImageContentStyleBAllHighVerticalDialog;
import app.dialog.common.ImageContentStyleBLeftHighDialog;
import app.dialog.common.ImageContentStyleBNoHighDialog;
import app.dialog.common.ImageContentStyleBNoHighVerticalDialog;
import app.dialog.common.ImageContentStyleBTopHighDialog;
import app.dialog.common.ImageContentStyleC2Dialog;
import app.dialog.common.ImageContentStyleCDialog;
import app.dialog.common.ImageContentStyleD2Dialog;
import app.dialog.common.ImageContentStyleDDialog;
import app.dialog.common.ImageContentStyleE2Dialog;
import app.dialog.common.ImageContentStyleEDialog;
import app.dialog.common.ImageContentStyleF2Dialog;
import app.dialog.common.ImageContentStyleFDialog;
import app.dialog.common.ImageContentTopDialog;
import app.dialog.common.ImageLeftDialog;
import app.dialog.common.ImageNoHighDialog;
import app.dialog.common.ImageNoHighVerticalDialog;
import app.dialog.common.ImageTitleButtonDialog;
import app.dialog.common.ImageTitleButtonDialog2;
import app.dialog.common.ImageTitleButtonSimpleDialog;
import app.dialog.common.RealPersonVerifyDialog;
import app.dialog.common.SingleButtonImageDialog;
import app.dialog.common.StyleBImageContentDialog;
import app.dialog.common.SubscribeSuccessDialog;
import app.dialog.common.TallImageContentDialog;
import app.dialog.common.VerticalImageContentDialog;
import app.dialog.common.VideoPlayerDialog;
import app.dialog.res.CountDownAlert;
import app.download.task.TransferTask;
import app.share.api.data.ShareDataSource;
import app.share.api.data.ShareItem;
import app.share.dialog.BaseShareDialog;
import app.share.dialog.PersonalShareDialog;
import app.ui.loadingdialog.CertificateDialog;
import app.ui.loadingdialog.LoadingDialogData;
import app.ui.loadingdialog.WebViewLoadingDialog;
import login.privacy.LoginPrivacyDialog;
import permission.dialog.GrantNotificationPermissionDialog;

import java.util.HashMap;

/**
 * 弹窗类型与弹窗类、参数类的对应表
 */
public final class DialogRegistry {
    /**
     * Passed to PatchProxy.proxy in register, along with that call's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a dialog id to its dialog class. HashMap.get returns null for an id that was never
     * registered, and because there is one put per id, the latest registration wins.
     */
    public static HashMap<String, Class<? extends DialogContract>> dialogClasses = new HashMap<>();
    /**
     * Maps a dialog id to its parameter class, keyed exactly like dialogClasses. The values
     * include Object.class, Void.class, Integer.class, array classes and nested classes.
     */
    public static HashMap<String, Class<?>> voClasses = new HashMap();

    static {
        // Object.class, as used here, is the parameter class of most entries in this block.
        register("privacyPolicyDialog", PrivacyPolicyDialog.class, Object.class);
        register("choose_string_item_dialog", StringItemChooseDialog.class, Object.class);
        // This id and the next one resolve to the same WebViewLoadingDialog and LoadingDialogData
        // pair, so either key gives the same result.
        register("WebviewLoadingDialog", WebViewLoadingDialog.class, LoadingDialogData.class);
        register("NEW_WEB_VIEW_LOADING_DIALOG", WebViewLoadingDialog.class, LoadingDialogData.class);
        register("show_price_dialog", BottomDialog.class, Object.class);
        // Among the topImage ids, AllHigh gives TallImageContentDialog, High gives
        // ImageLeftDialog, NoHigh gives ImageNoHighDialog and the plain id gives
        // ImageContentDialog, so read an id's class from its line here rather than from the id's
        // words.
        register("topImageTitleContentLeftAndRightTwoBtnTypeAllHigh", TallImageContentDialog.class, Object.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeHigh", ImageContentStyleBTopHighDialog.class, Object.class);
        // LoginPrivacyDialog is the target of this id and of UserLoginPrivacyDialog two lines
        // down, both with Object.class.
        register("hunterPrivacyDialog", LoginPrivacyDialog.class, Object.class);
        // The login module's verify page asks for the same agreement dialog under this name.
        register("UserLoginPrivacyDialog", LoginPrivacyDialog.class, Object.class);
        // The qrCodeDialog id resolves to QrCodeBitmapDialog, while QrCodeDialog is registered
        // under lineTipDialog. Void.class is the parameter class here, for dialog_bind_bd and for
        // lineTipDialog, and for no other id.
        register("qrCodeDialog", QrCodeBitmapDialog.class, Void.class);
        // PersonalShareDialog takes ShareItem, while BasePageBaseShareDialog's BaseShareDialog
        // further down takes ShareDataSource.
        register("personalShareDialog", PersonalShareDialog.class, ShareItem.class);
        register("report_failed_dialog", ReportFailedDialog.class, Object.class);
        // Integer.class is declared here, whereas zzCommandControllerResultDialog further down
        // declares JudgeContentVo.
        register("zzCommandControllerDialog", ZzCommandControllerDialog.class, Integer.class);
        register("videoGuideDialog", VideoPlayerDialog.class, VideoGuideDialogVo.class);
        // CommonDialog is the target of four ids, all with Object.class: this one,
        // HunterTitleContentLeftAndRightTwoBtnType, IMDialogShareGoodsConfirm and
        // NEW_mPageBackPopNormalH.
        register("titleContentLeftAndRightTwoBtnType", CommonDialog.class, Object.class);
        // The login pages' two-button prompts (bound phone, change-phone auth) ask for this id.
        register("HunterTitleContentLeftAndRightTwoBtnType", CommonDialog.class, Object.class);
        // The message module's confirm before a goods is shared to a contact (select contacts page).
        register("IMDialogShareGoodsConfirm", CommonDialog.class, Object.class);
        // The parameter class is the nested ImageDialog.ImageDialogVo. This is a different type
        // from the top-level ImageDialogVo used by the ids that begin with imageTitle, and
        // NEW_mPageBackPopImage reuses this nested class.
        register("imageDialogType", ImageDialog.class, ImageDialog.ImageDialogVo.class);
        register("bearImageTitleContentLeftAndRightTwoBtnType", ImageContentStyleCDialog.class, Object.class);
        register("middleImageTitleContentLeftAndRightTwoBtnType", StyleBImageContentDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageContentStyleEDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeHigh", ImageContentStyleDDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighLight", ImageContentStyleFDialog.class, Object.class);
        register("BasePageBaseShareDialog", BaseShareDialog.class, ShareDataSource.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeAllHigh", ImageContentStyleBAllHighVerticalDialog.class, Object.class);
        register("middleImageTitleContentLeftAndRightTwoBtnTypeHigh", ImageContentStyleBLeftHighDialog.class, Object.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageNoHighDialog.class, Object.class);
        // This is the top-level ImageDialogVo, imported from the same uilib package as
        // ImageDialog. Every id beginning with imageTitle declares this class.
        register("imageTitleLeftAndRightTwoBtnTypeNoHighDialogType", ImageTitleButtonDialog2.class, ImageDialogVo.class);
        register("ModuleMy_Simple", TransferTask.class, Object.class);
        // BottomSingleSelectMenuDialog is registered twice: with String[] here and with
        // MenuItemVo[] under BottomSelectedDialog two lines down, so the array type a caller
        // passes follows the id, not the dialog class.
        register("BottomSingleSelectMenuDialog", BottomSingleSelectMenuDialog.class, String[].class);
        // SingleSelectBottomDialog takes its own nested Style class as its parameter class, unlike
        // the entries on either side, which take arrays.
        register("SingleSelectBottomDialog", SingleSelectBottomDialog.class, SingleSelectBottomDialog.Style.class);
        register("BottomSelectedDialog", BottomSingleSelectMenuDialog.class, MenuItemVo[].class);
        register("middleImageTitleContentLeftAndRightTwoBtnTypeAllHigh", HighImageContentDialog.class, Object.class);
        register("subscribeSuccessDialog", SubscribeSuccessDialog.class, Object.class);
        register("imageTitleLeftAndRightTwoBtnTypeRightHighDialogType", DualButtonImageDialog.class, ImageDialogVo.class);
        register("imageTitleLeftAndRightTwoBtnTypeLeftHighDialogType", DualButtonAltImageDialog.class, ImageDialogVo.class);
        register("imageTitleLeftAndRightTwoBtnTypeAllHighDialogType", ImageTitleButtonSimpleDialog.class, ImageDialogVo.class);
        register("ABTestMockDialog", ABTestMockDialog.class, MockOptionList.class);
        // This entry, hitNewMediaDialog, newComerDialog and several other uilib dialogs declare a
        // class nested inside the dialog itself as their parameter class.
        register("C2BMixContentDialog", C2BMixContentDialog.class, C2BMixContentDialog.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeHigh", ImageLeftDialog.class, Object.class);
        register("hitNewMediaDialog", HitNewMediaDialog.class, HitNewMediaDialog.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", VerticalImageContentDialog.class, Object.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeNoHigh", ImageContentStyleBNoHighVerticalDialog.class, Object.class);
        register("show_aggregation_dialog", AggregationDialog.class, Object.class);
        register("dialog_bind_bd", BindBdDialog.class, Void.class);
        register("middleImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageContentStyleBNoHighDialog.class, Object.class);
        register("CertificateDialog", CertificateDialog.class, Object.class);

        // Resolves to CountDownAlert, the CommonDialog subclass in app.dialog.res, rather than to
        // CommonDialog itself.
        register("countDownTitleContentLeftAndRightTwoButtonType", CountDownAlert.class, Object.class);
        register("imageTitleButtonDialogTypeNoHigh", SingleButtonImageDialog.class, ImageDialogVo.class);

        register("zzCommandControllerResultDialog", ZzCommandControllerResultDialog.class, JudgeContentVo.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeHighVertical", ImageContentTopDialog.class, Object.class);

        register("show_price_level", PriceLevelDialog.class, Object.class);

        register("IMRiskAlertDialog", ImRiskAlertDialog.class, Object.class);

        register("show_android_check_tips", NormalDialogWithoutButton.class, Object.class);
        // Each bearImage Vertical id maps to the 2-suffixed class whose letter matches a
        // non-Vertical bearImage id above: TopHighVertical to D2 (High to D), BottomHighVertical
        // to C2 (plain id to C), AllHighVertical to F2 (AllHighLight to F) and NoHighVertical to
        // E2 (NoHigh to E).
        register("bearImageTitleContentLeftAndRightTwoBtnTypeTopHighVertical", ImageContentStyleD2Dialog.class, Object.class);

        register("middleImageTitleContentTopAndBottomTwoBtnType", ClickableImageContentDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVertical", ImageContentStyleC2Dialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", ImageContentStyleF2Dialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", ImageContentStyleE2Dialog.class, Object.class);
        register("imageTitleButtonDialogType", ImageTitleButtonDialog.class, ImageDialogVo.class);
        register("grantNotificationPermissionDialog", GrantNotificationPermissionDialog.class, GrantNotificationPermissionDialogParam.class);
        // VerifyConfig here, and Payload for callPhoneTipDialog, follow the same pattern of a
        // class nested inside the dialog.
        register("realPersonVerifyDialog", RealPersonVerifyDialog.class, RealPersonVerifyDialog.VerifyConfig.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeVertical", ImageBottomDialog.class, Object.class);
        register("callPhoneTipDialog", CallPhoneTipDialog.class, CallPhoneTipDialog.Payload.class);
        register("newComerDialog", NewComerDialog.class, NewComerDialog.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", ImageNoHighVerticalDialog.class, Object.class);
        register("bottomImageDialog", BottomImagePopDialog.class, BottomImagePopDialog.BottomImageDialogParams.class);
        register("lineTipDialog", QrCodeDialog.class, Void.class);

        register("newFeatureGuideDialog", NewFeatureGuideDialog.class, NewFeatureGuideDialog.NewFeatureGuideDialogParams.class);
        register("countDownPopDialog", CountDownPopDialog.class, CountDownPopDialog.CountDownPopParams.class);

        register("titleContentLeftHighlightAndRightTwoBtnType", ContentStyleD2Dialog.class, Object.class);
        // Ids in this group differ by small parts of the string. For example,
        // titleContentLeftAndRightTwoBtnTypeNoHigh gives ContentStyleE2Dialog, while
        // titleContentLeftGravityLeftAndRightTwoBtnTypeNoHigh gives ContentStyleEDialog, so a
        // near-miss id resolves to another class or to null.
        register("titleContentLeftAndRightTwoBtnTypeNoHigh", ContentStyleE2Dialog.class, Object.class);
        // G2 (plain) and G (highlighted) are the single-button title + content dialogs; like the
        // top-and-bottom styles they answer 1003 on their button, not 1001.
        register("titleContentSingleBtnType", ContentStyleG2Dialog.class, Object.class);
        // CommonDialogStyleB2 answers this id and CommonDialogStyleB the next; CommonDialogStyleB
        // also answers NEW_mPageBackPopNormalV.
        register("titleContentTopAndBottomTwoBtnTypeBottomHighLight", CommonDialogStyleB2.class, Object.class);
        register("titleContentTopAndBottomTwoBtnType", CommonDialogStyleB.class, Object.class);
        register("titleContentHightLightSingleBtnType", ContentStyleGDialog.class, Object.class);
        register("HTitleContentLeftAndRightTwoBtnType", ContentStyleHDialog.class, Object.class);

        register("titleContentLeftGravityLeftAndRightTwoBtnTypeNoHigh", ContentStyleEDialog.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeNoHigh", ContentStyleFDialog.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeLeft", CommonDialogStyleC.class, Object.class);
        register("titleContentLeftGravityLeft_AndRightTwoBtnType", ContentStyleDDialog.class, Object.class);

        register("scanQRDialogUnrecognize", ScanQrDialogUnrecognize.class, Object.class);
        // ImageContentDialog is also the target of NEW_mPageBackPopTopH below.
        register("topImageTitleContentLeftAndRightTwoBtnType", ImageContentDialog.class, Object.class);

        register("bottomPublishDialog", BottomPublishDialog.class, BottomPublishDialog.BottomPublishDialogParams.class);

        // The web page's leave-page pop (BackInterceptAbility): picture style, then H (buttons side
        // by side) or V (one above the other).
        register("NEW_mPageBackPopNormalH", CommonDialog.class, Object.class);
        // Like the line above, each NEW_mPageBackPop entry reuses a dialog class and parameter
        // class already paired with another id. NormalV matches
        // titleContentTopAndBottomTwoBtnType, TopV matches
        // topImageTitleContentLeftAndRightTwoBtnTypeVertical, CenterH matches
        // middleImageTitleContentLeftAndRightTwoBtnType, and so on.
        register("NEW_mPageBackPopNormalV", CommonDialogStyleB.class, Object.class);
        register("NEW_mPageBackPopTopH", ImageContentDialog.class, Object.class);
        register("NEW_mPageBackPopTopV", ImageBottomDialog.class, Object.class);
        register("NEW_mPageBackPopCenterH", StyleBImageContentDialog.class, Object.class);
        register("NEW_mPageBackPopCenterV", ClickableImageContentDialog.class, Object.class);
        register("NEW_mPageBackPopTopSmallH", ImageContentStyleCDialog.class, Object.class);
        register("NEW_mPageBackPopTopSmallV", ImageContentStyleC2Dialog.class, Object.class);
        // This is the only NEW_mPageBackPop id whose parameter class is not Object.class; it pairs
        // exactly as imageDialogType does.
        register("NEW_mPageBackPopImage", ImageDialog.class, ImageDialog.ImageDialogVo.class);
    }

    /**
     * Stores the pair under dialogId in both maps. HashMap.put replaces any earlier pair for the
     * same id, and a null dialogId is accepted as the null key. The method is public, so ids can
     * also be added after the static block has run.
     */
    public static void register(String dialogId, Class<? extends DialogContract> dialogClass, Class<?> voCass) {
        // When PatchProxy reports the call as handled, this method writes neither map.
        if (PatchProxy.proxy(new Object[]{dialogId, dialogClass, voCass}, null, changeQuickRedirect, true, 10914, new Class[]{String.class, Class.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writing one key into both maps keeps a lookup of either map by the same id consistent.
        dialogClasses.put(dialogId, dialogClass);
        voClasses.put(dialogId, voCass);
    }
}
