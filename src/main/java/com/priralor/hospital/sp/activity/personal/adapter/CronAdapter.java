/*
 * Binds CronHistoryInfo entries to a recycler list built on XBaseAdapter, one row per entry. A
 * status code string is mapped to one of four wallet labels. The rate, cron value and the create
 * and arrive times are each inserted into their own format string, and the point value is set as
 * returned. setHistoryList points both the base class's data set and this adapter's own reference
 * at the new list.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.CronHistoryInfo;

import java.util.List;

public class CronAdapter extends XBaseAdapter {
    private Context mContext;
    private List<CronHistoryInfo> mHistoryList;

    public CronAdapter(Context context, List<CronHistoryInfo> historyList) {
        // The list is given to XBaseAdapter and also kept here, because onBindViewHolder reads
        // this field.
        super(context, historyList);
        this.mHistoryList = historyList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(setLayout(R.layout.item_cron, viewGroup));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CronHistoryInfo cronHistoryInfo = mHistoryList.get(position);
        // A switch on a String calls equals on the value, so the status must not be null or the
        // bind throws before reaching default.
        String status = cronHistoryInfo.getmStatus();
        String strStatus;
        // For example, "2" gives the wallet_016 label, while "0", "4", an empty string or any
        // other unlisted value gives wallet_019.
        switch (status){
            case "1":
                strStatus = mContext.getString(R.string.wallet_018);
                break;
            case "2":
                strStatus = mContext.getString(R.string.wallet_016);
                break;
            case "3":
                strStatus = mContext.getString(R.string.wallet_017);
                break;
            default:
                strStatus = mContext.getString(R.string.wallet_019);
                break;
        }
        viewHolder.tvStatus.setText(strStatus);
        viewHolder.tvScore.setText(cronHistoryInfo.getmPoint());
        // Each value goes through its own format string, so each row's label text comes from
        // resources and only the value changes between rows.
        viewHolder.tvCreateTime.setText(mContext.getString(R.string.wallet_021,cronHistoryInfo.getmCreateTime()));
        viewHolder.tvArriveTime.setText(mContext.getString(R.string.wallet_022,cronHistoryInfo.getmArriveTime()));
        viewHolder.tvRate.setText(mContext.getString(R.string.wallet_023,cronHistoryInfo.getmRate()));
        viewHolder.tvCron.setText(mContext.getString(R.string.wallet_011,cronHistoryInfo.getmCron()));
        super.onBindViewHolder(holder, position);
    }

    public void setHistoryList(List<CronHistoryInfo> historyList){
        // Both references are updated together; if only one changed, the base class and
        // onBindViewHolder would read different lists.
        super.setmDataSet(historyList);
        mHistoryList = historyList;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvScore;
        TextView tvStatus;
        TextView tvCron;
        TextView tvCreateTime;
        TextView tvArriveTime;
        TextView tvRate;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per created holder; tvCron is bound to the view whose id is
            // the money field.
            tvRate = itemView.findViewById(R.id.tv_item_rate);
            tvStatus = itemView.findViewById(R.id.tv_item_score_money_status);
            tvScore = itemView.findViewById(R.id.tv_item_score);
            tvCron = itemView.findViewById(R.id.tv_item_money);
            tvCreateTime = itemView.findViewById(R.id.tv_item_create_time);
            tvArriveTime = itemView.findViewById(R.id.tv_item_arrive_time);
        }
    }
}
