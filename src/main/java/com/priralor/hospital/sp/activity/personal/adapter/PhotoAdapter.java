/*
 * Shows local image files in a list-style adapter, each with a visible delete icon. getView reuses
 * rows through a holder stored in the view tag, loads each path as a file URI, and wires the icon
 * to remove that index from the list and refresh. setImageList swaps the list without refreshing.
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

public class PhotoAdapter extends BaseAdapter {
    private ArrayList<String> mImageList;
    private Context mContext;
    private LayoutInflater mInflater;

    public PhotoAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        mImageList = imageList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is replaced with an empty one, so the count is 0 and later calls have a list
        // to read.
        if (mImageList == null) {
           mImageList = new ArrayList<>();
        }
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        // A new row inflates the layout, looks up its views once and stores them in the tag; a
        // recycled row takes its holder back from the tag.
        if (convertView == null) {
            holder = new PhotoHolder();
            convertView = mInflater.inflate(R.layout.item_photo,null);
            holder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_item_photo_background);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_item_photo_image);
            holder.ivImageDel = (ImageView) convertView.findViewById(R.id.iv_item_photo_image_delete);
            holder.ivImageDel.setVisibility(View.VISIBLE);
            SupportDisplay.resetAllChildViewParam(holder.rlBackground);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }

        String strLoadUrl = mImageList.get(position);
        StringBuffer amplifyImageUrl = new StringBuffer();
        amplifyImageUrl.append("file://").append(strLoadUrl);
        GlideUtils.loadImage(mContext, amplifyImageUrl.toString(), holder.ivImage);
        holder.ivImageDel.setOnClickListener(new ImageDelClickListener(position));

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the new list to show.
     */
    public void setImageList(ArrayList<String> imageList) {
        mImageList = imageList;
    }

    /**
     * 删除图片
     */
    class ImageDelClickListener implements View.OnClickListener {
        private int mPosition;

        public ImageDelClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Removes by the index bound in getView, then refreshes so later rows shift up and
            // rebind with their new indexes.
            mImageList.remove(mPosition);
            PhotoAdapter.this.notifyDataSetChanged();
        }
    }

    class PhotoHolder {
        RelativeLayout rlBackground;
        ImageView ivImage;
        ImageView ivImageDel;
    }
}
