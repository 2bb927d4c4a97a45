/*
 * Shows a list of image path strings as photo cells, loading each one through GlideUtils into the
 * cell's ImageView. A row is inflated and resized with SupportDisplay only when the view has no
 * recycled view to offer. After that it is reused through a holder kept in the view's tag.
 * setImageList swaps the backing list without refreshing the view.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;

import java.util.ArrayList;

public class CaseRecordImageAdapter extends BaseAdapter {
	private ArrayList<String> mImageList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public CaseRecordImageAdapter(Context context, ArrayList<String> imageList) {
		mContext = context;
		mImageList = imageList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one, giving a count of 0 so no cell is ever
		// requested.
		if(mImageList == null)
		{
			mImageList = new ArrayList<String>();
		}
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not tied to a particular image.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;
		if(convertView==null){  
            holder = new PhotoHolder();  
            convertView = mInflater.inflate(R.layout.item_photo, null);  
            holder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_item_photo_background);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_item_photo_image);
            
            // Child layout parameters are adjusted once per inflated row, not on each bind.
            SupportDisplay.resetAllChildViewParam(holder.rlBackground);
            convertView.setTag(holder);      
        }else{  
            holder = (PhotoHolder) convertView.getTag();  
        }
		
		String imgPath = mImageList.get(position);
		// Requested on every bind, so a recycled cell is asked to show this position's path rather
		// than keeping the one it showed before.
		GlideUtils.loadImage(mContext, imgPath, 0, holder.ivImage);
		
		return convertView;
	}
	
	public void setImageList(ArrayList<String> imageList)
	{
		// Replaces the reference only; the caller still has to notify the view.
		mImageList = imageList;
	}
	
	class PhotoHolder{  
        RelativeLayout rlBackground;
        ImageView ivImage;
    }
}
