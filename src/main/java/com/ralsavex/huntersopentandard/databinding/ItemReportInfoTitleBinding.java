/*
 * Binds a report header layout rooted at a RelativeLayout, checking that twelve child views exist
 * and keeping only the root, levelText and skuText. The static bind factory looks each child up by
 * id in a fixed order and tracks the id it is about to check. It then either builds the binding or
 * throws an exception naming the first absent id. Both bind and getRoot first pass the call to
 * PatchProxy with the shared static changeQuickRedirect, and return its result whenever that
 * result is marked supported.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public final class ItemReportInfoTitleBinding implements ViewBinding {
    /**
     * Static, so one redirect is shared by every instance and by the static bind; bind and getRoot
     * both read it on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView skuText;
    @NonNull
    public final TextView levelText;

    /**
     * Receives the root plus twelve looked-up views but stores only root, levelText and skuText;
     * bind checks that the other ten are present, and they are then dropped here.
     */
    public ItemReportInfoTitleBinding(@NonNull RelativeLayout root, @NonNull TextView copyEnquiryNoButton, @NonNull TextView copyReportNoButton, @NonNull ImageView phoneColorQuestionView, @NonNull ImageView qrcodeView, @NonNull LinearLayout enquiryNoLayout, @NonNull LinearLayout modelInfoLayout, @NonNull LinearLayout reportNoLayout, @NonNull TextView enquiryIdText, @NonNull TextView levelText, @NonNull TextView phoneInfoText, @NonNull TextView reportNoText, @NonNull TextView skuText) {
        this.root = root;
        this.levelText = levelText;
        this.skuText = skuText;
    }

    @NonNull
    public static ItemReportInfoTitleBinding bind(@NonNull View view) {
        // The receiver is null because bind is static; when the redirect is marked supported, its
        // result replaces the whole lookup below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 4203, new Class[]{View.class}, ItemReportInfoTitleBinding.class);
        if (patchProxyResult.isSupported) {
            return (ItemReportInfoTitleBinding)patchProxyResult.result;
        }
        // Every child view is required; the ID of the first missing one is reported.
        int missingId = R.id.iv_copy_enquiry_no;
        // findViewById searches the given view and its descendants, so each child may sit at any
        // depth; a null result leaves missingId on this id and falls through to the throw.
        TextView copyEnquiryNoButton = (TextView)view.findViewById(R.id.iv_copy_enquiry_no);
        if (copyEnquiryNoButton != null) {
            missingId = R.id.iv_copy_report_no;
            TextView copyReportNoButton = (TextView)view.findViewById(R.id.iv_copy_report_no);
            if (copyReportNoButton != null) {
                missingId = R.id.iv_phone_color_question;
                ImageView phoneColorQuestionView = (ImageView)view.findViewById(R.id.iv_phone_color_question);
                if (phoneColorQuestionView != null) {
                    missingId = R.id.iv_qrcode;
                    ImageView qrcodeView = (ImageView)view.findViewById(R.id.iv_qrcode);
                    if (qrcodeView != null) {
                        missingId = R.id.ll_enquiry_no;
                        LinearLayout enquiryNoLayout = (LinearLayout)view.findViewById(R.id.ll_enquiry_no);
                        if (enquiryNoLayout != null) {
                            missingId = R.id.ll_model_info;
                            LinearLayout modelInfoLayout = (LinearLayout)view.findViewById(R.id.ll_model_info);
                            if (modelInfoLayout != null) {
                                missingId = R.id.ll_report_no;
                                LinearLayout reportNoLayout = (LinearLayout)view.findViewById(R.id.ll_report_no);
                                if (reportNoLayout != null) {
                                    missingId = R.id.tv_enquiry_id;
                                    TextView enquiryIdText = (TextView)view.findViewById(R.id.tv_enquiry_id);
                                    if (enquiryIdText != null) {
                                        missingId = R.id.tv_level;
                                        TextView levelText = (TextView)view.findViewById(R.id.tv_level);
                                        if (levelText != null) {
                                            missingId = R.id.tv_phone_info;
                                            TextView phoneInfoText = (TextView)view.findViewById(R.id.tv_phone_info);
                                            if (phoneInfoText != null) {
                                                missingId = R.id.tv_report_no;
                                                TextView reportNoText = (TextView)view.findViewById(R.id.tv_report_no);
                                                if (reportNoText != null) {
                                                    missingId = R.id.tv_sku;
                                                    TextView skuText = (TextView)view.findViewById(R.id.tv_sku);
                                                    if (skuText != null) {
                                                        // Casting view to RelativeLayout throws
                                                        // ClassCastException if the root is another type,
                                                        // even when all twelve children were found.
                                                        return new ItemReportInfoTitleBinding((RelativeLayout)view, copyEnquiryNoButton, copyReportNoButton, phoneColorQuestionView, qrcodeView, enquiryNoLayout, modelInfoLayout, reportNoLayout, enquiryIdText, levelText, phoneInfoText, reportNoText, skuText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both copy views are found but iv_phone_color_question is not, missingId was
        // last set to that id, so the message ends with its full name in
        // package:id/iv_phone_color_question form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance call, so this is passed as the receiver; a supported redirect result overrides
        // the stored root.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4204, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        return this.root;
    }
}
