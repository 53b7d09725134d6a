/*
 * Shows a list of price levels in a RecyclerView, one row per PriceInfo held in priceInfos. Each
 * row shows the fineness name, shows the return-price message and the bidder price only when they
 * are present, and gets a PriceLevelClickListener built from this adapter and the row's item. The
 * generic RecyclerView callbacks cast and forward to typed versions that work on the inner
 * ViewHolder. As in the other adapter, each method first lets a Robust patch take over.
 */
package com.ralsavex.huntersopentandard.business.check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfo;

import app.check.clicklistener.PriceLevelClickListener;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PriceLevelAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PriceClickListener priceClickListener;
    /**
     * Row data, filled by callers; item count and row content both come from this list through
     * ServiceLocator.listUtil.
     */
    public List<PriceInfo> priceInfos=new ArrayList<>();

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,2681,new Class[]{}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return ServiceLocator.listUtil.getSize(priceInfos);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder,position},this,changeQuickRedirect,false,2682,new Class[]{RecyclerView.ViewHolder.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // Every holder is created by onCreatePriceViewHolder, so this cast holds unless a patch
        // returns some other holder type.
        onBindViewHolder((ViewHolder)holder,position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder,position},this,changeQuickRedirect,false,2680,new Class[]{ViewHolder.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        PriceInfo priceInfo=ServiceLocator.listUtil.getItem(priceInfos,position);
        holder.levelText.setText(priceInfo.getFinenessName());
        // Only the message is null-checked, so getPriceMsgVO() must not return null for any row.
        if(priceInfo.getPriceMsgVO().getReturnPriceMsg()!=null){
            holder.levelDescText.setVisibility(View.VISIBLE);
            holder.levelDescText.setText(priceInfo.getPriceMsgVO().getReturnPriceMsg());
        }else{
            holder.levelDescText.setVisibility(View.GONE);
        }
        if(priceInfo.getBidderPrice()!=null){
            holder.priceText.setVisibility(View.VISIBLE);
            // The price is divided by 100 with integer division, dropping the remainder, e.g.
            // 12345 shows as "¥123".
            holder.priceText.setText(new StringBuilder("¥").append(priceInfo.getBidderPrice().intValue() / 100).toString());
        }else{
            holder.priceText.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row always clicks through to the item
        // it now shows.
        holder.priceText.setOnClickListener(new PriceLevelClickListener(this,priceInfo));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,viewType},this,changeQuickRedirect,false,2683,new Class[]{ViewGroup.class,int.class}, RecyclerView.ViewHolder.class);
        if(result.isSupported){
            return (RecyclerView.ViewHolder) result.result;
        }
        return onCreatePriceViewHolder(parent,viewType);
    }

    @NonNull
    public ViewHolder onCreatePriceViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,viewType},this,changeQuickRedirect,false,2679,new Class[]{ViewGroup.class,int.class}, ViewHolder.class);
        if(result.isSupported){
            return (ViewHolder) result.result;
        }
        // Inflating with the parent but without attaching applies the parent's layout params and
        // leaves RecyclerView to add the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_price_level, parent, false));
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; the three views are looked
     * up once here and reused on every bind.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView levelText;
        public TextView levelDescText;
        public TextView priceText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            levelText=itemView.findViewById(R.id.tv_level);
            levelDescText=itemView.findViewById(R.id.tv_level_desc);
            priceText=itemView.findViewById(R.id.tv_price);
        }
    }
    public interface PriceClickListener{

    }
}
