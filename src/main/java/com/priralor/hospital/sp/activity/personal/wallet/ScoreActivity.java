/*
 * Shows the total points and two history lists, both read from a ScoreMoneyInfo passed in the
 * Intent under "scoreMoneyInfo", with no network requests. The two tab headers share one
 * RecyclerView. Tapping a header highlights its label and underline, dims the other tab, and sets
 * a newly built adapter for that tab's list.
 */
package com.priralor.hospital.sp.activity.personal.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.adapter.CronAdapter;
import com.priralor.hospital.sp.activity.personal.adapter.PointAdapter;
import com.priralor.hospital.sp.activity.personal.info.CronHistoryInfo;
import com.priralor.hospital.sp.activity.personal.info.ScoreHistoryInfo;
import com.priralor.hospital.sp.activity.personal.info.ScoreMoneyInfo;

import java.util.ArrayList;

public class ScoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvScore;
    private TextView mTvCron, mTvPoint;
    private LinearLayout mLlCronBg, mLlPointBg;
    private View mViewCronLine, mViewPointLine;
    private RecyclerView mRvScoreContent;
    private CronAdapter mCronAdapter;
    private PointAdapter mPointAdapter;

    /**
     * Null when the Intent has no extra; the list area is then never set up.
     */
    private ScoreMoneyInfo scoreMoneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
    }

    @Override
    protected void resetLayout() {
        scoreMoneyInfo = (ScoreMoneyInfo) getIntent().getSerializableExtra("scoreMoneyInfo");

        //基础控件设置方式
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.wallet_024);

        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvScore = findViewById(R.id.tv_score);

        mLlCronBg = findViewById(R.id.ll_score_cron_bg);
        mLlCronBg.setOnClickListener(this);
        mTvCron = findViewById(R.id.tv_score_cron);
        mViewCronLine = findViewById(R.id.view_score_cron_line);

        mLlPointBg = findViewById(R.id.ll_score_point_bg);
        mLlPointBg.setOnClickListener(this);
        mTvPoint = findViewById(R.id.tv_score_point);
        mViewPointLine = findViewById(R.id.view_score_point_line);

        mRvScoreContent = findViewById(R.id.rv_score_content);

        // The layout manager and first adapter are set only when data exists; with null data the
        // RecyclerView gets neither, and tab taps stop after recoloring.
        if(scoreMoneyInfo != null) {
            mTvScore.setText(scoreMoneyInfo.getmTotalPoint());

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvScoreContent.setLayoutManager(linearLayoutManager);
            // The cron history is the list shown first.
            final ArrayList<CronHistoryInfo> cronList = scoreMoneyInfo.getmCronHistoryList();
            mCronAdapter = new CronAdapter(this, cronList);
            mRvScoreContent.setAdapter(mCronAdapter);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                ScoreActivity.this.finish();
                break;
            case R.id.ll_score_cron_bg:
                cronClickListener();
                break;
            case R.id.ll_score_point_bg:
                pointClickListener();
                break;
        }
    }

    /**
     * Colors and underlines change before the null check, so the tabs still switch visually when
     * there is no data.
     */
    private void cronClickListener() {
        mTvCron.setTextColor(getResColor(R.color.color_3CCFD6));
        mViewCronLine.setVisibility(View.VISIBLE);

        mTvPoint.setTextColor(getResColor(R.color.color_333333));
        mViewPointLine.setVisibility(View.INVISIBLE);

        if(scoreMoneyInfo == null) return;
        final ArrayList<CronHistoryInfo> cronList = scoreMoneyInfo.getmCronHistoryList();
        // A new adapter is built on every tap rather than reusing mCronAdapter; the layout manager
        // set in resetLayout stays in place.
        mCronAdapter = new CronAdapter(this, cronList);
        mRvScoreContent.setAdapter(mCronAdapter);
    }

    private void pointClickListener() {
        mTvCron.setTextColor(getResColor(R.color.color_333333));
        mViewCronLine.setVisibility(View.INVISIBLE);

        mTvPoint.setTextColor(getResColor(R.color.color_3CCFD6));
        mViewPointLine.setVisibility(View.VISIBLE);

        // Same early return as the cron tab: the highlight changes but the list is not replaced.
        if(scoreMoneyInfo == null) return;
        final ArrayList<ScoreHistoryInfo> scorePointList = scoreMoneyInfo.getmScoreHistoryList();
        mPointAdapter = new PointAdapter(this, scorePointList);
        mRvScoreContent.setAdapter(mPointAdapter);
    }
}
