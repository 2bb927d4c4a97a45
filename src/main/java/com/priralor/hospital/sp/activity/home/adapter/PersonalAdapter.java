/*
 * Feeds a list of PersonalInfo rows into a BaseAdapter, inflating item_personal rows and caching
 * their child views in a PersonalHolder stored as the row's tag. Each row takes its icon and title
 * from its PersonalInfo, and the row id decides the extras: a badge count for the case-records and
 * family rows, and an on/off image instead of the arrow for the auth row. The counts and the auth
 * flag are set from outside through the setters and appear only when getView runs again.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.PersonalInfo;

import java.util.ArrayList;

public class PersonalAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Chooses the on or off image. It is applied to every row's switch view, though only the
     * ID_AUTH row makes that view visible.
     */
    private boolean mIsAuth = false;

    private int mMsgCount = 0;

    private int mFamilyCount = 0;

    private ArrayList<PersonalInfo> mPersonalList;

    /**
     * Row ids compared with PersonalInfo.getId(). Rows with any other id get no badge and show the
     * arrow.
     */
    private final static int ID_CASE_RECORDS = 6;
    private final static int ID_FAMILY = 3;
    private final static int ID_AUTH = 12;

    public PersonalAdapter(Context context, ArrayList<PersonalInfo> list) {
        mPersonalList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPersonalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPersonalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PersonalHolder mHolder;
        // Child views are inflated and looked up only for a new row. A recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_personal, null);
            mHolder = new PersonalHolder();
            mHolder.background = convertView.findViewById(R.id.ll_item_personal_background);
            mHolder.icon = convertView.findViewById(R.id.iv_item_personal_icon);
            mHolder.text = convertView.findViewById(R.id.tv_item_personal_title);
            mHolder.count = convertView.findViewById(R.id.tv_item_personal_count);
            // Runs only when a row is inflated, so a recycled row is not adjusted a second time.
            SupportDisplay.resetAllChildViewParam(mHolder.background);
            mHolder.onOff = convertView.findViewById(R.id.iv_item_personal_on_off);
            mHolder.arr = convertView.findViewById(R.id.iv_item_personal_arr);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PersonalHolder) convertView.getTag();
        }

        PersonalInfo info = mPersonalList.get(position);
        mHolder.icon.setImageResource(info.getmResIcon());
        mHolder.text.setText(info.getmResText());

        int id = info.getId();
        // A badge shows only when the id matches and its count is positive. For example, mMsgCount
        // 5 on the ID_CASE_RECORDS row shows "5", while 0 hides it, and mFamilyCount is never
        // shown on that row. INVISIBLE still keeps the badge's space in the layout.
        if (id == ID_CASE_RECORDS || id == ID_FAMILY) {
            if (mMsgCount > 0 && id == ID_CASE_RECORDS) {
                mHolder.count.setText(mMsgCount + "");
                mHolder.count.setVisibility(View.VISIBLE);
            } else if (mFamilyCount > 0 && id == ID_FAMILY) {
                mHolder.count.setText(mFamilyCount + "");
                mHolder.count.setVisibility(View.VISIBLE);
            } else {
                mHolder.count.setVisibility(View.INVISIBLE);
            }
        } else {
            mHolder.count.setVisibility(View.INVISIBLE);
        }

        // Every branch sets both views, because a recycled row may still carry the other row
        // type's visibility.
        if (id == ID_AUTH) {
            mHolder.arr.setVisibility(View.GONE);
            mHolder.onOff.setVisibility(View.VISIBLE);
        } else {
            mHolder.arr.setVisibility(View.VISIBLE);
            mHolder.onOff.setVisibility(View.GONE);
        }

        if (mIsAuth) {
            mHolder.onOff.setImageResource(R.drawable.icon_on);
        } else {
            mHolder.onOff.setImageResource(R.drawable.icon_off);
        }

        return convertView;
    }

    class PersonalHolder {

        ImageView icon;

        TextView text;

        TextView count;

        ImageView onOff;

        ImageView arr;

        LinearLayout background;
    }

    /**
     * These setters only store values. Callers must call notifyDataSetChanged before visible rows
     * redraw with them.
     */
    public void setmPersonalList(ArrayList<PersonalInfo> mPersonalList) {
        this.mPersonalList = mPersonalList;
    }

    public void setmMsgCount(int mMsgCount) {
        this.mMsgCount = mMsgCount;
    }

    public void setmFamilyCount(int mFamilyCount) {
        this.mFamilyCount = mFamilyCount;
    }

    public void setIsAuth(boolean isAuth) {
        this.mIsAuth = isAuth;
    }
}
