/*
 * Shows purchasable products as cards. The card whose model is checked is highlighted, and the
 * product with third-party id "year" is marked hot with an optional discount label. setProductList
 * copies products into the adapter's own list and refreshes it. select leaves the chosen product
 * checked and clears every other one. Each card reports taps through the listener that was set
 * before its holder was built. A touch listener on every card gives press feedback by scaling,
 * while the click still goes through.
 */
package com.welmetec.speedvpn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.speedvpn.R;

import java.util.ArrayList;
import java.util.List;

public class VpnProduct24HListAdapter extends RecyclerView.Adapter<VpnProduct24HListAdapter.ViewHolder> {
    //上下文
    private Context mContext;
    //产品列表
    private List<Google24hvpnProductModel> mPayProductList;
    //item的点击事件监听
    private OnItemClickListener            mClickListener;

    public VpnProduct24HListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is created on the first call. A null or empty input is ignored and keeps the
     * current products; otherwise the products are replaced and the view refreshed.
     */
    public void setProductList(List<Google24hvpnProductModel> payProducts) {
        if (mPayProductList == null) {
            mPayProductList = new ArrayList<>();
        }
        if (payProducts != null && payProducts.size() > 0) {
            if (mPayProductList.size() > 0) {
                mPayProductList.clear();
            }
            mPayProductList.addAll(payProducts);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be called before rows are created, because each holder keeps the listener it was given
     * at creation.
     */
    public void setmClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;

    }

    @Override
    public VpnProduct24HListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vpn_item_24h_pay_product, parent, false);
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(VpnProduct24HListAdapter.ViewHolder holder, int position) {
        // Only the product with id "year" gets the hot mark. Its save label uses INVISIBLE when
        // there is no discount, keeping its space. Other products use GONE and take no space.
        if (mPayProductList.get(position).getThirdPartyId().equals("year")) {
            holder.yaya_product_hot.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mPayProductList.get(position).getDiscount())) {
                holder.tv_save.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_save.setVisibility(View.VISIBLE);
                holder.tv_save.setText(mPayProductList.get(position).getDiscount());
            }

        } else {
            holder.yaya_product_hot.setVisibility(View.GONE);
            holder.tv_save.setVisibility(View.GONE);
        }
        holder.tv_average_price.setText(mPayProductList.get(position).getRealMoney());
        // Concatenating with an empty string shows the divisor through its string form, whatever
        // its type.
        holder.tv_product_name_2.setText(mPayProductList.get(position).getProductDivisor() + "");
        holder.tv_product_name.setVisibility(View.VISIBLE);
        holder.tv_product_name.setText(mPayProductList.get(position).getName());


        // Builds the text as point, slash, name. For example, point 500 and name "Month" give
        // "500/Month".
        holder.tv_original_point_price.setText(mPayProductList.get(position).getPoint() + "/" + mPayProductList.get(position).getName());
        holder.tv_original_price_danwei.setText(mPayProductList.get(position).getDanwei());


        // The model's check flag alone decides focusability, pressed state and background. A
        // card's look changes only after the data changes and the list is rebound.
        if (mPayProductList.get(position).getCheck()) {
            holder.re_root.setFocusable(true);
            holder.re_root.setPressed(true);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.vpn_pay_card_24h_select_bg));


        } else {
            holder.re_root.setFocusable(false);
            holder.re_root.setPressed(false);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.vpn_pay_card_24h_unselect_bg));
        }
    }

    @Override
    public int getItemCount() {
        // No rows until setProductList has created the list.
        return mPayProductList == null ? 0 : mPayProductList.size();
    }

    /**
     * 设置只能有一个产品选中
     *
     * @param position 选中的列表数据下标
     */
    public void select(int position) {
        // When the chosen product is already checked, the models are left alone. Otherwise it is
        // checked and every other one cleared, so checks [true, false, false] with select(2)
        // become [false, false, true]. Either way the whole list is redrawn.
        if (!mPayProductList.get(position).getCheck()) {
            mPayProductList.get(position).setCheck(true);
            for (int i = 0; i < mPayProductList.size(); i++) {
                if (i != position) {
                    mPayProductList.get(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnItemClickListener {
        /**
         * 产品条目的点击事件
         *
         * @param view     产品view条目
         * @param position 列表坐标
         */
        void onItemClick(View view, int position);
    }

    /**
     * Static holder with final references to the hot mark and the listener. Both are fixed for the
     * holder's lifetime.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //价格
        public  TextView       tv_original_price;
        //货币label
        public  TextView       tv_original_price_danwei;
        //省钱比例
        public  TextView       tv_save;
        //积分数
        public  TextView       tv_original_point_price;
        //名称
        public  TextView       tv_product_name;
        //平均价格
        public  TextView       tv_average_price;
        //名称右边的积分名称
        public  TextView       tv_product_name_2;
        //item的根布局
        public  RelativeLayout re_root;
        //热销标识图片
        private final ImageView      yaya_product_hot;
        //条目的监听
        private final OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            tv_product_name_2 = itemView.findViewById(R.id.tv_product_name_2);
            yaya_product_hot = itemView.findViewById(R.id.welmetec_product_hot);
            tv_average_price = itemView.findViewById(R.id.tv_average_price);
            tv_save = itemView.findViewById(R.id.tv_save);
            tv_original_price_danwei = itemView.findViewById(R.id.tv_original_price_danwei);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_original_point_price = itemView.findViewById(R.id.tv_original_point_price);
            re_root = itemView.findViewById(R.id.re_root);
            re_root.setOnClickListener(this);
            // Pressing shrinks the card and three of its texts to 98%, and lifting the finger or a
            // cancelled touch (the list scrolls) restores them to 100%. Returning false lets the
            // click listener still receive the click.
            re_root.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时缩小
                    re_root.setScaleX(0.98f);
                    re_root.setScaleY(0.98f);
                    tv_original_price_danwei.setScaleX(0.98f);
                    tv_original_price_danwei.setScaleY(0.98f);
                    tv_original_price.setScaleX(0.98f);
                    tv_original_price.setScaleY(0.98f);
                    tv_product_name.setScaleX(0.98f);
                    tv_product_name.setScaleY(0.98f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //抬起时恢复原大小
                    re_root.setScaleX(1.0f);
                    re_root.setScaleY(1.0f);
                    tv_original_price_danwei.setScaleX(1.0f);
                    tv_original_price_danwei.setScaleY(1.0f);
                    tv_original_price.setScaleX(1.0f);
                    tv_original_price.setScaleY(1.0f);
                    tv_product_name.setScaleX(1.0f);
                    tv_product_name.setScaleY(1.0f);
                }
                return false;
            });

        }


        @Override
        public void onClick(View view) {
            // Reports the holder's current position. The listener is called without a null check,
            // so it must have been set before this holder was created.
            mListener.onItemClick(view, getPosition());


        }
    }


}
