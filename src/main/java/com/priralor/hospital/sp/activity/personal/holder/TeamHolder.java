package com.priralor.hospital.sp.activity.personal.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.priralor.hospital.sp.R;

public class TeamHolder extends AbsContactViewHolder<ContactItem> {
    protected HeadImageView head;

    protected TextView name;
    protected TextView tvUnreadCount;

    @Override
    public void refresh(final ContactDataAdapter adapter, int position, ContactItem item) {
        final IContact contact = item.getContact();
        // contact type 1: a single buddy, otherwise a team
        if (contact.getContactType() == 1) {
            head.loadBuddyAvatar(contact.getContactId());
        } else {
            Team team = NimUIKit.getTeamProvider().getTeamById(contact.getContactId());
            head.loadTeamIconByTeam(team);
        }
        String name = contact.getDisplayName();
        String accid = contact.getContactId();
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(accid,
                contact.getContactType() == 1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
        int unreadCount = recentContact != null ? recentContact.getUnreadCount() : 0;
        if (unreadCount > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(unreadCount + "");
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }

        this.name.setText(name);
    }

    @Override
    public View inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_family_team, null);

        // 适配布局
        LinearLayout llItemFamily = (LinearLayout) view.findViewById(R.id.ll_item_family_background);
        SupportDisplay.resetAllChildViewParam(llItemFamily);

        this.head = (HeadImageView) view.findViewById(R.id.iv_item_family_avatar);

        this.name = (TextView) view.findViewById(R.id.tv_item_family_name);
        tvUnreadCount = (TextView) view.findViewById(R.id.tv_item_family_unread_count);
        return view;
    }
}
