package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_iphone_report_detail_view.xml; IPhoneReportDetailView looks the views up
 * and hands them in, in the layout's id order.
 */
public final class LayoutIphoneReportDetailViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView btnReportDetail;
    @NonNull
    public final ImageView ivCapacityQuestion;
    @NonNull
    public final ImageView ivCopyReportNo;
    @NonNull
    public final ImageView ivFushikang;
    @NonNull
    public final ImageView ivHide;
    @NonNull
    public final ImageView ivModelQuestion;
    @NonNull
    public final ImageView ivPhoneColorQuestion;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final LinearLayout llyHideImei;
    @NonNull
    public final RecyclerView rlAggregation;
    @NonNull
    public final RecyclerView rlAggregationDetail;
    @NonNull
    public final RecyclerView rlAggregationErrInfo;
    @NonNull
    public final RecyclerView rlBaseInfo;
    @NonNull
    public final RelativeLayout rlCheckResult;
    @NonNull
    public final TextView tvCapacity;
    @NonNull
    public final TextView tvCheckResultDes;
    @NonNull
    public final TextView tvCheckResultVal;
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
    public final TextView tvSn;
    @NonNull
    public final TextView tvTestTime;

    public LayoutIphoneReportDetailViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnReportDetail, @NonNull FrameLayout flLayout, @NonNull FrameLayout fmInfo, @NonNull ImageView ivCapacityQuestion, @NonNull ImageView ivCopyReportNo, @NonNull ImageView ivFushikang, @NonNull ImageView ivFushikangLogo, @NonNull ImageView ivHide, @NonNull ImageView ivModelQuestion, @NonNull ImageView ivPhoneColorQuestion, @NonNull ImageView ivQrcode, @NonNull LinearLayout llModelInfo, @NonNull LinearLayout llReportNo, @NonNull LinearLayout llyCompare, @NonNull LinearLayout llyHideImei, @NonNull RecyclerView rlAggregation, @NonNull RecyclerView rlAggregationDetail, @NonNull RecyclerView rlAggregationErrInfo, @NonNull RecyclerView rlBaseInfo, @NonNull RelativeLayout rlCheckResult, @NonNull RelativeLayout rlInfo, @NonNull TextView tvCapacity, @NonNull TextView tvCheckResultDes, @NonNull TextView tvCheckResultVal, @NonNull TextView tvImei, @NonNull TextView tvModel, @NonNull TextView tvPhoneColor, @NonNull TextView tvReportNo, @NonNull TextView tvResultTips, @NonNull TextView tvSn, @NonNull TextView tvTestTime) {
        this.rootView = rootView;
        this.btnReportDetail = btnReportDetail;
        this.ivCapacityQuestion = ivCapacityQuestion;
        this.ivCopyReportNo = ivCopyReportNo;
        this.ivFushikang = ivFushikang;
        this.ivHide = ivHide;
        this.ivModelQuestion = ivModelQuestion;
        this.ivPhoneColorQuestion = ivPhoneColorQuestion;
        this.ivQrcode = ivQrcode;
        this.llyHideImei = llyHideImei;
        this.rlAggregation = rlAggregation;
        this.rlAggregationDetail = rlAggregationDetail;
        this.rlAggregationErrInfo = rlAggregationErrInfo;
        this.rlBaseInfo = rlBaseInfo;
        this.rlCheckResult = rlCheckResult;
        this.tvCapacity = tvCapacity;
        this.tvCheckResultDes = tvCheckResultDes;
        this.tvCheckResultVal = tvCheckResultVal;
        this.tvImei = tvImei;
        this.tvModel = tvModel;
        this.tvPhoneColor = tvPhoneColor;
        this.tvReportNo = tvReportNo;
        this.tvResultTips = tvResultTips;
        this.tvSn = tvSn;
        this.tvTestTime = tvTestTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
