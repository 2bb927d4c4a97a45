// Stand-in for the NetEase IM UI kit: HeadImageView (no avatars exist, so loading leaves the image as it is).
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nimlib.sdk.team.model.Team;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
    }

    public void loadTeamIconByTeam(Team team) {
    }
}
