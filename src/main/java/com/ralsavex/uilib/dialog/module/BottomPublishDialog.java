/*
 * Builds a bottom dialog from a BottomPublishDialogParams object: a rotating title bar, content
 * text, a top image, a content image and zero to two configurable buttons. initView wraps the
 * inflated root in a ViewHelper, bindData reads params.data and fills every view through that
 * helper, and onStart/onPause start and stop the title rotation. Every click path reports a
 * numeric code through callBack with the same params object, then either dismisses the dialog or
 * routes to a URL through jumpAndDismiss. Each method first asks PatchProxy whether a redirect
 * handles the call and returns early when it does.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.view.RoundTextView;

import app.info.locator.ComponentRegistry;
import app.info.locator.DpConverter;
import app.info.locator.ServiceLocator;
import app.core.uilib.R;
import core.kit.ui.dialog.base.BaseDialog;
import app.core.ui.dialog.base.BaseDialog2;
import app.base.prefs.ServiceRegistry;
import lib.common.media.image.ImageLoader;
import app.core.uilib.util.ViewHelper;
import app.router.UrlRouter;
import app.util.LogUtil;

import java.util.List;

/**
 * The generic argument ties BaseDialog's params.data to BottomPublishDialogParams, which is the
 * only data source bindData reads.
 */
public class BottomPublishDialog extends BaseDialog<BottomPublishDialog.BottomPublishDialogParams> {

    /**
     * Static hook that PatchProxy.proxy checks at the top of each method; when the returned result
     * reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in bindData when a title or title list exists, and read by onStart and
     * onPause, so it can be null for the dialog's whole life.
     */
    public AdapterViewFlipper titleFlipper;
    /**
     * Created in initView over the dialog root; bindData dereferences it without a null check, so
     * initView has to run before bindData.
     */
    public ViewHelper viewHelper;

    /**
     * Builds the ViewHelper that all later view lookups, text, visibility and listener calls go
     * through.
     */
    @Override
    public void initView(BaseDialog2<BottomPublishDialogParams> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 11002, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHelper = new ViewHelper(view);
    }

    /**
     * Halts the title rotation while the dialog is paused; onStart restarts it, and the isFlipping
     * checks keep both calls idempotent.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // titleFlipper stays null until bindData shows the title bar, so pause and start must
        // tolerate it being absent.
        if (titleFlipper != null && titleFlipper.isFlipping()) {
            titleFlipper.stopFlipping();
        }
    }

    /**
     * Restarts the rotation that onPause stopped.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titleFlipper != null && !titleFlipper.isFlipping()) {
            titleFlipper.startFlipping();
        }
    }

    /**
     * Layout inflated by the base dialog; every R.id looked up in bindData must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.bottom_publish_dialog_layout;
    }

    /**
     * Fills the dialog in a fixed order: title bar, content text, top image, content image, then
     * buttons. A missing params or data object leaves the layout untouched.
     */
    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (params == null || params.data == null) {
            return;
        }
        BottomPublishDialogParams data = params.data;
        String title = data.getTitle();
        String jumpUrl = data.getTitleJumpUrl();
        List<String> titleList = data.getTitleList();
        // The title bar is hidden only when both the single title and the title list are empty;
        // either one alone is enough to show it.
        if (ServiceRegistry.getJsonHelper().isEmpty(title) && ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
            viewHelper.setVisible(R.id.af_bottom_publish_dialog_layout_title_container, false);
        } else {
            viewHelper.setVisible(R.id.af_bottom_publish_dialog_layout_title_container, true);
            // The flipper is found under the title container id, so that id must belong to an
            // AdapterViewFlipper in the layout or the cast fails.
            titleFlipper = (AdapterViewFlipper) viewHelper.findView(R.id.af_bottom_publish_dialog_layout_title_container);
            MarqueeAdapter adapter = new MarqueeAdapter();
            titleFlipper.setAdapter(adapter);
            // The adapter is attached before setList; setList calls notifyDataSetChanged, so the
            // flipper picks up the items without a second setAdapter.
            adapter.setList(data.getTitleList(), jumpUrl, title);
            // Only the single-title case uses this handler: the adapter attaches it to an item
            // only when the title list is empty and jumpUrl is set.
            adapter.setClickListener(new ClickHandler(BottomPublishDialog.this, jumpUrl, data));
            titleFlipper.setInAnimation(viewHelper.getContext(), R.anim.marquee_fade_in);
            titleFlipper.setOutAnimation(viewHelper.getContext(), R.anim.marquee_fade_out);
            titleFlipper.setAutoStart(true);
            // Android reads the interval in milliseconds, so each title stays for three seconds
            // before the fade-out/fade-in pair runs.
            titleFlipper.setFlipInterval(3000);
            titleFlipper.startFlipping();
        }
        viewHelper.setText(R.id.tv_bottom_publish_dialog_layout_content, data.getContent());
        // Width and height arrive as strings and are converted with toInt; the size is applied
        // only when both come out positive, otherwise the layout's own size stays.
        int imageWidth = ServiceRegistry.getKeyValueStore().toInt(data.getImgWidth());
        int imageHeight = ServiceRegistry.getKeyValueStore().toInt(data.getImgHeight());
        if (imageWidth > 0 && imageHeight > 0) {
            View topPicView = viewHelper.findView(R.id.img_bottom_publish_dialog_layout_top_pic);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topPicView.getLayoutParams();
            // The converted numbers are used as raw pixels without dp conversion, so "300" and
            // "200" give a 300 x 200 px top image.
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            topPicView.setLayoutParams(layoutParams);
        }
        // The image is loaded after its size is set, so the request runs against the final view
        // bounds.
        SimpleDraweeView topPicDraweeView = (SimpleDraweeView) viewHelper.findView(R.id.img_bottom_publish_dialog_layout_top_pic);
        ImageLoader.display(topPicDraweeView, ImageLoader.formatUrl(data.getTopPic(), 0));
        ZZSimpleDraweeView contentPicView = (ZZSimpleDraweeView) viewHelper.findView(R.id.img_bottom_publish_dialog_layout_content_pic);
        ViewGroup.LayoutParams curLayoutParams = contentPicView.getLayoutParams();
        if (curLayoutParams != null) {
            // The content image width is the screen width minus 21 dp on each side. If dpToPx(21)
            // gives 63 on a 1080 px screen, the width becomes 1080 - 63 - 63 = 954.
            int screenWidth = ((ComponentRegistry) ServiceLocator.deviceInfo).getScreenWidth();
            DpConverter dpConverter = ServiceLocator.dpConverter;
            curLayoutParams.width = screenWidth - dpConverter.dpToPx(21.0F) - dpConverter.dpToPx(21.0F);
        }
        String contentPic = data.getContentPic();
        // An empty contentPic hides the content image view and skips the load altogether.
        if (!ServiceRegistry.getJsonHelper().isEmpty(contentPic)) {
            viewHelper.setVisible(R.id.img_bottom_publish_dialog_layout_content_pic, true);
            ImageLoader.display(contentPicView, ImageLoader.formatUrl(contentPic, 0));
        } else {
            viewHelper.setVisible(R.id.img_bottom_publish_dialog_layout_content_pic, false);
        }
        List<BottomPublishDialogParams.Buttons> buttons = data.getButtons();
        // With no buttons, both button views are hidden and the event is logged.
        if (ServiceRegistry.getCollectionUtils().isEmpty(buttons)) {
            viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, false);
            viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, false);
            LogUtil.log("buttons == null");
        } else {
            int size = buttons.size();
            // Only one or two buttons are handled. With three or more, neither branch runs, and
            // both buttons keep whatever visibility and content the layout gives them.
            if (size == 1) {
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, true);
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, false);
                BottomPublishDialogParams.Buttons buttonsElement1 = buttons.get(0);
                viewHelper.setBackground(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getButtonColor());
                viewHelper.setText(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getButtonText());
                viewHelper.setTextColor(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getTextColor());
                RoundTextView roundTextView1 = (RoundTextView) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1);
                // The corner radius comes from the circle string, converted to an int and then
                // from dp to px, so "8" gives an 8 dp radius.
                roundTextView1.setRoundLayoutRadius(ServiceRegistry.getDpConverter().dp2px(ServiceRegistry.getKeyValueStore().
                        toInt(buttonsElement1.getCircle())));
                viewHelper.setOnClickListener(R.id.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every exit path, including the early proxy return, calls
                        // onClickEventExit so each onClickEventEnter stays paired.
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11016, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        // The constant is the receiver of equals, so a null buttonType matches
                        // neither branch, and the click only records tracking without closing.
                        if (BottomPublishDialogParams.Buttons.TYPE_CLOSE.equals(buttonsElement1.getButtonType())) {
                            // A close button reports 1000 and dismisses; a jump button reports
                            // 1001 and then navigates through jumpAndDismiss, which also
                            // dismisses.
                            BottomPublishDialog.this.callBack(1000, data);
                            dismiss();
                        } else if (BottomPublishDialogParams.Buttons.TYPE_JUMP.equals(buttonsElement1.getButtonType())) {
                            BottomPublishDialog.this.callBack(1001, data);
                            jumpAndDismiss(BottomPublishDialog.this, buttonsElement1.getJumpUrl());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (size == 2) {
                // In the two-button case each button is styled from its own element: background,
                // text, text color and radius, in the same order as the single-button branch.
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, true);
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, true);
                BottomPublishDialogParams.Buttons buttonsElement1 = buttons.get(0);
                viewHelper.setBackground(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getButtonColor());
                BottomPublishDialogParams.Buttons buttonsElement2 = buttons.get(1);
                viewHelper.setBackground(R.id.tv_bottom_publish_dialog_layout_button2, buttonsElement2.getButtonColor());
                viewHelper.setText(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getButtonText());
                viewHelper.setText(R.id.tv_bottom_publish_dialog_layout_button2, buttonsElement2.getButtonText());
                viewHelper.setTextColor(R.id.tv_bottom_publish_dialog_layout_button1, buttonsElement1.getTextColor());
                viewHelper.setTextColor(R.id.tv_bottom_publish_dialog_layout_button2, buttonsElement2.getTextColor());
                RoundTextView roundTextView1 = (RoundTextView) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1);
                roundTextView1.setRoundLayoutRadius(ServiceRegistry.getDpConverter().dp2px(ServiceRegistry.getKeyValueStore().
                        toInt(buttonsElement1.getCircle())));
                RoundTextView roundTextView2 = (RoundTextView) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2);
                roundTextView2.setRoundLayoutRadius(ServiceRegistry.getDpConverter().dp2px(ServiceRegistry.getKeyValueStore().
                        toInt(buttonsElement2.getCircle())));
                // The first button behaves exactly as in the single-button case and reports 1000
                // for close or 1001 for jump.
                viewHelper.setOnClickListener(R.id.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11017, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (BottomPublishDialogParams.Buttons.TYPE_CLOSE.equals(buttonsElement1.getButtonType())) {
                            BottomPublishDialog.this.callBack(1000, data);
                            dismiss();
                        } else if (BottomPublishDialogParams.Buttons.TYPE_JUMP.equals(buttonsElement1.getButtonType())) {
                            BottomPublishDialog.this.callBack(1001, data);
                            jumpAndDismiss(BottomPublishDialog.this, buttonsElement1.getJumpUrl());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The second button reports 1000 on close like the first, but reports 1002 on
                // jump, so the callback can tell which button led to navigation.
                viewHelper.setOnClickListener(R.id.tv_bottom_publish_dialog_layout_button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11018, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (BottomPublishDialogParams.Buttons.TYPE_CLOSE.equals(buttonsElement2.getButtonType())) {
                            BottomPublishDialog.this.callBack(1000, data);
                            dismiss();
                        } else if (BottomPublishDialogParams.Buttons.TYPE_JUMP.equals(buttonsElement2.getButtonType())) {
                            BottomPublishDialog.this.callBack(1002, data);
                            jumpAndDismiss(BottomPublishDialog.this, buttonsElement2.getJumpUrl());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Proportions become ConstraintLayout horizontalWeight values, so "1" and "2" set
                // weights 1 and 2 on the two buttons.
                int b1Weight = ServiceRegistry.getKeyValueStore().toInt(buttonsElement1.getProportion());
                int b2Weight = ServiceRegistry.getKeyValueStore().toInt(buttonsElement2.getProportion());
                // Weights are written only when both values are zero or greater; a negative result
                // from either leaves both buttons with their layout weights.
                if (b1Weight >= 0 && b2Weight >= 0) {
                    ConstraintLayout.LayoutParams b1LayoutParams = (ConstraintLayout.LayoutParams) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1).getLayoutParams();
                    b1LayoutParams.horizontalWeight = b1Weight;
                    // setLayoutParams is called again after the field change so the new weight is
                    // applied and a relayout is requested.
                    viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1).setLayoutParams(b1LayoutParams);
                    ConstraintLayout.LayoutParams b2LayoutParams = (ConstraintLayout.LayoutParams) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2).getLayoutParams();
                    b2LayoutParams.horizontalWeight = b2Weight;
                    viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2).setLayoutParams(b2LayoutParams);
                }
            }
        }
    }

    /**
     * Supplies title rows to the AdapterViewFlipper. It rotates through titleList when that list
     * has items; otherwise it shows the single title as one row, which can carry a jump icon and
     * click handler.
     */
    public static class MarqueeAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set only through setList; may be null, and null or empty makes the adapter fall back to
         * the single title.
         */
        public List<String> titleList;
        public String jumpUrl;
        public String title;
        /**
         * Must be a ClickHandler, because the item click casts it to that type to call onClick.
         */
        public MarqueeClickListener clickListener;

        public void setClickListener(MarqueeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Stores all three values together and notifies the flipper, which then rebuilds its rows
         * through getCount and getView.
         */
        public void setList(List<String> titleList, String jumpUrl, String title) {
            if (PatchProxy.proxy(new Object[]{titleList, jumpUrl, title}, this, changeQuickRedirect, false, 11019, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.titleList = titleList;
            this.jumpUrl = jumpUrl;
            this.title = title;
            notifyDataSetChanged();
        }

        /**
         * Declares no methods, so the adapter reaches onClick only by casting to ClickHandler.
         */
        public interface MarqueeClickListener {
        }

        /**
         * Returns titleList's size when it has items, otherwise 1, so the single title still shows
         * as one row even when it is empty.
         */
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11020, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
                return titleList.size();
            }
            return 1;
        }

        /**
         * Mirrors getCount: it indexes into titleList when that list has items and otherwise
         * returns title for any position.
         */
        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11021, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
                return titleList.get(position);
            }
            return title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, inflating a row only when needed, then sets the row's
         * HTML text and, in single-title mode, the jump icon and click listener.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11022, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View currentView;
            ViewHelper viewHelper;
            // The row's ViewHelper is kept as the view tag, so a recycled row skips creating a new
            // helper; any convertView passed in must carry that tag.
            if (convertView == null) {
                currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uilib_item_dialog_marquee, parent, false);
                viewHelper = new ViewHelper(currentView);
                currentView.setTag(viewHelper);
            } else {
                currentView = convertView;
                viewHelper = (ViewHelper) convertView.getTag();
            }
            String content = "";
            // In list mode a null or empty entry becomes an empty string and the jump icon is
            // hidden, so list titles never navigate.
            if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
                content = ServiceRegistry.getJsonHelper().isEmpty(titleList.get(position)) ? "" : titleList.get(position);
                viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, false);
            } else {
                if (!ServiceRegistry.getJsonHelper().isEmpty(title)) {
                    content = title;
                }
                // The jump icon and click listener appear only when jumpUrl is non-empty and a
                // listener was set; otherwise the icon is hidden.
                if (!ServiceRegistry.getJsonHelper().isEmpty(jumpUrl)) {
                    viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, true);
                    // The cast to ClickHandler throws ClassCastException if any other
                    // MarqueeClickListener was passed to setClickListener.
                    if (clickListener != null) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11023, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                                ((ClickHandler) clickListener).onClick(position);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        currentView.setOnClickListener(onClickListener);
                    }
                } else {
                    viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, false);
                }
            }
            // Replaces the full-width yen sign with the regular one before the text is parsed as
            // HTML, so titles may hold markup such as bold tags.
            String contentCorrectHtml = content.replace('￥', '¥');
            viewHelper.setText(R.id.tv_item_dialog_layout_marquee_title, Html.fromHtml(contentCorrectHtml));
            return currentView;
        }
    }

    /**
     * Carries what a title click needs: the dialog to report to and dismiss, the params passed
     * back in the callback, and the title's jump URL.
     */
    private static class ClickHandler implements MarqueeAdapter.MarqueeClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private BottomPublishDialog dialog;
        private BottomPublishDialogParams params;
        private String jumpUrl;

        public ClickHandler(BottomPublishDialog dialog, String jumpUrl, BottomPublishDialogParams params) {
            this.dialog = dialog;
            this.jumpUrl = jumpUrl;
            this.params = params;
        }

        /**
         * The position argument is not used for routing; every title click reports 1003 and goes
         * to the same jumpUrl.
         */
        public void onClick(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11015, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dialog.callBack(1003, params);
            jumpAndDismiss(dialog, jumpUrl);
        }
    }

    /**
     * Shared by the button listeners and ClickHandler: it navigates first, then dismisses, so the
     * dialog's context is still available while navigating.
     */
    public static void jumpAndDismiss(BottomPublishDialog dialog, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{dialog, jumpUrl}, null, changeQuickRedirect, true, 11008, new Class[]{BottomPublishDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is parsed by UrlRouter and opened with the dialog's context field.
        UrlRouter.parse(jumpUrl).navigate(dialog.context);
        dialog.dismiss();
    }

    @Keep
    public static class BottomPublishDialogParams {
        private String title;
        private String titleJumpUrl;
        private List<String> titleList;
        /**
         * Held as a CharSequence and passed straight to setText, so styled text keeps its spans.
         */
        private CharSequence content;
        private String topPic;
        private String contentPic;
        /**
         * Width and height are strings that bindData converts with toInt; both must come out
         * positive to resize the top image.
         */
        private String imgWidth;
        private String imgHeight;
        private String notifyImgUrl;
        private List<Buttons> buttons;

        public List<Buttons> getButtons() {
            return buttons;
        }

        public CharSequence getContent() {
            return content;
        }

        public String getContentPic() {
            return contentPic;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getNotifyImgUrl() {
            return notifyImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleJumpUrl() {
            return titleJumpUrl;
        }

        public List<String> getTitleList() {
            return titleList;
        }

        public String getTopPic() {
            return topPic;
        }

        public void setButtons(List<Buttons> buttons) {
            this.buttons = buttons;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }

        public void setContentPic(String contentPic) {
            this.contentPic = contentPic;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setNotifyImgUrl(String notifyImgUrl) {
            this.notifyImgUrl = notifyImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleJumpUrl(String titleJumpUrl) {
            this.titleJumpUrl = titleJumpUrl;
        }

        public void setTitleList(List<String> titleList) {
            this.titleList = titleList;
        }

        public void setTopPic(String topPic) {
            this.topPic = topPic;
        }

        /**
         * Describes one button: its action type, colors, text, jump target, corner size and width
         * proportion, all as strings that bindData converts where needed.
         */
        @Keep
        public static class Buttons {

            /**
             * buttonType is compared against these two values; any other value makes a click do
             * nothing except tracking.
             */
            public static final String TYPE_CLOSE = "close";
            public static final String TYPE_JUMP = "jump";

            private String buttonType;
            private String buttonColor;
            private String buttonText;
            private String textColor;
            private String jumpUrl;
            /**
             * Corner radius in dp, converted to px when the button is bound.
             */
            private String circle;
            /**
             * Chain weight used only when there are exactly two buttons.
             */
            private String proportion;

            public String getButtonColor() {
                return buttonColor;
            }

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonType() {
                return buttonType;
            }

            public String getCircle() {
                return circle;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getProportion() {
                return proportion;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setButtonColor(String buttonColor) {
                this.buttonColor = buttonColor;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setButtonType(String buttonType) {
                this.buttonType = buttonType;
            }

            public void setCircle(String circle) {
                this.circle = circle;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }
        }
    }
}
