package com.sf.scan.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.library.util.common.PhoneUtil;
import com.sf.scan.R;
import com.sf.scan.bean.ContactBean;

/** Tells who to contact about a vehicle in use: calls that contact, or opens the other contacts. */
public class ContactDialog extends DialogFragment {

    private ContactBean contact;
    private View.OnClickListener onMoreClickListener;

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact, container, false);
        ((TextView) view.findViewById(R.id.contact_name)).setText(contact.getUsername());
        ((TextView) view.findViewById(R.id.contact_phone)).setText(contact.getMobilephone());
        view.findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.callPhone(getActivity(), contact.getMobilephone());
                dismiss();
            }
        });
        view.findViewById(R.id.more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onMoreClickListener.onClick(v);
            }
        });
        return view;
    }
}
