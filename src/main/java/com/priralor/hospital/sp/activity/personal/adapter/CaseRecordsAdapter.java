/*
 * Binds case records to a recycler list built on XBaseAdapter. Each record's self-upload,
 * pay-for-another, read, order-state and thumbs-up values set the row's visibility, labels and
 * amount text. A row whose order is in the default state with time left shows a running timer, and
 * the holder remembers which record that timer belongs to. On rebind the timer is stopped and the
 * time left is stored back on that record. When a timer completes, TickCompleteListener sets that
 * position's order state to 4 and refreshes the whole list. Clicks on the row and its buttons are
 * routed by view id to one OnCaseItemClickListener, along with the bound position.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.ChronometerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsInfo;

import java.util.List;

public class CaseRecordsAdapter extends XBaseAdapter 
{

	private Context mContext;
	private List<CaseRecordsInfo> mCaseRecordsList;
	private OnCaseItemClickListener onCaseItemClickListener;
	
	public CaseRecordsAdapter(Context context, List<CaseRecordsInfo> caseRecordsList)
	{
		// The same list is handed to XBaseAdapter and kept here, and onBindViewHolder and
		// TickCompleteListener read it through this field.
		super(context, caseRecordsList);
		mCaseRecordsList = caseRecordsList;
		mContext = context;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(setLayout(R.layout.item_case_records, parent));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) 
	{
		ViewHolder viewHolder = (ViewHolder)holder;
		
		CaseRecordsInfo cri = mCaseRecordsList.get(position);
		
		String strTime = cri.getmStrTime();
		viewHolder.tvTime.setText(strTime);
		
		// A record not yet read shows the new marker, but the self-upload branch below hides it
		// again whatever this flag says.
		int isRead = cri.getmIsRead();
		if(isRead == 1)
		{
			viewHolder.ivNew.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.ivNew.setVisibility(View.VISIBLE);
		}
		
		int isSelfUpload = cri.getmIsSelfUpload();
		int isPayForAnother = cri.getmIsPayForAnother();
		
		String strName = "";
		String strDoctorName = cri.getmStrDoctorName();
		
		// Self-uploaded records show no order details: the state, amount, pay-for-another icon and
		// button row are hidden, and an arrow is shown instead.
		if(isSelfUpload == 1)
		{
			strName = mContext.getString(R.string.case_records_033, strDoctorName);
			viewHolder.tvOrderState.setVisibility(View.GONE);
			viewHolder.ivPayForAnother.setVisibility(View.GONE);
			viewHolder.tvMoney.setVisibility(View.GONE);
			viewHolder.llBtnBg.setVisibility(View.GONE);
			viewHolder.ivArr.setVisibility(View.VISIBLE);
			viewHolder.ivNew.setVisibility(View.GONE);
		}
		else
		{
			strName = mContext.getString(R.string.case_records_034, strDoctorName);
			
			// restore what a recycled self-upload row may have hidden
			viewHolder.tvOrderState.setVisibility(View.VISIBLE);
			// The pay-for-another icon is set both ways, so a recycled row never keeps the
			// previous record's icon.
			if(isPayForAnother == 1)
			{
				viewHolder.ivPayForAnother.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.ivPayForAnother.setVisibility(View.GONE);
			}
			viewHolder.tvMoney.setVisibility(View.VISIBLE);
			viewHolder.llBtnBg.setVisibility(View.VISIBLE);
			viewHolder.ivArr.setVisibility(View.GONE);
			viewHolder.llTimerBg.setVisibility(View.VISIBLE);
		}
		viewHolder.tvName.setText(strName);
		
		int orderState = cri.getmOrderState();
		
		float fMoney = cri.getmMoney();
		
		// Both areas are hidden first so only the matching state branch turns them back on; this
		// overrides the timer visibility set in the else branch above. A timer still counting for
		// the record this holder showed before is stopped, its time left kept on that record.
		if(viewHolder.mTimerInfo != null)
		{
			// The value returned by stop() is cast to int and saved as the previous record's time
			// left, so when that record is bound again its timer starts from there.
			viewHolder.mTimerInfo.setRemainTime((int) viewHolder.mCvTimer.stop());
			// Cleared so that a later rebind of this holder does not stop the timer again or write
			// into a record it no longer shows.
			viewHolder.mTimerInfo = null;
		}
		viewHolder.llTimerBg.setVisibility(View.GONE);
		viewHolder.llThumbsUpBg.setVisibility(View.GONE);
		// State 1 shows the express and confirm buttons; 3 shows delete and the thumbs-up area; 4
		// shows delete with its own amount format. Any other value, including 0 or an unknown
		// code, falls to the last branch with the pay button.
		if(orderState == 1)
		{
			viewHolder.tvOrderState.setText(R.string.case_records_043);
			viewHolder.tvPay.setVisibility(View.GONE);
			viewHolder.tvExpress.setVisibility(View.VISIBLE);
			viewHolder.tvConfirm.setVisibility(View.VISIBLE);
			viewHolder.tvDelete.setVisibility(View.GONE);
			viewHolder.tvMoney.setText(mContext.getString(R.string.case_records_053, fMoney));
		}
		else if(orderState == 3)
		{
			viewHolder.tvOrderState.setText(R.string.case_records_044);
			viewHolder.tvPay.setVisibility(View.GONE);
			viewHolder.tvExpress.setVisibility(View.GONE);
			viewHolder.tvConfirm.setVisibility(View.GONE);
			viewHolder.tvDelete.setVisibility(View.VISIBLE);
			viewHolder.tvMoney.setText(mContext.getString(R.string.case_records_053, fMoney));
			viewHolder.llThumbsUpBg.setVisibility(View.VISIBLE);
		}
		else if(orderState == 4)
		{
			viewHolder.tvOrderState.setText(R.string.case_records_045);
			viewHolder.tvPay.setVisibility(View.GONE);
			viewHolder.tvExpress.setVisibility(View.GONE);
			viewHolder.tvConfirm.setVisibility(View.GONE);
			viewHolder.tvDelete.setVisibility(View.VISIBLE);
			viewHolder.tvMoney.setText(mContext.getString(R.string.case_records_054, fMoney));
		}
		else
		{
			viewHolder.tvOrderState.setText(R.string.case_records_042);
			viewHolder.tvPay.setVisibility(View.VISIBLE);
			viewHolder.tvExpress.setVisibility(View.GONE);
			viewHolder.tvConfirm.setVisibility(View.GONE);
			viewHolder.tvDelete.setVisibility(View.GONE);
			viewHolder.tvMoney.setText(mContext.getString(R.string.case_records_052, fMoney));
			
			int remainTime = cri.getRemainTime();
			
			// The timer runs only with a positive time left and only for a record that is not
			// self-uploaded. For example, a remainTime of 90 is passed as the timer's base
			// seconds, and the holder then records cri as its timed record.
			if(remainTime > 0 && isSelfUpload != 1)
			{
				viewHolder.llTimerBg.setVisibility(View.VISIBLE);
				viewHolder.mCvTimer.setBaseSeconds(remainTime);
				viewHolder.mCvTimer.start(true);
				// Remembered so the next bind of this holder can stop the timer and write the time
				// left back to cri.
				viewHolder.mTimerInfo = cri;
				// Captures the position, not the record; on completion the record at that index of
				// the list is the one changed.
				viewHolder.mCvTimer.setOnTickCompleteListener(new TickCompleteListener(position));
			}
			else
			{
				viewHolder.llTimerBg.setVisibility(View.GONE);
			}
		}
		
		int isThumbsUp = cri.getIsThumbsUp();

		if(isThumbsUp == 1)
		{
			viewHolder.ivThumbsUp.setImageResource(R.drawable.icon_thumbsup_selected);
		}
		else
		{
			viewHolder.ivThumbsUp.setImageResource(R.drawable.icon_thumbsup);
		}
		
		// New listeners are attached on each bind so a recycled holder reports the position it now
		// shows; the six controls share one class and are told apart by view id.
		viewHolder.llContentBg.setOnClickListener(new OnCaseClickListener(position));
		viewHolder.tvPay.setOnClickListener(new OnCaseClickListener(position));
		viewHolder.tvExpress.setOnClickListener(new OnCaseClickListener(position));
		viewHolder.tvConfirm.setOnClickListener(new OnCaseClickListener(position));
		viewHolder.tvDelete.setOnClickListener(new OnCaseClickListener(position));
		viewHolder.llThumbsUpBg.setOnClickListener(new OnCaseClickListener(position));
		
		super.onBindViewHolder(holder, position);
	}

	class ViewHolder extends BaseViewHolder
	{
		LinearLayout llBackground;
		TextView tvTime;
		TextView tvName;
		ImageView ivPayForAnother;
		TextView tvOrderState;
		TextView tvMoney;
		LinearLayout llContentBg;
		LinearLayout llBtnBg;
		TextView tvPay;
		TextView tvExpress;
		TextView tvConfirm;
		TextView tvDelete;
		ImageView ivArr;
		ImageView ivNew;
		LinearLayout llTimerBg;
		ChronometerView mCvTimer;
		// the record whose time left the timer is counting down
		CaseRecordsInfo mTimerInfo;
		LinearLayout llThumbsUpBg;
		ImageView ivThumbsUp;
		
		public ViewHolder(View itemView) {
			super(itemView);
			llBackground = (LinearLayout) itemView.findViewById(R.id.ll_item_case_records_background);
			tvTime = (TextView) itemView.findViewById(R.id.tv_item_case_records_time);
			tvName = (TextView) itemView.findViewById(R.id.tv_item_case_records_name);
			ivPayForAnother = (ImageView) itemView.findViewById(R.id.iv_item_case_records_pay_for_another);
			tvOrderState = (TextView) itemView.findViewById(R.id.tv_item_case_records_order_state);
			// The row's child layout parameters are adjusted once per created holder rather than
			// on every bind.
			SupportDisplay.resetAllChildViewParam(llBackground);
			tvMoney = (TextView) itemView.findViewById(R.id.tv_item_case_records_money);
			llContentBg = (LinearLayout) itemView.findViewById(R.id.ll_item_case_records_content_bg);
			llBtnBg = (LinearLayout) itemView.findViewById(R.id.ll_item_case_records_btn_bg);
			tvPay = (TextView) itemView.findViewById(R.id.tv_item_case_records_pay);
			tvExpress = (TextView) itemView.findViewById(R.id.tv_item_case_records_express);
			tvDelete = (TextView) itemView.findViewById(R.id.tv_item_case_records_delete);
			tvConfirm = (TextView) itemView.findViewById(R.id.tv_item_case_records_confirm);
			ivArr = (ImageView) itemView.findViewById(R.id.iv_item_case_records_arr);
			ivNew = (ImageView) itemView.findViewById(R.id.iv_item_case_records_new);
			llTimerBg = (LinearLayout) itemView.findViewById(R.id.ll_item_case_records_timer_bg);
			mCvTimer = (ChronometerView) itemView.findViewById(R.id.cv_item_case_records_timer);
			llThumbsUpBg = (LinearLayout) itemView.findViewById(R.id.ll_case_records_thumbs_up_bg);
			ivThumbsUp = (ImageView) itemView.findViewById(R.id.iv_case_records_thumbs_up_icon);
		}
		
	}
	
	class OnCaseClickListener implements View.OnClickListener
	{
		private int mPosition;
		
		public OnCaseClickListener(int position)
		{
			mPosition = position;
		}
		
		@Override
		public void onClick(View v) 
		{
			// With no listener set, taps on any control in the row do nothing.
			if(onCaseItemClickListener == null)
			{
				return;
			}
			
			// Each id maps to exactly one callback; an id not listed falls to default and is
			// ignored.
			switch (v.getId()) {
			case R.id.ll_item_case_records_content_bg:
				onCaseItemClickListener.onCaseItemClick(mPosition);
				break;
			case R.id.tv_item_case_records_pay:
				onCaseItemClickListener.onCasePayClick(mPosition);
				break;
			case R.id.tv_item_case_records_express:
				onCaseItemClickListener.onCaseExpressClick(mPosition);
				break;
			case R.id.tv_item_case_records_confirm:
				onCaseItemClickListener.onCaseConfirmClick(mPosition);
				break;
			case R.id.tv_item_case_records_delete:
				onCaseItemClickListener.onCaseDelClick(mPosition);
				break;
			case R.id.ll_case_records_thumbs_up_bg:
				onCaseItemClickListener.onThumbsUpClick(mPosition);
				break;
			default:
				break;
			}
		}
		
	}
	
	public void setOnCaseItemClickListener(OnCaseItemClickListener onCaseItemClickListener)
	{
		this.onCaseItemClickListener = onCaseItemClickListener;
	}
	
	public interface OnCaseItemClickListener
	{
		//点击病例条目
		public void onCaseItemClick(int position);
		//点击去支付
		public void onCasePayClick(int position);
		//点击查看快递
		public void onCaseExpressClick(int position);
		//点击确认收货
		public void onCaseConfirmClick(int position);
		//点击删除病例
		public void onCaseDelClick(int position);
		//点击点赞
		public void onThumbsUpClick(int position);
	}
	
	/**
	 * Run by a row's timer when it completes, for the position bound at the moment the timer was
	 * started.
	 */
	class TickCompleteListener implements ChronometerView.OnTickCompleteListener
	{
		private int mPosition;
		public TickCompleteListener(int position)
		{
			mPosition = position;
		}
		
		@Override
		public void onTickComplete() 
		{
			CaseRecordsInfo cri = mCaseRecordsList.get(mPosition);
			// State 4 makes the next bind show the delete button and the state-4 amount format.
			// Because state 4 is not the default branch, no timer is started again for this
			// record.
			cri.setmOrderState(4);
			// Every row is rebound, not only this one; each holder still tracking a record stops
			// its timer and saves the time left before rebinding.
			notifyDataSetChanged();
		}
		
	}
}
