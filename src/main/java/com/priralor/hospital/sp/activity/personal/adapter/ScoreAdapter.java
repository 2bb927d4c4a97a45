/*
 * Binds a list of score records to rows of a recycler list. Each row shows a name, a time and a
 * signed, coloured score. The adapter keeps its own reference to the list alongside the one given
 * to the base class. It reads rows from that reference in onBindViewHolder, and setmScoreList
 * replaces both references together.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.utils.SupportDisplay;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.ScoreInfo;

import java.util.List;

public class ScoreAdapter extends XBaseAdapter {

    /**
     * Must stay the same list the base adapter holds. Replace it only through setmScoreList so
     * that row positions and row data agree.
     */
    private List<ScoreInfo> mScoreList;
    private Context mContext;

    public ScoreAdapter(Context context, List<ScoreInfo> scoreList) {
        super(context, scoreList);
        this.mScoreList = scoreList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = setLayout(R.layout.item_wallet_score, viewGroup);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ScoreInfo scoreInfo = mScoreList.get(position);
        viewHolder.tvName.setText(scoreInfo.getmStrName());

        viewHolder.tvTime.setText(scoreInfo.getmStrTime());

        // State 0 counts as a gain, so a score string of "20" shows as "+20" in red. Any other
        // state shows "-20" in the second colour.
        if (scoreInfo.getmState() == 0) {
            viewHolder.tvScore.setText("+" + scoreInfo.getmStrScore());
            viewHolder.tvScore.setTextColor(getResColor(R.color.ps_paint_red));
        } else {
        viewHolder.tvScore.setText("-" + scoreInfo.getmStrScore());
        viewHolder.tvScore.setTextColor(getResColor(R.color.color_00bd9a));
    }

        // Hands over to the base adapter only after this row's own views are filled.
        super.onBindViewHolder(holder, position);
    }

    public void setmScoreList(List<ScoreInfo> scoreList) {
        super.setmDataSet(scoreList);
        this.mScoreList = scoreList;
    }

    protected int getResColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    class ViewHolder extends BaseViewHolder {
        LinearLayout llBackground;
        TextView tvName;
        TextView tvTime;
        TextView tvScore;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per inflated row here, not on every bind. The layout reset
            // below also runs once per row.
            llBackground = (LinearLayout) view.findViewById(R.id.ll_item_wallet_score_background);
            tvName = (TextView) view.findViewById(R.id.tv_item_wallet_score_name);
            tvTime = (TextView) view.findViewById(R.id.tv_item_wallet_score_time);
            tvScore = (TextView) view.findViewById(R.id.tv_item_wallet_score);

            SupportDisplay.resetAllChildViewParam(llBackground);
        }
    }
}
