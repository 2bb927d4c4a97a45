/*
 * Binds a list of OTCGoodsInfo to rows, each showing the goods image, name, spec, manufacturer and
 * formatted price. The adapter keeps its own reference to the list next to the one held by
 * XBaseAdapter, and setOTCGoodsList updates both so that positions here match the positions the
 * base class uses.
 */
package com.priralor.hospital.sp.activity.otc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;

import java.util.List;

/**
 * Title ：商品列表 Adapter
 */
public class OTCGoodsListAdapter extends XBaseAdapter {

    /**
     * Read by onBindViewHolder by position; must be the same list the base class holds.
     */
    private List<OTCGoodsInfo> mOTCGoodsList;
    private Context mContext;

    public OTCGoodsListAdapter(Context context, List<OTCGoodsInfo> dataSet) {
        super(context, dataSet);
        mOTCGoodsList = dataSet;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_otc_goods_list, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The position indexes this list directly, so the list must not shrink without the base
        // class also being updated.
        OTCGoodsInfo mOTCGoodsInfo = mOTCGoodsList.get(position);

        String strImageUrl = mOTCGoodsInfo.getImageUrl();
        GlideUtils.loadImage(mContext, strImageUrl, viewHolder.ivAvatar);

        String mName = mOTCGoodsInfo.getName();
        viewHolder.tvName.setText(mName);

        String mGG = mOTCGoodsInfo.getSpec();
        viewHolder.tvGG.setText(mGG);

        String mFactory = mOTCGoodsInfo.getManufacturer();
        viewHolder.tvFactory.setText(mFactory);

        // The price is turned into text by string concatenation, so 12.5 becomes "12.5", and is
        // then placed into the oct_004 format.
        String mPrice = "" + mOTCGoodsInfo.getPrice();
        viewHolder.tvPrice.setText(mContext.getString(R.string.oct_004, mPrice));

        super.onBindViewHolder(holder, position);
    }

    /**
     * Replaces the base class list and the local reference together to keep them in step.
     */
    public void setOTCGoodsList(List<OTCGoodsInfo> dataSet) {
        super.setmDataSet(dataSet);
        mOTCGoodsList = dataSet;
    }

    class ViewHolder extends BaseViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvGG;
        TextView tvFactory;
        TextView tvPrice;

        /**
         * Looks up the row's views once, when the row is created, so binding only sets their
         * content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_item_otc_goods_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_name);
            tvGG = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_gg);
            tvFactory = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_factory);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_otc_goods_price);
        }
    }
}
