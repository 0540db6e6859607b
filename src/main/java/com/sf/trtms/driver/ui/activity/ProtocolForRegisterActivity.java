/*
 * The same protocol screen with the agree button made visible; this must come after
 * super.onCreate, which assigns agreeButton.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.view.View;

public class ProtocolForRegisterActivity extends ProtocolActivity{
    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        agreeButton.setVisibility(View.VISIBLE);
    }
}
