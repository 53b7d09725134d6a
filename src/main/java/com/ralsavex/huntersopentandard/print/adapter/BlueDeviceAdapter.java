/*
 * RecyclerView adapter that lists Bluetooth devices. setDeviceInfos swaps the backing list and
 * redraws every row, and onCreateViewHolder inflates a BluetoothItemBinding row. onBindViewHolder
 * fills in the name, the hardware address and a bond-state label, then routes row clicks by
 * position to the registered ItemClickListener.
 */
package com.ralsavex.huntersopentandard.print.adapter;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.databinding.BluetoothItemBinding;
import com.ralsavex.huntersopentandard.print.vo.BlueDeviceInfo;

import java.util.List;

public class BlueDeviceAdapter extends RecyclerView.Adapter<BlueDeviceAdapter.BlueDeviceViewHolder> {


    private List<BlueDeviceInfo> deviceInfos;
    private ItemClickListener clickListener;

    /**
     * Keeps the caller's list by reference and refreshes all rows. Later changes to that list
     * appear only after another notify call.
     */
    public void setDeviceInfos(List<BlueDeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the position reaches the listener; the view argument is not passed on.
     */
    private void notifyItemClick(int pos, View view){
        clickListener.onItemClick(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull BlueDeviceViewHolder holder, int position) {
        holder.binding.name.setText(deviceInfos.get(position).getDeviceName());
        holder.binding.address.setText(deviceInfos.get(position).getDeviceHardwareAddress());
        // The label stays empty for any state other than the three BluetoothDevice bond constants.
        // An unknown state therefore clears the label instead of leaving a recycled row's old
        // text.
        String stateText = "";
        switch (deviceInfos.get(position).getConnectState()){
            case BluetoothDevice.BOND_NONE:
                stateText = "未配对";
                break;
            case BluetoothDevice.BOND_BONDING:
                stateText = "配对中";
                break;
            case BluetoothDevice.BOND_BONDED:
                stateText = "已配对";
                break;
        }
        holder.binding.status.setText(stateText);


        // The color is set on every bind, so each row shows black status text whichever holder it
        // reuses.
        holder.binding.status.setTextColor(Color.BLACK);

        // The lambda captures the position at bind time. It stays correct while rows change only
        // through setDeviceInfos, which rebinds every row.
        holder.itemView.setOnClickListener((view) -> {
            notifyItemClick(position, view);
        });
    }

    @NonNull
    @Override
    public BlueDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BluetoothItemBinding binding = BluetoothItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BlueDeviceViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDeviceInfos call, gives zero rows instead of
        // failing.
        return deviceInfos != null ? deviceInfos.size() : 0;
    }

    /**
     * Holds the generated binding so bind calls can reach the row's views directly.
     */
    public static class BlueDeviceViewHolder extends RecyclerView.ViewHolder{
        BluetoothItemBinding binding;
        public BlueDeviceViewHolder(BluetoothItemBinding itemBinding){
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public interface ItemClickListener{
        void onItemClick(int pos);
    }
}
