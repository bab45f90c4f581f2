/*
 * Shows a list of places as rows of title and address. The row at the selected position is painted
 * in the status blue and the others in black. Each row tap goes to the one click listener, with
 * the holder's adapter position at the time of the tap. The selection is only a stored index, so
 * changing it repaints nothing until notifyDataChanged rebinds the rows. The list is held by
 * reference, so the caller's later changes to it show after a notify.
 */
package com.briledex.app.mq.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.briledex.app.mq.R;

import java.util.List;

public class MapAdapter1 extends RecyclerView.Adapter<MapAdapter1.Holder> {
    private final List<PoiItem> pois;
    /**
     * Starts at 0, so every new adapter highlights its first row.
     */
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MapAdapter1(List<PoiItem> pois) {
        this.pois = pois;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.poi_title);
        title.setText(pois.get(position).getTitle());
        title.setTextColor(position == selectedPosition ? title.getResources().getColor(R.color.excel_status_blue) : Color.BLACK);
        ((TextView) holder.itemView.findViewById(R.id.poi_address)).setText(pois.get(position).getSnippet());
        // Reads getAdapterPosition when the tap happens, not when the row is bound, so rows that
        // have moved report their current index; a tap before setOnItemClickListener throws
        // NullPointerException.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
