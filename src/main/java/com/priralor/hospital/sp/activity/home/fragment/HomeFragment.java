/*
 * Builds the home screen from an image banner and a list of featured doctors, loaded by two
 * chained server requests that share one callback. The first response carries the banner slides
 * and starts the featured-doctor request, whose response replaces the list's data. The callback
 * tells the two apart by the type of the returned object. Tapping a doctor opens its detail
 * screen, and the consulting button opens the doctor list.
 */
package com.priralor.hospital.sp.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.banner.XBanner;
import com.library.base.BaseFragment;
import com.library.base.utils.CommonLOG;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.glide.GlideUtils;
import com.library.view.info.SlideShowInfo;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.DoctorDetailActivity;
import com.priralor.hospital.sp.activity.home.DoctorListActivity;
import com.priralor.hospital.sp.activity.home.adapter.DoctorStarNewAdapter;
import com.priralor.hospital.sp.activity.home.info.StarDoctorInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.HomeResponseInfo;
import com.priralor.hospital.sp.http.factory.StarDoctorResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mLvContent;

    private ArrayList<StarDoctorInfo> mDoctorList;

    private ArrayList<SlideShowInfo> mSlideShowList;

    private DoctorStarNewAdapter mDoctorAdapter;

    private XBanner mXBanner;

    private TextView mTvConsultingOnline;

    /**
     * Local images matched to banner slides by position, three in rotation.
     */
    private int[] defaultResBanner = new int[]{R.mipmap.default_banner01, R.mipmap.default_banner02, R.mipmap.default_banner03};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    protected void resetLayout(View view) {

        mLvContent = view.findViewById(R.id.rlv_fragment_home_content);

        mDoctorList = new ArrayList<>();

        mDoctorAdapter = new DoctorStarNewAdapter(mBaseActivity, mDoctorList);

        mLvContent.setAdapter(mDoctorAdapter);

        mTvConsultingOnline = view.findViewById(R.id.tv_fragment_home_consulting_online);

        mTvConsultingOnline.setOnClickListener(this);

        mXBanner = view.findViewById(R.id.xbr_home_image);
        // The adapter is attached here, but slides only arrive with the first server response.
        mXBanner.loadImage(mXBannerAdapter);

        mLvContent.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data is loaded once here. onHiddenChanged adds nothing, so showing the fragment again
        // does not reload it.
        requestServer();
    }

    private void requestServer() {
        // The dialog is dismissed after every response or error, including after the first of the
        // two chained responses.
        ProgressUtils.showProgressDialog(mBaseActivity);
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/Common/getIndexContent", map, ApiID.API_ID_HOME, mBaseActivity, mRequestCallBack);
        CommonLOG.e("requestServer");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * One callback serves both requests, so each response type needs its own instanceof branch
     * here. Any other type shows the common error message.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            CommonLOG.e("onError");
            ToastShowUtils.showErrorMessage(mBaseActivity, message);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object data, HeadersResponse headersResponse) {
            CommonLOG.e("onResponse");
            if (data instanceof HomeResponseInfo) {

                HomeResponseInfo info = (HomeResponseInfo) data;
                mSlideShowList = info.getmSlideShowList();
                mXBanner.setBannerData(mSlideShowList);

                // The second request is sent only after the banner data arrives, so a failed first
                // request leaves the doctor list empty.
                Map<String, String> map = new HashMap<>();
                map.put("token", mIDataSPManager.getStrToken());
                HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/User/getStarDoctor", map, ApiID.API_ID_STAR_DOCTOR, mBaseActivity, mRequestCallBack);
            } else if (data instanceof StarDoctorResponseInfo) {
                StarDoctorResponseInfo info = (StarDoctorResponseInfo) data;
                // mDoctorList is replaced by the server's list and handed to the adapter, so item
                // clicks read the same list the adapter shows.
                mDoctorList = info.getmDoctorList();
                mDoctorAdapter.setmDoctorList(mDoctorList);
                mDoctorAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtils.showCommonErrorMsg(mBaseActivity);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the consulting-online view has this fragment as its click listener.
        switch (v.getId()) {
            case R.id.tv_fragment_home_consulting_online:
                baseStartActivity(mBaseActivity, DoctorListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is added, so position indexes mDoctorList directly.
        String doctorId = mDoctorList.get(position).getmStrDoctorId();
        Intent intent = new Intent(mBaseActivity, DoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        baseStartActivity(intent);
    }

    XBanner.XBannerAdapter mXBannerAdapter = new XBanner.XBannerAdapter() {
        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            String mUrl = ((SlideShowInfo) model).getmStrImageUrl();
            // The modulo wraps positions over the three defaults. For example, position 4 gives
            // index 1, which is default_banner02.
            final int mRes = defaultResBanner[position % defaultResBanner.length];
            GlideUtils.loadImageRounded(mBaseActivity, mUrl, mRes, (ImageView) view);
        }
    };
}
