/*
 * Shows one flag image per string in the given array, with Glide loading each string as the image
 * source. Every inflated row's root view uses this adapter as its click listener. Binding stores
 * the row's position as the view's tag. onClick reads that tag back and passes it, with the view,
 * to the registered listener.
 */
package com.welmetec.speedvpn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmetec.speedvpn.R;

import java.util.Random;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> implements View.OnClickListener {

    private static final Random RANDOM = new Random();

    private String[] mList;

    private OnItemClickListener mOnItemClickListener;

    public DemoAdapter(String[] list) {
        mList = list;
    }

    /**
     * Returns this adapter so the setter can be chained straight after the constructor.
     */
    public DemoAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public DemoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_24hvpn_home_falg, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DemoAdapter.ViewHolder holder, int position) {
        Glide.with(holder.flagImg.getContext())
                .load(mList[position])
                .into(holder.flagImg);
        // The tag is the only way onClick learns which row was tapped. It is rewritten on every
        // bind because a recycled row view can show a different position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the click is dropped and the tag is never read.
        if (mOnItemClickListener != null) {
            int position = (Integer) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        //国家图标
        public ImageView flagImg;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImg = itemView.findViewById(R.id.flag_img);
        }
    }
}
