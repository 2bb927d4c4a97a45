/*
 * Binds a cart grouped by hospital to an expandable list, with each group a ShoppingCartInfo and
 * each child one of its OTCGoodsInfo items, and drives the screen's bottom-bar views (select-all,
 * total, order and delete) that are handed in through the constructor. Selection and quantity live
 * on the model objects: every click changes them and calls notifyDataSetChanged, which rebinds the
 * rows. Each group bind re-derives the shop tick, the select-all tick and the total from the item
 * flags, and wires the bottom-bar listeners again. Quantity changes, ordering and deletion are
 * passed on to the OnChangeListener, which may be left unset.
 */
package com.priralor.hospital.sp.activity.otc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车适配器
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows and for formatting prices through the oct_004 string resource.
     */
    private Context context;

    /**
     * Recomputed on each group bind from the item flags and flipped by the select-all click; it
     * decides the tick icon and which way that click sets every item.
     */
    private boolean isSelectAll = false;

    /**
     * Bottom-bar views belong to the host layout; the adapter only sets their icons, text and
     * click listeners.
     */
    private LinearLayout llSelectAll;
    private ImageView ivSelectAll;
    private TextView btnOrder;
    private TextView btnDelete;
    private TextView tvTotalPrice;

    /**
     * Groups in display order; the caller's list is kept by reference and the selected and count
     * fields of its elements are changed in place.
     */
    private List<ShoppingCartInfo> shoppingCartList;

    /**
     * Running sum of price × count over the selected items, reset to zero on each group bind.
     */
    private BigDecimal totalPrice;

    /**
     * Takes the host's bottom-bar views; the cart data arrives later through setShoppingCartList.
     */
    public ShoppingCartAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, TextView btnOrder,
                               TextView btnDelete, TextView tvTotalPrice) {

        this.context = context;

        this.llSelectAll = llSelectAll;
        this.ivSelectAll = ivSelectAll;

        this.btnOrder = btnOrder;

        this.btnDelete = btnDelete;
        this.tvTotalPrice = tvTotalPrice;
    }

    /**
     * Replaces the data and redraws; while the list is null getGroupCount reports zero, so the
     * other methods that index into it are not reached.
     */
    public void setShoppingCartList(List<ShoppingCartInfo> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
        // With no shop no group is bound, so the total and the select-all icon are reset here
        if (shoppingCartList == null || shoppingCartList.isEmpty()) {
            isSelectAll = false;
            ivSelectAll.setImageResource(R.drawable.icon_unselect);
            tvTotalPrice.setText(context.getString(R.string.oct_004, "0.00"));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Null and empty lists both give zero groups.
        return shoppingCartList == null || shoppingCartList.size() <= 0 ? 0 : shoppingCartList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop whose goods list is null or empty reports no children.
        ArrayList<OTCGoodsInfo> data = shoppingCartList.get(groupPosition).getGoodsList();
        return data == null || data.size() <= 0 ? 0 : data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shoppingCartList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shoppingCartList.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions that shift when the list changes, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder caches the views so recycled rows skip the
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_group, null);
            holder = new GroupViewHolder();
            holder.groupBackground = (LinearLayout) convertView.findViewById(R.id.ll_shopping_cart_group_background);
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_shopping_cart_group_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_group_checked);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final ShoppingCartInfo shoppingCartInfo = shoppingCartList.get(groupPosition);
        String name = shoppingCartInfo.getHospitalName();
        holder.tvGroupName.setText(name);

        ArrayList<OTCGoodsInfo> goodsList = shoppingCartInfo.getGoodsList();
        boolean isSelectedShop;
        // The shop flag is derived: it ends true only when every item is selected, and the scan
        // stops at the first unselected one. With items [selected, unselected] it ends false.
        for (int j = 0; j < goodsList.size(); j++) {
            if (!goodsList.get(j).isSelected()) {
                shoppingCartInfo.setSelected(false);
                break;
            } else {
                shoppingCartInfo.setSelected(true);
            }
        }
        isSelectedShop = shoppingCartInfo.isSelected();

        if (isSelectedShop) {
            holder.ivSelect.setImageResource(R.drawable.icon_select);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_unselect);
        }

        // Toggles from the state worked out in this bind, not re-read at click time: a ticked shop
        // clears all its items, an unticked one selects them all, and then the rows rebind.
        holder.groupBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shoppingCartInfo.setSelected(!isSelectedShop);

                ArrayList<OTCGoodsInfo> goods = shoppingCartInfo.getGoodsList();
                for (int i = 0; i < goods.size(); i++) {

                    goods.get(i).setSelected(!isSelectedShop);

                }
                notifyDataSetChanged();
            }
        });

        // Select-all holds only when no item in any shop is unselected; the labelled break leaves
        // both loops at the first unselected item. Example: shop A with two selected items and
        // shop B with one selected and one not gives false, found at B's second item.
        OUT:
        for (int i = 0; i < shoppingCartList.size(); i++) {
            ArrayList<OTCGoodsInfo> goods = shoppingCartList.get(i).getGoodsList();
            for (int j = 0; j < goods.size(); j++) {
                if (!goods.get(j).isSelected()) {
                    isSelectAll = false;
                    break OUT;
                } else {
                    isSelectAll = true;
                }
            }
        }

        if (isSelectAll) {
            ivSelectAll.setImageResource(R.drawable.icon_select);
        } else {
            ivSelectAll.setImageResource(R.drawable.icon_unselect);
        }

        // Set again on each group bind, so the latest listener replaces the earlier one. The click
        // flips isSelectAll and writes that value to every item in every shop; the shop flags are
        // re-derived on the rebind.
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isSelectAll = !isSelectAll;

                if (isSelectAll) {

                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        ArrayList<OTCGoodsInfo> goods = shoppingCartList.get(i).getGoodsList();
                        for (int j = 0; j < goods.size(); j++) {
                            goods.get(j).setSelected(true);
                        }
                    }

                } else {

                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        ArrayList<OTCGoodsInfo> goods = shoppingCartList.get(i).getGoodsList();
                        for (int j = 0; j < goods.size(); j++) {
                            goods.get(j).setSelected(false);
                        }
                    }

                }

                notifyDataSetChanged();
            }
        });

        // The total is rebuilt from scratch on each group bind and shown as zero first, so a cart
        // with nothing selected still displays 0.00. Example: items selected with 2 × 12.5 and 1 ×
        // 3.0 give 28.00, passed to oct_004 as the string "28.00".
        totalPrice = BigDecimal.ZERO;

        tvTotalPrice.setText(context.getString(R.string.oct_004, totalPrice.setScale(2).toPlainString()));

        // Only selected items add to the sum; the label is rewritten after each one, so it ends on
        // the full total.
        for (int i = 0; i < shoppingCartList.size(); i++) {
            ArrayList<OTCGoodsInfo> goods = shoppingCartList.get(i).getGoodsList();

            for (int j = 0; j < goods.size(); j++) {

                OTCGoodsInfo goodsInfo = goods.get(j);
                boolean isSelected = goodsInfo.isSelected();
                if (isSelected) {

                    int shoppingCartCount = goodsInfo.getShoppingCartCount();
                    float price = goodsInfo.getPrice();

                    // Decimal arithmetic on the price as shown, so the total is exact to the cent.
                    totalPrice = totalPrice.add(new BigDecimal(String.valueOf(price)).multiply(BigDecimal.valueOf(shoppingCartCount)));

                    // HALF_UP rounds to two places only for the label, while totalPrice keeps full
                    // precision. Example: a single selected item at 3.335 shows 3.34.
                    tvTotalPrice.setText(context.getString(R.string.oct_004, totalPrice.setScale(2, RoundingMode.HALF_UP).toPlainString()));

                }
            }
        }

        // The order and delete buttons pass no item or position; they only forward the click to
        // the listener when one is set.
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 提交订单

                if (mChangeListener != null) {
                    mChangeListener.onSettleAccounts();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mChangeListener != null) {
                    mChangeListener.onDelete();
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_child, null);
            holder = new ChildViewHolder();
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tv_shopping_cart_child_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_child_checked);
            holder.ivChildImg = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_child_img);
            holder.tvChildGG = (TextView) convertView.findViewById(R.id.tv_shopping_cart_child_gg);
            holder.tvChildFactory = (TextView) convertView.findViewById(R.id.tv_shopping_cart_child_factory);
            holder.tvChildPrice = (TextView) convertView.findViewById(R.id.tv_shopping_cart_child_price);
            holder.ivCountAdd = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_child_edit_add);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_shopping_cart_child_number);
            holder.ivCountSub = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_child_edit_sub);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final ShoppingCartInfo shoppingCartInfo = shoppingCartList.get(groupPosition);
        // Values read here are captured by the click handlers below, so each handler acts on the
        // item as it was at bind time.
        final OTCGoodsInfo otcGoodsInfo = shoppingCartInfo.getGoodsList().get(childPosition);

        final String imageUrl = otcGoodsInfo.getImageUrl();
        final String goodsId = otcGoodsInfo.getId();
        String name = otcGoodsInfo.getName();
        String spec = otcGoodsInfo.getSpec();
        String manufacturer = otcGoodsInfo.getManufacturer();
        float price = otcGoodsInfo.getPrice();
        final int shoppingCartCount = otcGoodsInfo.getShoppingCartCount();
        final boolean isSelect = otcGoodsInfo.isSelected();

        GlideUtils.loadImage(context, imageUrl, holder.ivChildImg);

        holder.tvChildName.setText(name);
        holder.tvChildGG.setText(spec);
        holder.tvChildFactory.setText(manufacturer);
        // Unlike the total, the unit price uses the float's own string form, so 12.5 shows as 12.5
        // and not 12.50.
        holder.tvChildPrice.setText(context.getString(R.string.oct_004, price + ""));
        holder.tvCount.setText(shoppingCartCount + "");

        if (isSelect) {
            holder.ivSelect.setImageResource(R.drawable.icon_select);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_unselect);
        }

        // Flips the item's flag relative to the bound value; the shop and select-all ticks and the
        // total follow on the rebind that notifyDataSetChanged triggers.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otcGoodsInfo.setSelected(!isSelect);

                if (!isSelect) {
                    shoppingCartInfo.setSelected(false);
                }

                notifyDataSetChanged();
            }
        });

        // Raises the count with no upper bound and redraws so the total includes the new count,
        // then reports the item id.
        holder.ivCountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = otcGoodsInfo.getShoppingCartCount();

                otcGoodsInfo.setShoppingCartCount(count + 1);

                notifyDataSetChanged();

                if (mChangeListener != null) {
                    mChangeListener.onChangeAdd(goodsId);
                }
            }
        });

        holder.ivCountSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = otcGoodsInfo.getShoppingCartCount();

                // The count never drops below 1 through this button: at 1 nothing changes and the
                // listener is not called. From 3, one click gives 2 and a call with the item's id.
                if (count > 1) {
                    otcGoodsInfo.setShoppingCartCount(count - 1);

                    notifyDataSetChanged();

                    if (mChangeListener != null) {
                        mChangeListener.onChangeSub(goodsId);
                    }
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable; selection goes only through the tick icons.
        return false;
    }

    /**
     * Holder for a group row, stored as the row view's tag.
     */
    class GroupViewHolder {
        LinearLayout groupBackground;
        TextView tvGroupName;
        ImageView ivSelect;
    }

    /**
     * Holder for an item row, stored as the row view's tag.
     */
    class ChildViewHolder {
        TextView tvChildName;
        ImageView ivSelect;
        ImageView ivChildImg;
        TextView tvChildGG;
        TextView tvChildFactory;
        TextView tvChildPrice;
        ImageView ivCountAdd;
        TextView tvCount;
        ImageView ivCountSub;
    }

    /**
     * Optional receiver for bottom-bar and quantity events; each call site checks it for null
     * first.
     */
    private OnChangeListener mChangeListener;

    /**
     * One registration covers all four callbacks, not only the count changes.
     */
    public void setOnChangeCountListener(OnChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    /**
     * The add and sub callbacks come after the adapter has already changed the item's count and
     * pass its id; settle and delete pass nothing.
     */
    public interface OnChangeListener {

        /***
         * 结算
         */
        void onSettleAccounts();

        /***
         * 删除
         */
        void onDelete();

        void onChangeAdd(String goodsId);

        void onChangeSub(String goodsId);

    }
}
