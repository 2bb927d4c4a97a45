/*
 * Displays a list of MedicineInfo records as rows of four text fields: factory, name, number and
 * the GG value, each read from a getter and set as returned. A row is inflated and resized with
 * SupportDisplay only when no recycled view is available. It is then reused through a holder
 * stored in the view's tag. setmMedicineList swaps the list behind the adapter without refreshing
 * the view.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;

import java.util.List;

public class CaseRecordsMedicineAdapter extends BaseAdapter 
{

	/**
	 * getCount reads this list directly, so it must be set to a non-null list before the view asks
	 * for rows.
	 */
	private List<MedicineInfo> mMedicineList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public CaseRecordsMedicineAdapter(Context context, List<MedicineInfo> medicineList)
	{
		mMedicineList = medicineList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() 
	{
		return mMedicineList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mMedicineList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are positions, so they follow the row's place in the list, not a particular
		// medicine.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		if(convertView==null){  
            viewHolder = new ViewHolder();  
            convertView = mInflater.inflate(R.layout.item_case_records_medicine, null);  
            viewHolder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_case_records_medicine_background);
            viewHolder.tvMedicineFactory = (TextView) convertView.findViewById(R.id.tv_item_case_records_medicine_factory);
            viewHolder.tvMedicineName = (TextView) convertView.findViewById(R.id.tv_item_case_records_medicine_name);
            viewHolder.tvMedicineNumber = (TextView) convertView.findViewById(R.id.tv_item_case_records_medicine_number);
            viewHolder.tvMedicineGg = (TextView) convertView.findViewById(R.id.tv_item_case_records_medicine_gg);
            // Child layout parameters are adjusted once per inflated row, not on each bind.
            SupportDisplay.resetAllChildViewParam(viewHolder.llBackground);
            convertView.setTag(viewHolder);      
        }else{  
            viewHolder = (ViewHolder) convertView.getTag();  
        }
		
		MedicineInfo mi = mMedicineList.get(position);
		
		// All four texts are overwritten on every bind, so a recycled row never keeps the previous
		// medicine's values; a null value leaves its TextView empty.
		String strFactory = mi.getmStrSCDW();
		viewHolder.tvMedicineFactory.setText(strFactory);
		
		String strMName = mi.getmStrMedicineName();
		viewHolder.tvMedicineName.setText(strMName);
		
		String strNumber = mi.getmStrNumber();
		viewHolder.tvMedicineNumber.setText(strNumber);
		
		String strGG = mi.getmStrGG();
		viewHolder.tvMedicineGg.setText(strGG);
		
		return convertView;
	}

	class ViewHolder{  
        LinearLayout llBackground;
        TextView tvMedicineFactory;
        TextView tvMedicineName;
        TextView tvMedicineNumber;
        TextView tvMedicineGg;
	}
	
	/**
	 * Only the reference changes; the caller must call notifyDataSetChanged for the rows to
	 * update.
	 */
	public void setmMedicineList(List<MedicineInfo> medicineList)
	{
		mMedicineList = medicineList;
	}
}
