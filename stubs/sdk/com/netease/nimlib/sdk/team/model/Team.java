// Stand-in for the NetEase IM SDK: Team.
package com.netease.nimlib.sdk.team.model;

public interface Team {
}
