// Stand-in for the NetEase IM UI kit: TeamProvider.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamProvider {
    Team getTeamById(String teamId);
}
