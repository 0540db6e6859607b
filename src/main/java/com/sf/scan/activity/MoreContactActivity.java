/*
 * Shows the contacts passed by InputCarPlateActivity in a vertical list and places a phone call to
 * the tapped contact. The list arrives as a serialized "contacts" extra, is kept in contacts and
 * handed to ContactAdapter, and the click handler reads the same list by position. The title,
 * layout and navigation bar come from the three resource hooks below.
 */
package com.sf.scan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.PhoneUtil;
import com.sf.scan.R;
import com.sf.scan.adapter.ContactAdapter;
import com.sf.scan.adapter.ItemClickListener;
import com.sf.scan.bean.ContactBean;

import java.util.List;

public class MoreContactActivity extends BaseActivity2 {

    List<ContactBean> contacts;

    @BindView(R.id.recycleview)
    RecyclerView contactRecycler;
    ContactAdapter contactAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras bundle to be present and its "contacts" entry to be a list of
        // ContactBean.
        contacts = (List<ContactBean>) getIntent().getExtras().getSerializable("contacts");
        initContactList();
    }

    @Override
    protected int getTitleResId() {
        return R.string.more_contact;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more_contact;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    private void initContactList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contactRecycler.setLayoutManager(linearLayoutManager);
        contactAdapter = new ContactAdapter();
        contactAdapter.setContacts(contacts);
        contactRecycler.setAdapter(contactAdapter);
        contactAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A contact without a mobile number gets a toast instead of a call.
                if(contacts.get(position).getMobilephone() == null){
                    ToastUtil.show(MoreContactActivity.this.getString(R.string.contact_phone_is_null));
                }else {
                    PhoneUtil.callPhone(MoreContactActivity.this, contacts.get(position).getMobilephone());
                }
            }
        });
    }


}
