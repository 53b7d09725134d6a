package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.huntersopentandard.R;

/**
 * Binding for the top block of the iOS report (layout ios_report_top): report number with its
 * copy/QR icons, model, capacity and colour with their question marks, sku, IMEI, serial number,
 * enquiry number and the check-result row.
 */
public final class IosReportTopBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivCapacityQuestion;
    @NonNull
    public final ImageView ivCopyReportNo;
    @NonNull
    public final ImageView ivFushikangLogo;
    @NonNull
    public final ImageView ivModelQuestion;
    @NonNull
    public final ImageView ivPhoneColorQuestion;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final RelativeLayout rlCheckResult;
    @NonNull
    public final TextView tvCapacity;
    @NonNull
    public final TextView tvCheckResultDes;
    @NonNull
    public final TextView tvCheckResultVal;
    @NonNull
    public final TextView tvEnquiryNo;
    @NonNull
    public final TextView tvImei;
    @NonNull
    public final TextView tvModel;
    @NonNull
    public final TextView tvPhoneColor;
    @NonNull
    public final TextView tvReportNo;
    @NonNull
    public final TextView tvResultTips;
    @NonNull
    public final TextView tvSku;
    @NonNull
    public final TextView tvSn;

    private IosReportTopBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCapacityQuestion,
            @NonNull ImageView ivCopyReportNo, @NonNull ImageView ivFushikangLogo,
            @NonNull ImageView ivModelQuestion, @NonNull ImageView ivPhoneColorQuestion,
            @NonNull ImageView ivQrcode, @NonNull RelativeLayout rlCheckResult,
            @NonNull TextView tvCapacity, @NonNull TextView tvCheckResultDes,
            @NonNull TextView tvCheckResultVal, @NonNull TextView tvEnquiryNo, @NonNull TextView tvImei,
            @NonNull TextView tvModel, @NonNull TextView tvPhoneColor, @NonNull TextView tvReportNo,
            @NonNull TextView tvResultTips, @NonNull TextView tvSku, @NonNull TextView tvSn) {
        this.rootView = rootView;
        this.ivCapacityQuestion = ivCapacityQuestion;
        this.ivCopyReportNo = ivCopyReportNo;
        this.ivFushikangLogo = ivFushikangLogo;
        this.ivModelQuestion = ivModelQuestion;
        this.ivPhoneColorQuestion = ivPhoneColorQuestion;
        this.ivQrcode = ivQrcode;
        this.rlCheckResult = rlCheckResult;
        this.tvCapacity = tvCapacity;
        this.tvCheckResultDes = tvCheckResultDes;
        this.tvCheckResultVal = tvCheckResultVal;
        this.tvEnquiryNo = tvEnquiryNo;
        this.tvImei = tvImei;
        this.tvModel = tvModel;
        this.tvPhoneColor = tvPhoneColor;
        this.tvReportNo = tvReportNo;
        this.tvResultTips = tvResultTips;
        this.tvSku = tvSku;
        this.tvSn = tvSn;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IosReportTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ios_report_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IosReportTopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_capacity_question;
            ImageView ivCapacityQuestion = rootView.findViewById(id);
            if (ivCapacityQuestion == null) break missingId;
            id = R.id.iv_copy_report_no;
            ImageView ivCopyReportNo = rootView.findViewById(id);
            if (ivCopyReportNo == null) break missingId;
            id = R.id.iv_fushikang_logo;
            ImageView ivFushikangLogo = rootView.findViewById(id);
            if (ivFushikangLogo == null) break missingId;
            id = R.id.iv_model_question;
            ImageView ivModelQuestion = rootView.findViewById(id);
            if (ivModelQuestion == null) break missingId;
            id = R.id.iv_phone_color_question;
            ImageView ivPhoneColorQuestion = rootView.findViewById(id);
            if (ivPhoneColorQuestion == null) break missingId;
            id = R.id.iv_qrcode;
            ImageView ivQrcode = rootView.findViewById(id);
            if (ivQrcode == null) break missingId;
            id = R.id.rl_check_result;
            RelativeLayout rlCheckResult = rootView.findViewById(id);
            if (rlCheckResult == null) break missingId;
            id = R.id.tv_capacity;
            TextView tvCapacity = rootView.findViewById(id);
            if (tvCapacity == null) break missingId;
            id = R.id.tv_check_result_des;
            TextView tvCheckResultDes = rootView.findViewById(id);
            if (tvCheckResultDes == null) break missingId;
            id = R.id.tv_check_result_val;
            TextView tvCheckResultVal = rootView.findViewById(id);
            if (tvCheckResultVal == null) break missingId;
            id = R.id.tv_enquiry_no;
            TextView tvEnquiryNo = rootView.findViewById(id);
            if (tvEnquiryNo == null) break missingId;
            id = R.id.tv_imei;
            TextView tvImei = rootView.findViewById(id);
            if (tvImei == null) break missingId;
            id = R.id.tv_model;
            TextView tvModel = rootView.findViewById(id);
            if (tvModel == null) break missingId;
            id = R.id.tv_phone_color;
            TextView tvPhoneColor = rootView.findViewById(id);
            if (tvPhoneColor == null) break missingId;
            id = R.id.tv_report_no;
            TextView tvReportNo = rootView.findViewById(id);
            if (tvReportNo == null) break missingId;
            id = R.id.tv_result_tips;
            TextView tvResultTips = rootView.findViewById(id);
            if (tvResultTips == null) break missingId;
            id = R.id.tv_sku;
            TextView tvSku = rootView.findViewById(id);
            if (tvSku == null) break missingId;
            id = R.id.tv_sn;
            TextView tvSn = rootView.findViewById(id);
            if (tvSn == null) break missingId;
            return new IosReportTopBinding((FrameLayout) rootView, ivCapacityQuestion, ivCopyReportNo,
                    ivFushikangLogo, ivModelQuestion, ivPhoneColorQuestion, ivQrcode, rlCheckResult,
                    tvCapacity, tvCheckResultDes, tvCheckResultVal, tvEnquiryNo, tvImei, tvModel,
                    tvPhoneColor, tvReportNo, tvResultTips, tvSku, tvSn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
