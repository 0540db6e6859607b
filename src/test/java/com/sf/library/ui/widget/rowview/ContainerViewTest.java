package com.sf.library.ui.widget.rowview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.sf.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainerViewTest {

    /**
     * Clicks and switch changes go into one ordered list so a single assertion checks both kinds
     * and their order.
     */
    static class Listener implements OnRowClickListener, OnRowChangedListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onRowClick(String title) {
            events.add("click " + title);
        }

        @Override
        public void onRowChanged(String title) {
            events.add("changed " + title);
        }
    }

    @Test
    public void buildsRowsOfAGroupAndReportsClicksAndSwitchChanges() {
        ContainerView containerView = new ContainerView(RuntimeEnvironment.getApplication());
        // This row is kept so the test can see its checked state flip after the switch is tapped.
        SwitchRow voiceRow = new SwitchRow().setChecked(false).setTitle("任务消息").setDetail("语音播报").setSwitchEnabled(true);
        RowGroup group = new RowGroup()
                .addRow(new RowItem().setTitle("修改密码").setShowArrow(true))
                .addRow(new RowItem().setTitle("关于").setContent("1.0"))
                .addRow(voiceRow);
        Listener listener = new Listener();

        // Row views are inspected only after buildRows.
        containerView.bind(Collections.singletonList(group), listener);
        containerView.buildRows();

        assertEquals(View.VISIBLE, containerView.getVisibility());
        assertEquals(1, containerView.getChildCount());
        ViewGroup rows = (ViewGroup) containerView.getChildAt(0);
        // Rows are separated by dividers, so n rows give 2n - 1 children: 3 rows give 5, with rows
        // at indexes 0, 2 and 4.
        assertEquals(5, rows.getChildCount()); // three rows, two dividers
        View passwordRow = rows.getChildAt(0);
        View aboutRow = rows.getChildAt(2);
        View switchRow = rows.getChildAt(4);
        assertEquals("1.0", ((TextView) aboutRow.findViewById(R.id.row_content)).getText().toString());
        assertEquals("语音播报", ((TextView) switchRow.findViewById(R.id.row_detail)).getText().toString());

        passwordRow.performClick();
        aboutRow.performClick(); // neither clickable nor with an arrow: no event
        ((Switch) switchRow.findViewById(R.id.row_switch)).performClick();

        assertTrue(voiceRow.isChecked());
        // The switch reports onRowChanged with its row title, not a click. The about row adds no
        // event.
        assertEquals("[click 修改密码, changed 任务消息]", listener.events.toString());

        // An empty group list hides the whole container.
        containerView.bind(new ArrayList<RowGroup>(), listener);
        containerView.buildRows();
        assertEquals(View.GONE, containerView.getVisibility());
    }
}
