/*
 * Parses a reply's "data" object into one ScoreMoneyInfo holding two totals, a float rate and
 * three history lists built from the withdrawList, cronList and pointsList arrays. The constructor
 * fills everything in one pass after the base constructor, and getmScoreMoneyInfo returns it.
 * mScoreMoneyInfo stays null when mErrorCode is nonzero or "data" is absent. Every key read with
 * getString or getJSONArray is required, so one missing key throws JSONException and the whole
 * object is abandoned.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.CronHistoryInfo;
import com.priralor.hospital.sp.activity.personal.info.ScoreHistoryInfo;
import com.priralor.hospital.sp.activity.personal.info.ScoreMoneyInfo;
import com.priralor.hospital.sp.activity.personal.info.WithdrawHistoryInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreMoneyResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless the reply carried "data" with every required key; callers read it only
     * through getmScoreMoneyInfo.
     */
    private ScoreMoneyInfo mScoreMoneyInfo;

    // 積分 錢 提現記錄 团长核销项
    private String KEY_TOTAL_POINT = "withdraw_point";
    private String KEY_TOTAL_MONEY = "withdraw_cash_total";
    private String KEY_WITHDRAW_LIST = "withdrawList";
    private String KEY_WITHDRAW_CASH = "withdrawCash";
    private String KEY_ALI_ACCOUNT = "aliAccount";
    private String KEY_WITHDRAW_POINT = "withdrawPoint";
    private String KEY_WITHDRAW_STATUS = "withdrawStatus";
    private String KEY_CREATE_TIME = "createTime";
    private String KEY_ARRIVE_TIME = "arriveAccountTime";
    private String KEY_CRON_LIST = "cronList";
    /**
     * The cron entries map writeOffCorn to the amount and writeOffPointForCorn to the points;
     * KEY_WRITE_OFF_RATE, KEY_CREATE_TIME and KEY_ARRIVE_TIME are shared with other lists.
     */
    private String KEY_WRITE_OFF_CORN = "writeOffCorn";
    private String KEY_POINT_FOR_CORN = "writeOffPointForCorn";
    private String KEY_WRITE_OFF_STATUS = "writeOffStatus";
    private String KEY_WRITE_OFF_RATE = "writeOffRate";
    private String KEY_POINTS_LIST = "pointsList";
    private String KEY_CREATED_TIME = "createdTime";
    private String KEY_TITLE = "title";
    private String KEY_POINT = "point";
    private String KEY_STATUS = "status";
    private String KEY_TYPE = "type";

    public ScoreMoneyResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        // Without "data" the reply counts as successful but mScoreMoneyInfo remains null.
        if(jsonObject.has("data"))
        {   // 表示返回值
            mScoreMoneyInfo = new ScoreMoneyInfo();

            JSONObject jsonData = jsonObject.getJSONObject("data");
            mScoreMoneyInfo.setmTotalMoney(jsonData.getString(KEY_TOTAL_MONEY));
            mScoreMoneyInfo.setmTotalPoint(jsonData.getString(KEY_TOTAL_POINT));
            // The rate arrives as a string and is turned into a float by CommonUtils.convertFloat;
            // the totals above stay strings.
            mScoreMoneyInfo.setmWriteOffRate(CommonUtils.convertFloat(jsonData.getString(KEY_WRITE_OFF_RATE)));

            ArrayList<WithdrawHistoryInfo> withdrawHistoryInfoArrayList = new ArrayList<>();
            // All three arrays are required; an empty array yields an empty list rather than a
            // null one.
            JSONArray array = jsonData.getJSONArray(KEY_WITHDRAW_LIST);
            for(int i = 0; i < array.length(); ++i)
            {
                JSONObject json = array.getJSONObject(i);
                WithdrawHistoryInfo withdrawHistoryInfo = new WithdrawHistoryInfo();
                withdrawHistoryInfo.setmMoney(json.getString(KEY_WITHDRAW_CASH));
                withdrawHistoryInfo.setmPoint(json.getString(KEY_WITHDRAW_POINT));
                // The aliAccount value is stored as the withdraw record's name.
                withdrawHistoryInfo.setmName(json.getString(KEY_ALI_ACCOUNT));
                withdrawHistoryInfo.setmStatus(json.getString(KEY_WITHDRAW_STATUS));
                withdrawHistoryInfo.setmCreateTime(json.getString(KEY_CREATE_TIME));
                withdrawHistoryInfo.setmArriveTime(json.getString(KEY_ARRIVE_TIME));

                withdrawHistoryInfoArrayList.add(withdrawHistoryInfo);
            }
            mScoreMoneyInfo.setmWithdrawHistoryList(withdrawHistoryInfoArrayList);

            ArrayList<CronHistoryInfo> cronHistoryArrayList = new ArrayList<>();
            JSONArray arrayCron = jsonData.getJSONArray(KEY_CRON_LIST);
            for(int i = 0; i < arrayCron.length(); ++i)
            {
                JSONObject json = arrayCron.getJSONObject(i);
                CronHistoryInfo cronHistoryInfo = new CronHistoryInfo();
                // Each cron entry also carries its own writeOffRate, read with the same key as the
                // top-level rate but kept as a string per entry.
                cronHistoryInfo.setmCron(json.getString(KEY_WRITE_OFF_CORN));
                cronHistoryInfo.setmPoint(json.getString(KEY_POINT_FOR_CORN));
                cronHistoryInfo.setmStatus(json.getString(KEY_WRITE_OFF_STATUS));
                cronHistoryInfo.setmRate(json.getString(KEY_WRITE_OFF_RATE));
                // createTime and arriveAccountTime are the same keys the withdraw entries use
                // above.
                cronHistoryInfo.setmCreateTime(json.getString(KEY_CREATE_TIME));
                cronHistoryInfo.setmArriveTime(json.getString(KEY_ARRIVE_TIME));

                cronHistoryArrayList.add(cronHistoryInfo);
            }
            mScoreMoneyInfo.setmCronHistoryList(cronHistoryArrayList);

            ArrayList<ScoreHistoryInfo> scoreHistoryArrayList = new ArrayList<>();
            JSONArray arrayScore = jsonData.getJSONArray(KEY_POINTS_LIST);
            for(int i = 0; i < arrayScore.length(); ++i)
            {
                JSONObject json = arrayScore.getJSONObject(i);
                ScoreHistoryInfo scoreHistoryInfo = new ScoreHistoryInfo();
                scoreHistoryInfo.setmTitle(json.getString(KEY_TITLE));
                scoreHistoryInfo.setmPoint(json.getString(KEY_POINT));
                scoreHistoryInfo.setmStatus(json.getString(KEY_STATUS));
                scoreHistoryInfo.setmType(json.getString(KEY_TYPE));
                // Score entries use createdTime, not the createTime key of the other two lists, so
                // the two constants must not be swapped.
                scoreHistoryInfo.setmCreatedTime(json.getString(KEY_CREATED_TIME));

                scoreHistoryArrayList.add(scoreHistoryInfo);
            }

            mScoreMoneyInfo.setmScoreHistoryList(scoreHistoryArrayList);
        }
    }

    /**
     * Returns null when the reply failed or had no "data"; callers check for that before using it.
     */
    public ScoreMoneyInfo getmScoreMoneyInfo()
    {
        return mScoreMoneyInfo;
    }
}
