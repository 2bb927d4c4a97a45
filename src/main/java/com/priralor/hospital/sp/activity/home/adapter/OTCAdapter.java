/*
 * Fills a grid of OTC brands or categories, each cell an image and a name taken from
 * OTCBrandTypeInfo. Cells are recycled through a ViewHolder stored in the view's tag. Unlike the
 * other home-page list adapters, a new cell gets no size rescaling. A null list shows no cells,
 * and replacing the list with setOTCList needs a following notifyDataSetChanged.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCBrandTypeInfo;

import java.util.ArrayList;

/**
 * OTC 品牌 / 分类宫格：图片和名称
 */
public class OTCAdapter extends BaseAdapter {
    /**
     * Brands or categories, whichever list the caller supplies; it is held by reference and may be
     * null.
     */
    private ArrayList<OTCBrandTypeInfo> mOTCList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context Context
     * @param otcList 品牌或分类列表
     */
    public OTCAdapter(Context context, ArrayList<OTCBrandTypeInfo> otcList) {
        mOTCList = otcList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mOTCList == null ? 0 : mOTCList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOTCList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based id, so ids are not tied to a particular brand or category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its two views are found once; a recycled cell reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_otc, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_item_otc_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_otc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are rebound on every call. This GlideUtils overload gets no placeholder
        // resource, unlike the hospital rows.
        OTCBrandTypeInfo otcInfo = mOTCList.get(position);
        // 图片
        GlideUtils.loadImage(mContext, otcInfo.getImageUrl(), holder.ivImage);
        // 名称
        holder.tvName.setText(otcInfo.getName());

        return convertView;
    }

    /**
     * 替换数据，调用方随后 notifyDataSetChanged
     */
    public void setOTCList(ArrayList<OTCBrandTypeInfo> otcList) {
        mOTCList = otcList;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvName;
    }
}
