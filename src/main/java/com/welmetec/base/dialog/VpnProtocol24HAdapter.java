/*
 * Shows protocol models in a RecyclerView, one row each with the protocol name and a marker image
 * visible only for status 1. Row taps go to the listener set by setmClickListener; select(int)
 * rewrites the status fields in the shared list and redraws every row.
 */
package com.welmetec.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.base.R;
import com.welmetec.base.model.Protocol24hvpnModel;

import java.util.ArrayList;
import java.util.List;

public class VpnProtocol24HAdapter extends RecyclerView.Adapter<VpnProtocol24HAdapter.ViewHolder> {

    private List<Protocol24hvpnModel> mProtocolNameModelsList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mClickListener;

    public VpnProtocol24HAdapter(Context context, List<Protocol24hvpnModel> protocolModelsList) {

        this.mContext = context;
        if (mProtocolNameModelsList == null) {
            mProtocolNameModelsList = new ArrayList<>();
        }
        // Keeps the caller's list itself, not a copy, so select() changes statuses in that same
        // list.
        this.mProtocolNameModelsList = protocolModelsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_protocol, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int itemPosition) {
        holder.item_protocol_name.setText(mProtocolNameModelsList.get(itemPosition).getProtocolName());
        // Any status other than 1 hides the marker, and GONE also frees its space in the row.
        if (mProtocolNameModelsList.get(itemPosition).getSelectStatus() == 1) {
            holder.item_protocol_selected.setVisibility(View.VISIBLE);

        } else {
            holder.item_protocol_selected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mProtocolNameModelsList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_protocol_name;
        public ImageView item_protocol_selected;
        private RelativeLayout re_select_protocal_root;


        public ViewHolder(View view) {
            super(view);
            re_select_protocal_root = view.findViewById(R.id.re_select_protocal_root);
            item_protocol_selected = view.findViewById(R.id.item_protocol_selected);
            item_protocol_name = view.findViewById(R.id.item_protocol_name);

            re_select_protocal_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped view and this row's position; the listener is used without
                    // a null check, so setmClickListener must run before any row can be tapped.
                    mClickListener.onItemClick(v, getPosition());
                }
            });
        }

    }


    public void select(int pos) {

        // If pos already has status 1 the reset loop is skipped. Example: statuses 1,0,0 and
        // select(2) give 0,0,1.
        if (mProtocolNameModelsList.get(pos).getSelectStatus() != 1) {
            mProtocolNameModelsList.get(pos).setSelectStatus(1);

            for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                if (i != pos) {
                    mProtocolNameModelsList.get(i).setSelectStatus(0);
                }
            }
        }

        // Runs even when nothing changed, and redraws all rows because the old and new selection
        // can be any two positions.
        notifyDataSetChanged();


    }

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
