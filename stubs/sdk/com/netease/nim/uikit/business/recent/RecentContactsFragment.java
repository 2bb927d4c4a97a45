// Stand-in for the NetEase IM UI kit: RecentContactsFragment. Lists the recent contacts of the IM SDK
// stand-in (chats opened on this phone, no messages) in the kit's layout nim_recent_contacts, shows an
// empty notice when there are none, and hands a tapped row to the callback.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends TFragment {

    private RecentContactsCallback callback;

    private final List<RecentContact> items = new ArrayList<>();

    private ListView listView;
    private TextView emptyHint;
    private BaseAdapter adapter;

    public RecentContactsFragment() {
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String pkg = getActivity().getPackageName();
        View view = inflater.inflate(getResources().getIdentifier("nim_recent_contacts", "layout", pkg), container, false);
        listView = view.findViewById(getResources().getIdentifier("lv_recent_contacts", "id", pkg));
        emptyHint = view.findViewById(getResources().getIdentifier("tv_recent_contacts_empty", "id", pkg));
        emptyHint.setText("暂无会话");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a plain TextView holding only the display name, while the kit's rows
                // also show avatar, last message, time and unread badge; the callback's digest
                // methods are therefore never called.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(16);
                row.setText(displayName(items.get(position)));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        return view;
    }

    /**
     * 回到界面时重新读取，期间可能开了新的会话
     */
    @Override
    public void onResume() {
        super.onResume();
        items.clear();
        // The list is read only here, on resume; nothing observes sessions created or deleted
        // while the fragment stays visible, unlike the kit, which registers message observers and
        // refreshes live.
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        emptyHint.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (callback != null) {
            callback.onRecentContactsLoaded();
            int unread = 0;
            for (RecentContact recent : items) {
                unread += recent.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
        }
    }

    /**
     * 单聊显示对方的名字（没有资料时显示账号），群聊显示群 id
     */
    private static String displayName(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
            if (info != null && info.getName() != null) {
                return info.getName();
            }
        }
        return recent.getContactId();
    }
}
