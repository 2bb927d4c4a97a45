/*
 * Feeds a list of AddressInfo records to an Android list view, one row per record, and reuses row
 * views through a holder stored in each view's tag. Each row shows a formatted name-and-phone line
 * and a formatted full address. It also shows a badge whose text and background, along with the
 * visibility of the edit icon, depend on the record's default flag and type. setmAddressList swaps
 * the list, but the view redraws only after notifyDataSetChanged is called.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter 
{

	/**
	 * Backing list; it may arrive as null, and getCount then replaces it with an empty list so the
	 * view sees zero rows.
	 */
	private ArrayList<AddressInfo> mAddressList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public AddressAdapter(Context context, ArrayList<AddressInfo> addressList)
	{
		
		mContext = context;
		mAddressList = addressList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() 
	{
		// A null list is replaced by an empty one, so the count is 0 and the list view never asks
		// getView or getItem for a position.
		if(mAddressList == null)
		{
			mAddressList = new ArrayList<AddressInfo>();
		}
		return mAddressList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Row ids are just positions, so an id belongs to a place in the list, not to a particular
		// address.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			// Inflated without a parent, so the layout params on the item's root element are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.item_address, null);
			
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_address_user_name);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_address);
			holder.tvDefaultState = (TextView) convertView.findViewById(R.id.tv_item_address_default_state);
			holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_item_address_edit);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		AddressInfo ai = mAddressList.get(position);

		String strName = ai.getmStrName();
		String strPhone = ai.getmStrPhone();
		String strNameAndPhone = mContext.getString(R.string.address_003, strName, strPhone);
		holder.tvName.setText(strNameAndPhone);
		
		String strProvinceName = ai.getmStrProvinceName();
		String strCityName = ai.getmStrCityName();
		String strAreaName = ai.getmStrAreaName();
		// A missing area or street detail becomes an empty string, so the format shows a blank in
		// its place; province and city are passed through as they are.
		if(CommonUtils.isStrEmpty(strAreaName))
		{
			strAreaName = "";
		}
		String strAddress = ai.getmStrAddress();
		if(CommonUtils.isStrEmpty(strAddress))
		{
			strAddress = "";
		}
		
		String strFullAddress = mContext.getString(R.string.address_004, strProvinceName, strCityName, strAreaName, strAddress);
		holder.tvAddress.setText(strFullAddress);
		
		int type = ai.getmType();
		
		int isDefaultRegistered = ai.getIsDefault();
		
		// Reset to visible on every bind because the type-1 branch hides it, and a recycled row
		// would otherwise keep it hidden.
		holder.ivEdit.setVisibility(View.VISIBLE);
		
		// The default flag wins over the type: a record with isDefault 1 and type 1 gets the red
		// default badge and keeps its edit icon, and only a non-default type-1 record gets the
		// second badge and loses the edit icon.
		if(isDefaultRegistered == 1)
		{
			holder.tvDefaultState.setVisibility(View.VISIBLE);
			holder.tvDefaultState.setText(R.string.address_002);
			holder.tvDefaultState.setBackgroundResource(R.drawable.oval_red_bg);
		}
		else if(type == 1 )
		{
			holder.tvDefaultState.setVisibility(View.VISIBLE);
			holder.tvDefaultState.setText(R.string.address_021);
			holder.tvDefaultState.setBackgroundResource(R.drawable.oval_03d8d8_bg);
			holder.ivEdit.setVisibility(View.GONE);
		}
		else
		{
			// Every other record shows no badge, which also clears a badge left on a recycled row.
			holder.tvDefaultState.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Only the reference is replaced; the list view is not told to refresh here.
	 */
	public void setmAddressList(ArrayList<AddressInfo> addressList)
	{
		mAddressList = addressList;
	}
	
	class ViewHolder
	{
		RelativeLayout rlBackground;
		TextView tvName;
		TextView tvAddress;
		TextView tvDefaultState;
		ImageView ivEdit;
	}
}
