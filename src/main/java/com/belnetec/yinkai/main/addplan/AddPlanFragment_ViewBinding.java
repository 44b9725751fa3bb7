/*
 * Connects an AddPlanFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's field, and routes clicks on the add button and the image to
 * addRecord. unbind reverses this once, clearing the fields and removing both listeners; a second
 * call throws.
 */
package com.belnetec.yinkai.main.addplan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnetec.R;

public class AddPlanFragment_ViewBinding implements Unbinder {
    private AddPlanFragment target;

    /**
     * Kept so that unbind can detach the click listeners from these two views.
     */
    private View view2131361879;
    private View view2131362296;

    @UiThread
    public AddPlanFragment_ViewBinding(final AddPlanFragment target, View source) {
        this.target = target;
        // Required fields
        target.layout1 = Utils.findRequiredViewAsType(source,
                R.id.layout_1, "field 'layout1'", LinearLayout.class);

        target.layout2 = Utils.findRequiredViewAsType(source,
                R.id.layout_2, "field 'layout2'", RelativeLayout.class);

        target.tvMessage = Utils.findRequiredViewAsType(source,
                R.id.message_show, "field 'tvMessage'", TextView.class);

        target.refreshLayout = Utils.findRequiredViewAsType(source,
                R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        View view;
        // findRequiredView fails if the id is absent from the layout, and the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.add_button, "method 'addRecord'");
        view2131361879 = view;
        // A debouncing listener, so a click that closely follows another one is ignored instead of
        // calling addRecord again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addRecord();
            }
        });

        view = Utils.findRequiredView(source, R.id.image, "method 'addRecord'");
        view2131362296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addRecord();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddPlanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind hits the exception above instead of
        // touching views that are already cleared.
        this.target = null;

        // Clear target views
        target.layout1 = null;
        target.layout2 = null;
        target.tvMessage = null;
        target.refreshLayout = null;
        target.recyclerView = null;


        // Clearing out all listeners
        view2131361879.setOnClickListener(null);
        view2131361879 = null;

        view2131362296.setOnClickListener(null);
        view2131362296 = null;
    }
}
