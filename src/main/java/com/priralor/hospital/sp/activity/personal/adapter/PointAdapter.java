/*
 * Lists score history entries, each row showing a title, a creation time and the points with a
 * sign. The sign comes from the entry's type. setHistoryList replaces the data for this class and
 * the base adapter together.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.utils.CommonUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.ScoreHistoryInfo;

import java.util.List;

public class PointAdapter extends XBaseAdapter {
    private List<ScoreHistoryInfo> mHistoryList;
    private Context mContext;

    public PointAdapter(Context context, List<ScoreHistoryInfo> historyList) {
        super(context,historyList);
        mHistoryList = historyList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_point,parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        ScoreHistoryInfo scoreHistoryInfo = mHistoryList.get(position);
        // Type "1" marks a deduction: 20 points of type "1" show as "-20", and any other type
        // shows "+20".
        boolean isReduce = CommonUtils.isEqual("1", scoreHistoryInfo.getmType());
        String strSymbol = isReduce ? "-" : "+";
        viewHolder.tvScore.setText(strSymbol + scoreHistoryInfo.getmPoint());

        String strCreateTime = scoreHistoryInfo.getmCreatedTime();
        viewHolder.tvCreateTime.setText(strCreateTime);

        String strTitle = scoreHistoryInfo.getmTitle();
        viewHolder.tvTitle.setText(strTitle);

        super.onBindViewHolder(holder, position);
    }

    /**
     * Updates the base data set and the local list so binding reads the same list; no refresh is
     * triggered here.
     */
    public void setHistoryList(List<ScoreHistoryInfo> historyList) {
        super.setmDataSet(historyList);
        mHistoryList = historyList;
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder{
        TextView tvTitle;
        TextView tvScore;
        TextView tvCreateTime;

        public ViewHolder(View root){
            super(root);
            tvTitle = (TextView) root.findViewById(R.id.tv_item_score_title);
            tvScore = (TextView) root.findViewById(R.id.tv_item_score);
            tvCreateTime = (TextView) root.findViewById(R.id.tv_item_create_time);
        }
    }
}
