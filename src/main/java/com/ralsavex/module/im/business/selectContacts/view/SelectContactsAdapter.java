/*
 * Adapts the shared contacts list for picking a contact. Only items of type 1 are bound as full
 * rows and get the click listener; other view types get a blank placeholder view. The divider is
 * hidden on the last row.
 */
package com.ralsavex.module.im.business.selectContacts.view;

import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.business.contacts.bravo.ContactsListAdapterBravo;
import com.ralsavex.module.im.vo.contact.ContactsItem;

import lib.shared.module.im.ui.listener.OnItemClickListener;

public class SelectContactsAdapter extends ContactsListAdapterBravo {

    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsItem contactsItem = getItem(position);
        // Holders are recycled, so the listener is cleared first. Otherwise a holder that last
        // showed a contact would stay clickable when reused for another row.
        holder.setClickListener(null);
        if (contactsItem != null) {
            int type = contactsItem.getType();
            if (type == 1) {
                super.onBindViewHolder(holder, position);
                holder.setClickListener(itemClickListener);
            }
        }
        if (holder.dividerView != null) {
            // With 5 items, position 4 gets INVISIBLE. That keeps the row's height but hides the
            // line under the last entry.
            holder.dividerView.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Non-contact rows get an empty placeholder view
        if (viewType != 1) {
            View view = new View(parent.getContext());
            return new ViewHolder(view, true);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
