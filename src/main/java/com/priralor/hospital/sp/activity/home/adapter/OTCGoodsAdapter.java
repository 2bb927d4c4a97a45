/*
 * RecyclerView adapter for OTC goods, each item showing image, name and price. onCreateViewHolder
 * inflates the item layout. The ViewHolder looks up its views once and registers itself as the
 * click listener of the whole item. onBindViewHolder then fills the views for a position. A click
 * reports the item's current adapter position to the listener set with
 * setOnGoodsItemClickListener, and the caller uses that position to index its own goods list.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;

import java.util.ArrayList;

/**
 * OTC 推荐商品（两列）：图片、名称、价格；点击交给 OnGoodsItemClickListener
 */
public class OTCGoodsAdapter extends RecyclerView.Adapter<OTCGoodsAdapter.ViewHolder> {
    /**
     * Held by reference; null gives a count of 0.
     */
    private ArrayList<OTCGoodsInfo> mOTCGoodsList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional; while it is null, clicks on items are ignored.
     */
    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    /**
     * 构造方法
     *
     * @param context       Context
     * @param otcGoodsList  推荐商品列表
     */
    public OTCGoodsAdapter(Context context, ArrayList<OTCGoodsInfo> otcGoodsList) {
        mOTCGoodsList = otcGoodsList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_otc_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The price is joined to an empty string so any numeric type becomes text, then passed to
        // oct_004 as its format argument.
        OTCGoodsInfo goodsInfo = mOTCGoodsList.get(position);
        // 图片
        GlideUtils.loadImage(mContext, goodsInfo.getImageUrl(), holder.ivImage);
        // 名称
        holder.tvName.setText(goodsInfo.getName());
        // 价格
        holder.tvPrice.setText(mContext.getString(R.string.oct_004, "" + goodsInfo.getPrice()));
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for this count before binding, so a null list never reaches
        // onBindViewHolder.
        return mOTCGoodsList == null ? 0 : mOTCGoodsList.size();
    }

    /**
     * 替换数据，调用方随后 notifyDataSetChanged
     */
    public void setOTCGoodsList(ArrayList<OTCGoodsInfo> otcGoodsList) {
        // Swaps the reference only; notifyDataSetChanged is needed afterwards.
        mOTCGoodsList = otcGoodsList;
    }

    /**
     * The field is read at click time, not at bind time, so a listener set after items are bound
     * still receives their clicks.
     */
    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener) {
        mOnGoodsItemClickListener = listener;
    }

    /**
     * 商品点击，position 为数据列表中的位置
     */
    public interface OnGoodsItemClickListener {
        void onGoodsItemClick(int position);
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_item_otc_goods_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_recommend_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_recommend_price);
            // The listener is set once per holder, when it is created, not on every bind, so
            // recycling does not add listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it matches the current data even if
            // items moved since binding. It is NO_POSITION while the item is being removed or the
            // adapter is changing, and such clicks are dropped.
            int position = getAdapterPosition();
            if (mOnGoodsItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnGoodsItemClickListener.onGoodsItemClick(position);
            }
        }
    }
}
