/*
 * Connects CustomTaskActivity's view fields to the views of its inflated layout and later clears
 * them. The constructor looks up each id in the source view and assigns the matching field, and
 * unbind sets every field back to null.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;

public class CustomTaskActivity_ViewBinding implements Unbinder {

    private CustomTaskActivity target;

    public CustomTaskActivity_ViewBinding(CustomTaskActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the field in the message,
        // when the id is missing or the view is not of the given class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'taskRecyclerView'", EmptyRecyclerView.class);
        target.newlyBuildButton = Utils.findRequiredViewAsType(source, R.id.newly_build_button, "field 'newlyBuildButton'", Button.class);
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
        target.txtLoadEmpty = Utils.findRequiredViewAsType(source, R.id.txtLoadEmpty, "field 'txtLoadEmpty'", ImageView.class);
        target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomTaskActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.refreshLayout = null;
        target.taskRecyclerView = null;
        target.newlyBuildButton = null;
        target.layoutEmpty = null;
        target.txtLoadEmpty = null;
        target.textEmpty = null;
    }
}
