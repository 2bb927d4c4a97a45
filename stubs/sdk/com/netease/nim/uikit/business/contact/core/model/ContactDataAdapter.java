// Stand-in for the NetEase IM UI kit: ContactDataAdapter.
package com.netease.nim.uikit.business.contact.core.model;

public class ContactDataAdapter {
}
