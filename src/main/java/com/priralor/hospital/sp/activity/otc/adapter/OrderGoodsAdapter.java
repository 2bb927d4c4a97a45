/*
 * Lists the goods to be ordered as an expandable list, with shops as groups and their goods as
 * children. Each group bind rebuilds the shop's selected flag from its goods. A group tap flips
 * the shop and every goods in it, and the count buttons on a child change the count locally before
 * telling the listener the goods id. The selection icons are set GONE when a row view is inflated.
 * Every change ends in notifyDataSetChanged, so the rows are drawn again from the shared
 * ShoppingCartInfo and OTCGoodsInfo objects.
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

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseExpandableListAdapter {

    private Context context;
    //总数据
    private List<ShoppingCartInfo> shoppingCartList;
    private OnChangeListener mChangeListener;

    public OrderGoodsAdapter(Context context, List<ShoppingCartInfo> shoppingCartList) {
        this.context = context;
        this.shoppingCartList = shoppingCartList;
    }

    public void setShoppingCartList(List<ShoppingCartInfo> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null or empty list gives zero groups.
        if (shoppingCartList != null && shoppingCartList.size() > 0) {
            return shoppingCartList.size();
        } else {
            return 0;
        }
    }

    //得到某个店（医院）有多少件商品
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null goods list gives zero children; the shop entry itself must exist at
        // groupPosition.
        ArrayList<OTCGoodsInfo> goodsList = shoppingCartList.get(groupPosition).getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.size();
        } else {
            return 0;
        }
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
        // Ids are plain positions; child ids repeat across shops, which matches hasStableIds
        // returning false.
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

    /**
     * 获取分组布局
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // A recycled view reuses its holder from the tag, so the lookups and the GONE setting run
        // only once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_group, null);
            holder = new GroupViewHolder();
            holder.groupBackground = (LinearLayout) convertView.findViewById(R.id.ll_shopping_cart_group_background);
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_shopping_cart_group_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_group_checked);
            holder.ivSelect.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //第 groupPosition 家店的所有信息
        final ShoppingCartInfo shoppingCartInfo = shoppingCartList.get(groupPosition);
        //分组名称
        String groupName = shoppingCartInfo.getHospitalName();
        holder.tvGroupName.setText(groupName);
        //分组选择根据组中的条目是否有条目未选中决定(所有child都选中,则group选中,反之group不选中)
        ArrayList<OTCGoodsInfo> goodsList = shoppingCartInfo.getGoodsList();
        // The shop flag is rebuilt from its goods on every bind: selected only if all goods are. A
        // shop with no goods, or a null goods list, keeps whatever flag it had.
        for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
            //说明这个店下面的某个商品是否被选中
            OTCGoodsInfo goodsInfo = goodsList.get(i);
            if (!goodsInfo.isSelected()) {
                //如果有一个没有选中，那么此店也不选中
                shoppingCartInfo.setSelected(false);
                break;
            } else {
                //此店选中
                shoppingCartInfo.setSelected(true);
            }
        }
        // Captured at bind time; the click below writes the opposite of this value, not of the
        // flag read at click time. For example, a shop with goods [selected, unselected] binds as
        // false, and a tap sets the shop and both goods to true.
        final boolean isSelectedShop = shoppingCartInfo.isSelected();
        if (isSelectedShop) {
            holder.ivSelect.setImageResource(R.drawable.icon_select);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_unselect);
        }
        holder.groupBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中则取消选中，未选中则选中
                shoppingCartInfo.setSelected(!(isSelectedShop));
                //得到单个店所有的商品信息
                ArrayList<OTCGoodsInfo> goodsList = shoppingCartInfo.getGoodsList();
                for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                    //如果组被选中，则其child也被选中；组未被选中，则其child同样也不被选中
                    OTCGoodsInfo goodsInfo = goodsList.get(i);
                    goodsInfo.setSelected(!(isSelectedShop));
                }
                // Redrawing runs getGroupView again, which rebuilds the shop flag from the goods
                // just changed.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 获取子布局
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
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

            holder.ivSelect.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Marked final so the listeners set below refer to the goods shown in this bind, even when
        // the view is reused for another row.
        final ShoppingCartInfo shoppingCartInfo = shoppingCartList.get(groupPosition);
        //商品细节
        final OTCGoodsInfo otcGoodsInfo = shoppingCartInfo.getGoodsList().get(childPosition);

        String strImageUrl = otcGoodsInfo.getImageUrl();

        final String goodsId = otcGoodsInfo.getId();
        String mName = otcGoodsInfo.getName();
        String mGG = otcGoodsInfo.getSpec();
        String mFactory = otcGoodsInfo.getManufacturer();
        float mPrice = otcGoodsInfo.getPrice();
        int mCount = otcGoodsInfo.getShoppingCartCount();
        // Captured at bind time, so each tap flips the state that was shown.
        final boolean isSelect = otcGoodsInfo.isSelected();

        GlideUtils.loadImage(context, strImageUrl, holder.ivChildImg);
        holder.tvChildName.setText(mName);
        holder.tvChildGG.setText(mGG);
        holder.tvChildFactory.setText(mFactory);
        holder.tvChildPrice.setText(context.getString(R.string.oct_004, "" + mPrice));
        holder.tvCount.setText("" + mCount);

        if (isSelect) {
            holder.ivSelect.setImageResource(R.drawable.icon_select);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_unselect);
        }

        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //true或者false的问题，选中和不选中
                otcGoodsInfo.setSelected(!(isSelect));
                //店的选中状态在 getGroupView 中根据商品重新计算
                if (!isSelect) {
                    shoppingCartInfo.setSelected(false);
                }
                notifyDataSetChanged();
            }
        });

        // The count rises locally before the listener hears of it, with no upper bound here. For
        // example, 2 becomes 3 and onChangeAdd gets the goods id.
        holder.ivCountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = otcGoodsInfo.getShoppingCartCount();
                count++;
                otcGoodsInfo.setShoppingCartCount(count);
                notifyDataSetChanged();
                if (null != mChangeListener) {
                    mChangeListener.onChangeAdd(goodsId);
                }
            }
        });

        holder.ivCountSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先拿商品数量
                int count = otcGoodsInfo.getShoppingCartCount();
                //一件是最少的了
                if (count > 1) {
                    count--;
                    otcGoodsInfo.setShoppingCartCount(count);
                    notifyDataSetChanged();
                    if (null != mChangeListener) {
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
        // Child rows are not selectable by the list; all interaction goes through their own
        // buttons.
        return false;
    }

    class GroupViewHolder {
        LinearLayout groupBackground;
        ImageView ivSelect;
        TextView tvGroupName;
    }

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
     * Each call stands for a change of one unit to the goods with the given id.
     */
    public interface OnChangeListener {
        void onChangeAdd(String goodsId);

        void onChangeSub(String goodsId);
    }

    /**
     * The listener may be left null; the count buttons then only change the local count.
     */
    public void setOnChangeCountListener(OnChangeListener onChangeCountListener) {
        this.mChangeListener = onChangeCountListener;
    }
}
