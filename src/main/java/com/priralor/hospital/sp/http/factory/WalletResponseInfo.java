/*
 * Builds a WalletInfo from a response's "data" object: total credits, consecutive sign-in days,
 * next sign-in credits and today's sign-in flag, plus a list of ScoreInfo records taken from the
 * nested "list" array. Fields are read through the inherited getJSONObject, getString and
 * getJSONArray helpers rather than org.json's throwing getters. The two flag-like fields pass
 * through CommonUtils.convertInt to become ints; all others stay strings. On a nonzero mErrorCode
 * nothing is parsed and getmWalletInfo returns null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.ScoreInfo;
import com.priralor.hospital.sp.activity.personal.info.WalletInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private final String KEY_TOTAL_SCORE = "total_credits";

    private final String KEY_SIGN_DAYS = "continuous_signin_days";

    private final String KEY_SIGN_SCORE = "tomorrow_signin_credits";

    private final String KEY_SIGN_STATE = "is_today_signin";

    private final String KEY_LIST = "list";

    private final String KEY_TITLE = "title";

    private final String KEY_CREATED_TIME = "createdTime";

    private final String KEY_POINT = "point";

    private final String KEY_STATUS = "status";

    private WalletInfo mWalletInfo;

    public WalletResponseInfo(JSONObject obj, Context context) throws JSONException {
        super(obj, context);

        if (mErrorCode != 0) {

            return;

        } else {

            mWalletInfo = new WalletInfo();

            JSONObject jsonObject = getJSONObject(obj, "data");

            mWalletInfo.setmStrScore(getString(jsonObject, KEY_TOTAL_SCORE));

            mWalletInfo.setmStrDays(getString(jsonObject, KEY_SIGN_DAYS));

            mWalletInfo.setmStrDaysScore(getString(jsonObject, KEY_SIGN_SCORE));

            mWalletInfo.setmSignState(CommonUtils.convertInt(getString(jsonObject, KEY_SIGN_STATE)));

            JSONArray jsonArray = getJSONArray(jsonObject, KEY_LIST);

            ArrayList<ScoreInfo> scoreList = new ArrayList<>();

            // Records are added in array order, so an empty "list" array gives an empty, non-null
            // score list.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject scoreObj = jsonArray.getJSONObject(i);

                ScoreInfo info = new ScoreInfo();

                info.setmStrName(getString(scoreObj, KEY_TITLE));

                info.setmStrTime(getString(scoreObj, KEY_CREATED_TIME));

                info.setmStrScore(getString(scoreObj, KEY_POINT));

                // The record status, like the sign-in state above, is stored as an int, while its
                // title, time and points stay strings.
                info.setmState(CommonUtils.convertInt(getString(scoreObj, KEY_STATUS)));

                scoreList.add(info);
            }

            // The list is attached only after every record is parsed, so the WalletInfo never
            // holds a partly built list.
            mWalletInfo.setmScoreList(scoreList);
        }
    }

    public WalletInfo getmWalletInfo() {

        return mWalletInfo;

    }
}
