/*
 * Renders a vertical timeline of shipment tracking entries in a ListView-style BaseAdapter. Each
 * row shows an entry's content and time. The row at position 0 is styled as the current step, with
 * a larger green index circle, green text and its connecting line hidden. Every other row gets a
 * smaller gray circle and gray text. Rows are recycled through a holder stored in the view tag,
 * and setmExpressList only swaps the backing list reference.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.utils.SupportDisplay;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.ExpressInfo;

import java.util.ArrayList;

public class ExpressAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ExpressInfo> mExpressList;

    /**
     * 初始化
     *
     * @param context
     */
    public ExpressAdapter(Context context, ArrayList<ExpressInfo> expressList) {
        mContext = context;
        mExpressList = expressList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mExpressList.size();
    }

    @Override
    public Object getItem(int i) {
        return mExpressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // 关联布局
            convertView = mInflater.inflate(R.layout.item_express, null);

            viewHolder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_express_background);

            // 调整控件尺寸
            SupportDisplay.resetAllChildViewParam(viewHolder.llBackground);

            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_item_express_index);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_express_address);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_express_time);
            viewHolder.viewLine = convertView.findViewById(R.id.view_item_express_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background, size, text colors and line visibility, so a recycled
        // view never keeps the other branch's styling.
        if (position == 0) {
            viewHolder.tvIndex.setBackgroundResource(R.drawable.shape_circle_00bd9a);

            int size = SupportDisplay.calculateActualControlerSize(60f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            viewHolder.tvIndex.setLayoutParams(layoutParams);

            viewHolder.tvAddress.setTextColor(ContextCompat.getColor(mContext, R.color.color_00bd9a));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_00bd9a));
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvIndex.setBackgroundResource(R.drawable.shape_circle_gray);

            // The gray circle is 44 units wide with 8 units of margin on each side, so it spans 8
            // + 44 + 8 = 60 units, the same width as the first row's 60-unit circle.
            int leftMargin = SupportDisplay.calculateActualControlerSize(8f);
            int size = SupportDisplay.calculateActualControlerSize(44f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = leftMargin;
            viewHolder.tvIndex.setLayoutParams(layoutParams);

            viewHolder.tvAddress.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_bfbfbf));
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }

        ExpressInfo expressInfo = mExpressList.get(position);
        String content = expressInfo.getmStrContent();
        viewHolder.tvAddress.setText(content);

        String time = expressInfo.getmStrTime();
        viewHolder.tvTime.setText(time);

        return convertView;
    }

    class ViewHolder {
        /**
         * 背景布局
         */
        LinearLayout llBackground;
        TextView tvIndex;
        TextView tvAddress;
        TextView tvTime;
        View viewLine;
    }

    /**
     * Only swaps the reference; the list redraws from it when notifyDataSetChanged is called.
     */
    public void setmExpressList(ArrayList<ExpressInfo> expressList) {
        this.mExpressList = expressList;
    }
}
