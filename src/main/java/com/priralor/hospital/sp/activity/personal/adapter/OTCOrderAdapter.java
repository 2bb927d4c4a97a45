/*
 * Lists OTC orders, one row per hospital order, with the ordered goods shown in a nested list
 * inside each row. Binding sums the order total from the goods, picks which action buttons show
 * from the order status, and gives every button an OnOrderClickListener tied to the row's
 * position. Clicks are routed by view id to the OnOrderItemClickListener registered by the caller,
 * which decides what pay, cancel, delete and the other actions do. Nothing happens on a click if
 * no listener is registered. setOTCOrderList replaces the data for both this class and the base
 * adapter.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;

import java.util.ArrayList;
import java.util.List;

public class OTCOrderAdapter extends XBaseAdapter {
    private Context mContext;
    /**
     * Rows are read from this list by position; setOTCOrderList keeps it and the base adapter's
     * data set pointing at the same list.
     */
    private List<ShoppingCartInfo> mOTCOrderList;
    /**
     * May be null; OnOrderClickListener checks it before each dispatch.
     */
    private OnOrderItemClickListener mOnOrderClickListener;

    public OTCOrderAdapter(Context context, List<ShoppingCartInfo> list) {
        super(context, list);
        mContext = context;
        mOTCOrderList = list;
    }

    public void setOTCOrderList(List<ShoppingCartInfo> OTCOrderList) {
        mOTCOrderList = OTCOrderList;
        // Both are updated so the list bound from here matches the one handed to the base adapter.
        super.setmDataSet(OTCOrderList);
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderClickListener) {
        mOnOrderClickListener = onOrderClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(setLayout(R.layout.item_otc_order,parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        ShoppingCartInfo shoppingCartInfo = mOTCOrderList.get(position);

        String strHospitalName = shoppingCartInfo.getHospitalName();
        orderViewHolder.tvHospitalName.setText(strHospitalName);

        // A new layout manager and goods adapter are made on every bind, so a recycled holder
        // never keeps the previous order's goods.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        orderViewHolder.mRVGoodList.setLayoutManager(linearLayoutManager);
        ArrayList<OTCGoodsInfo> goodsList = shoppingCartInfo.getGoodsList();
        GoodsAdapter goodsAdapter = new GoodsAdapter(goodsList);
        orderViewHolder.mRVGoodList.setAdapter(goodsAdapter);

        // Sums price times quantity: goods at 12.5 × 2 and 3.0 × 1 give 28.0. totalCount is the
        // number of goods lines, not units, so this example passes 2 and 28.0 to oct_030.
        float totalPrice = 0.f;
        OTCGoodsInfo goodsInfo;
        for (int i=0; i<goodsList.size(); i++) {
            goodsInfo = goodsList.get(i);
            totalPrice += goodsInfo.getPrice() * goodsInfo.getShoppingCartCount();
        }
        int totalCount = goodsList.size();
        orderViewHolder.tvTotalPrice.setText(
                mContext.getString(R.string.oct_030, totalCount, totalPrice));

        String strOrderTime = shoppingCartInfo.getOrderTime();
        orderViewHolder.tvOrderTime.setText(strOrderTime);

        // 订单状态
        int orderStatus = shoppingCartInfo.getOrderStatus();
        // Status 1 shows express and confirm; 3 and 4 show only delete; any other value shows
        // change address, cancel, pay and the status tip. Each branch sets all seven views, which
        // a recycled holder needs because it may still carry another status's visibility.
        switch (orderStatus) {
            case 1:
                orderViewHolder.tvChangeAddress.setVisibility(View.GONE);
                orderViewHolder.tvOrderCancel.setVisibility(View.GONE);
                orderViewHolder.tvPay.setVisibility(View.GONE);
                orderViewHolder.tvExpress.setVisibility(View.VISIBLE);
                orderViewHolder.tvConfirm.setVisibility(View.VISIBLE);
                orderViewHolder.tvOrderDel.setVisibility(View.GONE);
                orderViewHolder.tvOrderStatusTip.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                orderViewHolder.tvChangeAddress.setVisibility(View.GONE);
                orderViewHolder.tvOrderCancel.setVisibility(View.GONE);
                orderViewHolder.tvPay.setVisibility(View.GONE);
                orderViewHolder.tvExpress.setVisibility(View.GONE);
                orderViewHolder.tvConfirm.setVisibility(View.GONE);
                orderViewHolder.tvOrderDel.setVisibility(View.VISIBLE);
                orderViewHolder.tvOrderStatusTip.setVisibility(View.GONE);
                break;
            default:
                orderViewHolder.tvChangeAddress.setVisibility(View.VISIBLE);
                orderViewHolder.tvOrderCancel.setVisibility(View.VISIBLE);
                orderViewHolder.tvPay.setVisibility(View.VISIBLE);
                orderViewHolder.tvExpress.setVisibility(View.GONE);
                orderViewHolder.tvConfirm.setVisibility(View.GONE);
                orderViewHolder.tvOrderDel.setVisibility(View.GONE);
                orderViewHolder.tvOrderStatusTip.setVisibility(View.VISIBLE);
                break;
        }

        // 订单状态点击事件
        orderViewHolder.tvChangeAddress.setOnClickListener(new OnOrderClickListener(position));
        orderViewHolder.tvOrderCancel.setOnClickListener(new OnOrderClickListener(position));
        orderViewHolder.tvPay.setOnClickListener(new OnOrderClickListener(position));
        orderViewHolder.tvExpress.setOnClickListener(new OnOrderClickListener(position));
        orderViewHolder.tvConfirm.setOnClickListener(new OnOrderClickListener(position));
        orderViewHolder.tvOrderDel.setOnClickListener(new OnOrderClickListener(position));

        super.onBindViewHolder(holder, position);
    }

    /**
     * Holds one order row's views; resetAllChildViewParam runs once on the background layout when
     * the holder is created.
     */
    class OrderViewHolder extends XBaseAdapter.BaseViewHolder {
        TextView tvHospitalName;
        TextView tvOrderStatusTip;
        TextView tvTotalPrice;
        TextView tvChangeAddress;
        TextView tvOrderCancel;
        TextView tvPay;
        TextView tvExpress;
        TextView tvConfirm;
        TextView tvOrderDel;
        TextView tvOrderTime;
        LinearLayout background;
        RecyclerView mRVGoodList;

        public OrderViewHolder(View root) {
            super(root);
            background = root.findViewById(R.id.ll_item_otc_order_background);
            SupportDisplay.resetAllChildViewParam(background);

            tvHospitalName = root.findViewById(R.id.tv_item_otc_order_hospital_name);
            tvOrderStatusTip = root.findViewById(R.id.tv_item_otc_order_status);
            tvTotalPrice = root.findViewById(R.id.tv_item_otc_order_total_price);
            tvChangeAddress = root.findViewById(R.id.tv_item_otc_order_change_address);
            tvOrderCancel = root.findViewById(R.id.tv_item_otc_order_cancel);
            tvPay = root.findViewById(R.id.tv_item_otc_order_pay);
            tvExpress = root.findViewById(R.id.tv_item_otc_order_express);
            tvConfirm = root.findViewById(R.id.tv_item_otc_order_confirm);
            tvOrderDel = root.findViewById(R.id.tv_item_otc_order_delete);
            tvOrderTime = root.findViewById(R.id.tv_item_otc_order_time);

            mRVGoodList = root.findViewById(R.id.rv_item_otc_order_goods_list);
        }
    }

    /**
     * 商品Item GoodsViewHolder类
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImg;
        TextView tvGoodsName;
        TextView tvGoodsGG;
        TextView tvGoodsFactory;
        TextView tvGoodsPrice;
        LinearLayout llGoodsBackground;

        public GoodsViewHolder(View root) {
            super(root);
            llGoodsBackground = root.findViewById(R.id.ll_item_otc_order_goods_background);
            // Same SupportDisplay reset as the order row, applied once to each goods item layout
            // at creation.
            SupportDisplay.resetAllChildViewParam(llGoodsBackground);
            ivGoodsImg = root.findViewById(R.id.iv_item_otc_order_goods_img);
            tvGoodsName = root.findViewById(R.id.tv_item_otc_order_goods_name);
            tvGoodsGG = root.findViewById(R.id.tv_item_otc_order_goods_gg);
            tvGoodsFactory = root.findViewById(R.id.tv_item_otc_order_goods_factory);
            tvGoodsPrice = root.findViewById(R.id.tv_item_otc_order_goods_price);
        }
    }

    /**
     * 商品 GoodsAdapter类
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        private ArrayList<OTCGoodsInfo> mGoodsList;
        private LayoutInflater mLayoutInflater;

        /**
         * Inflates with the outer adapter's context, so it can only be created inside an
         * OTCOrderAdapter instance.
         */
        public GoodsAdapter(ArrayList<OTCGoodsInfo> goodsList) {
            mGoodsList = goodsList;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, letting the RecyclerView add it and
            // apply the parent's layout params.
            View root = mLayoutInflater.inflate(R.layout.item_otc_order_goods, parent,false);
            return new GoodsViewHolder(root);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            OTCGoodsInfo goodsInfo = mGoodsList.get(position);
            String strImageUrl = goodsInfo.getImageUrl();
            String strGoodsName = goodsInfo.getName();
            String strGoodsSpec = goodsInfo.getSpec();
            String strGoodsFactory = goodsInfo.getManufacturer();
            float price = goodsInfo.getPrice();
            int shoppingCartCount = goodsInfo.getShoppingCartCount();

            GlideUtils.loadImage(mContext, strImageUrl, holder.ivGoodsImg);
            holder.tvGoodsName.setText(strGoodsName);
            holder.tvGoodsGG.setText(strGoodsSpec);
            holder.tvGoodsFactory.setText(strGoodsFactory);
            // Price and quantity are joined before formatting, so a price of 12.5 with quantity 2
            // becomes the argument "12.5×2".
            holder.tvGoodsPrice.setText(
                    mContext.getString(R.string.oct_004, price + "×" + shoppingCartCount));
        }

        @Override
        public int getItemCount() {
            // A null goods list shows as an empty nested list.
            return mGoodsList == null ? 0 : mGoodsList.size();
        }
    }

    /**
     * 订单状点击
     */
    class OnOrderClickListener implements View.OnClickListener {
        /**
         * Position captured at bind time; all six buttons of one order report the same value.
         */
        private int mPosition;

        public OnOrderClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, clicks are ignored.
            if (mOnOrderClickListener == null) {
                return;
            }

            // Each case matches a button id from the order row layout; a click from any other view
            // falls through with no call.
            switch (v.getId()) {
                case R.id.tv_item_otc_order_change_address:
                    mOnOrderClickListener.onChangeAddressClick(mPosition);
                    break;
                case R.id.tv_item_otc_order_cancel:
                    mOnOrderClickListener.onCancelClick(mPosition);
                    break;
                case R.id.tv_item_otc_order_pay:
                    mOnOrderClickListener.onPayClick(mPosition);
                    break;
                case R.id.tv_item_otc_order_express:
                    mOnOrderClickListener.onExpressClick(mPosition);
                    break;
                case R.id.tv_item_otc_order_confirm:
                    mOnOrderClickListener.onConfirmClick(mPosition);
                    break;
                case R.id.tv_item_otc_order_delete:
                    mOnOrderClickListener.onDelClick(mPosition);
                    break;
            }
        }
    }

    /**
     * Implemented by the caller; each method receives the adapter position of the order whose
     * button was clicked.
     */
    public interface OnOrderItemClickListener {
        void onPayClick(int position);
        void onExpressClick(int position);
        void onConfirmClick(int position);
        void onChangeAddressClick(int position);
        void onCancelClick(int position);
        void onDelClick(int position);
    }
}
