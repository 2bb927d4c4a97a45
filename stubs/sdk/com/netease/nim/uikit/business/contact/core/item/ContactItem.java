// Stand-in for the NetEase IM UI kit: ContactItem.
package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nim.uikit.business.contact.core.model.IContact;

public class ContactItem {

    private final IContact contact;

    public ContactItem(IContact contact, int dataItemType) {
        this.contact = contact;
    }

    public IContact getContact() {
        return contact;
    }
}
