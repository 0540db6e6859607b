package com.sf.trtms.driver.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sf.library.base.app.AppContext;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogInfo;
import com.sf.trtms.driver.model.GpsScopeProof;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ConfirmDialogTest {

    @Test
    public void outOfScopeNeedsProofOrRecheck() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        final boolean[] rechecked = new boolean[1];
        ConfirmDialog dialog = new ConfirmDialog()
                .setDialogInfo(new DialogInfo(R.drawable.default_image, "到达", null, null, null, null, 1))
                .setGpsScopeProof(new GpsScopeProof())
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        rechecked[0] = true;
                    }
                });
        dialog.show(manager, "scope");
        // Needed so getView() below is non-null.
        manager.executePendingTransactions();
        View view = dialog.getView();

        // With a fresh GpsScopeProof, confirm stays disabled until proof is given or a recheck is
        // made.
        assertFalse(view.findViewById(R.id.scope_confirm).isEnabled());
        view.findViewById(R.id.scope_proof).performClick();
        // The dialog starts the scan for a result, and Robolectric records that start on the host
        // activity.
        ShadowActivity.IntentForResult proof = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConfirmDialog.REQUEST_GPS_SCOPE_PROOF, proof.requestCode);
        // Compared by name, so renaming that activity breaks this test.
        assertEquals("com.sf.trtms.driver.ui.activity.GpsScopeProofScanActivity", proof.intent.getComponent().getClassName());
        assertTrue(proof.intent.getSerializableExtra("gps_scope_proof") instanceof GpsScopeProof);

        // Recheck calls onConfirm and dismisses. The dismissal only takes effect once the pending
        // transactions run.
        view.findViewById(R.id.scope_recheck).performClick();
        manager.executePendingTransactions();
        assertTrue(rechecked[0]);
        assertFalse(dialog.isAdded());
    }
}
