// Stand-in for the NetEase IM UI kit: IContact.
package com.netease.nim.uikit.business.contact.core.model;

public interface IContact {
    String getContactId();

    int getContactType();

    String getDisplayName();
}
