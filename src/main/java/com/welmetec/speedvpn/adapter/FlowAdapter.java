/*
 * Renders a short list of daily flow-reward cards. Each card's look depends on whether its model
 * reports a claimable state and on its position. Position 0 is labelled with the model's card
 * time, position 1 with a "tomorrow" string, and positions 2 and 3 with dates two and three days
 * ahead. The list arrives through setFlowCardList and the listener through setmClickListener. Both
 * must be in place before rows are created, because getItemCount reads the list and each holder
 * captures the listener when it is built. Taps on a card's background are reported with the
 * holder's position.
 */
package com.welmetec.speedvpn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.base.model.FlowCardModel;
import com.welmetec.speedvpn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.ViewHolder> {

    //上下文
    private Context             mContext;
    //flow data
    private List<FlowCardModel> mFlowCardModels;
    //item click listener
    private OnItemClickListener mClickListener;

    public FlowAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, and does not notify the
     * RecyclerView. The caller must trigger a refresh.
     */
    public void setFlowCardList(List<FlowCardModel> flowCardModels) {
        if (mFlowCardModels == null) {
            mFlowCardModels = new ArrayList<>();
        }
        mFlowCardModels = flowCardModels;
    }

    /**
     * The current listener is handed to each holder only at creation. A listener set after rows
     * exist does not reach those rows.
     */
    @Override
    public FlowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_24hvpn_flow_sign, parent, false);


        return new ViewHolder(view, mClickListener);
    }

    /**
     * Picks one of three looks. A claimable card gets the bright style and the claim text. A
     * non-claimable first card shows the claimed style with a check mark. Any other non-claimable
     * card gets the grey, dimmed style. The day label and the flow amount are set afterwards, from
     * the position and the model.
     */
    @Override
    public void onBindViewHolder(FlowAdapter.ViewHolder holder, int position) {
        if (mFlowCardModels.get(position).getState()) {
            //Claim按钮可以点击
            holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.flow_item_24hcpn_sign_bg));
            holder.yayaFlowImg.setImageResource(R.drawable.vpn_flow_diamond_bright_24h);
            holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.vpn_24h_flowsign_btn));
            holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.vpn_FFFFFF_24h));
            holder.yayaFlowDay.setTextColor(mContext.getResources().getColor(R.color.vpn_80FFFFFF_24h));
            holder.claim_btn.setText(mContext.getString(R.string.vpn_flow_claim_24h));
        } else {
            // Only position 0 can show the check mark. Later cards that are not claimable always
            // get the grey style.
            if (position == 0) {
                //Claim按钮呈现已签到状态
                holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.flow_item_24hcpn_sign_bg));
                holder.yayaFlowImg.setImageResource(R.drawable.vpn_flow_diamond_bright_24h);
                holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.vpn_24h_flowsigned_btn));
                holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.vpn_80FFFFFF_24h));
                holder.yayaFlowDay.setTextColor(mContext.getResources().getColor(R.color.vpn_80FFFFFF_24h));
                holder.claim_btn.setText("✓");
            } else {
                //Claim按钮呈现未签到状态
                holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.flow_item_24hcpn_unsign_bg));
                holder.yayaFlowImg.setImageResource(R.drawable.vpn_flow_diamond_gray_24h);
                holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.vpn_24h_flowunsign_btn));
                holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.vpn_33FFFFFF_24h));
                holder.yayaFlowDay.setTextColor(mContext.getResources().getColor(R.color.vpn_80FFFFFF_24h));
                holder.claim_btn.setText(mContext.getString(R.string.vpn_flow_claim_24h));
            }

        }
        // Only positions 0 to 3 receive a day label in this method. Higher positions get no day
        // text here.
        if (position == 0) {
            // Concatenating with an empty string shows the card time through its string form,
            // whatever its type.
            holder.yayaFlowDay.setText(mFlowCardModels.get(position).getCardtime() +"");
        } else if (position == 1) {
            holder.yayaFlowDay.setText(mContext.getString(R.string.vpn_flow_tomorrow_24h));
        } else if (position == 2) {
            // SimpleDateFormat uses the device's default locale and time zone here, so the date
            // follows the phone's local calendar.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            Date currentTime = new Date();
            // 86400000 ms is one day, so 2 * 86400000 = 172800000 moves now forward two days
            // before formatting. For example, 03/30 becomes 04/01. The product fits in an int.
            long afterTime = (currentTime.getTime() + (2 * 86400000)); // 这是2天后的日期
            currentTime.setTime(afterTime);

            holder.yayaFlowDay.setText(formatter.format(currentTime));
        } else if (position == 3) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            Date currentTime = new Date();
            // The same as position 2 with 3 * 86400000 = 259200000 ms. For example, 03/30 is shown
            // as 04/02.
            long afterTime = (currentTime.getTime() + (3 * 86400000)); // 这是3天后的日期
            currentTime.setTime(afterTime);

            holder.yayaFlowDay.setText(formatter.format(currentTime));
        }
        holder.yayaFlowNum.setText(mFlowCardModels.get(position).getFlownum());

    }

    @Override
    public int getItemCount() {
        return mFlowCardModels.size();
    }

    public void setmClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;

    }

    /**
     * Holds one card's views and the listener captured at creation. Only the background layout is
     * made clickable, so taps on the card register there.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //flow背景
        private ConstraintLayout flow_bg;
        //flowday
        private TextView yayaFlowDay;
        //flow图片
        private ImageView yayaFlowImg;
        //flow数量
        private TextView yayaFlowNum;
        //领取按钮
        private TextView claim_btn;
        //item click listener
        private OnItemClickListener mListener;


        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            flow_bg = itemView.findViewById(R.id.flow_bg);
            yayaFlowDay = itemView.findViewById(R.id.vpn_flow_day_24h);
            yayaFlowImg = itemView.findViewById(R.id.vpn_flow_img_24h);
            yayaFlowNum = itemView.findViewById(R.id.vpn_flow_num_24h);
            claim_btn = itemView.findViewById(R.id.vpn_claim_btn_24h);

            flow_bg.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getPosition gives the holder's current position. The listener is called without a
            // null check, so setmClickListener must run before the holder is built.
            mListener.onItemClick(view, getPosition());


        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
