/*
 * Binds a ContactHolder to its item views. The constructor looks up the name TextView and the
 * separator view in the inflated item and stores them on the holder, and unbind() sets them back
 * to null. The "field '…'" strings name the field in the error raised when a required id is
 * missing from the layout.
 */
package com.sf.scan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.scan.R;

public class ContactAdapter$ContactHolder_ViewBinding<T extends ContactAdapter.ContactHolder> implements Unbinder {
    protected T target;

    public ContactAdapter$ContactHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind() clears target, so a second call reaches this check and throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.separator = null;

        this.target = null;
    }
}
