package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs registration, activation and password reset through their pager screens against an
 * in-process BackendServer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {
    private static final String MOBILE = "13800138000";
    private static final String ID_CARD = "11010519491231002X";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), server.host());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newDriverRegistersAfterAWrongCodeAndAUsedIdCardAreRefused() throws Exception {
        // The card is already bound to this account, so registering with it is refused until the
        // card is freed.
        server.addAccount("01234567", "pass123456", "张三").addProperty("idCardNum", ID_CARD);
        AppEntryActivity entry = Robolectric.buildActivity(AppEntryActivity.class).setup().get();
        entry.findViewById(R.id.tv_register).performClick();
        Intent register = shadowOf(entry).getNextStartedActivityForResult().intent;
        FragmentActivity activity = Robolectric.buildActivity(LoginRegisterActivateActivity.class, register).setup().get();
        // Register pages are 0 phone, 1 code, 2 password and 3 ID card. Activation sets its
        // password on page 4.
        type(page(activity, 0), R.id.phone_edit_text, MOBILE, R.id.next_button);
        String code = awaitCode(server, MOBILE);
        // A wrong code is refused only at the final step, after the password and the ID card.
        enterCode(page(activity, 1), wrong(code));
        type(page(activity, 2), R.id.pwd_edit_text, "abc1234567", R.id.next_button);
        // The check digit is validated locally, before anything is sent.
        type(page(activity, 3), R.id.identity_card_edit_text, "110105194912310021", R.id.complete_button);
        assertEquals("身份证校验码错误，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        // This number passes the local check, so the request reaches the server, which refuses the
        // code.
        type(page(activity, 3), R.id.identity_card_edit_text, "110105194912310038", R.id.complete_button);
        awaitToast("验证码错误");

        // Two steps back, from the ID card page to the code page.
        activity.findViewById(R.id.verification_back_button).performClick();
        activity.findViewById(R.id.verification_back_button).performClick();
        enterCode(page(activity, 1), code);
        type(page(activity, 2), R.id.pwd_edit_text, "abc1234567", R.id.next_button);
        type(page(activity, 3), R.id.identity_card_edit_text, ID_CARD, R.id.complete_button);
        assertEquals(getString(R.string.identity_card_has_used), confirmDialog(activity, "RequestFailDialog"));
        // A refused registration leaves no account behind.
        assertFalse(server.accounts.containsKey(MOBILE));

        // The same code is used again once the card is free.
        server.accounts.get("01234567").remove("idCardNum");
        type(page(activity, 3), R.id.identity_card_edit_text, ID_CARD, R.id.complete_button);
        assertEquals(getString(R.string.register_success), confirmDialog(activity, "RequestFailDialog"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MOBILE, result.getStringExtra("username"));
        assertEquals("abc1234567", server.accounts.get(MOBILE).get("password").getAsString());
        assertEquals(ID_CARD, server.accounts.get(MOBILE).get("idCardNum").getAsString());
        assertTrue(activity.isFinishing());
        // Passing the result to the entry screen sends it straight to MainActivity.
        shadowOf(entry).receiveResult(register, Activity.RESULT_OK, result); // logged in, past the ID card step
        await(entry::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unactivatedAccountIsActivatedAndAnActiveOneIsSentToLogin() throws Exception {
        JsonObject record = server.addAccount("01234567", "initial", "张三");
        record.addProperty("mobilePhone", MOBILE);
        // userStatus 0 means not activated; activation sets it to 1.
        record.addProperty("userStatus", 0);
        server.addAccount("13900139000", "pass123456", "李四");
        FragmentActivity activity = Robolectric.buildActivity(LoginRegisterActivateActivity.class).setup().get();
        type(page(activity, 0), R.id.phone_edit_text, "13900139000", R.id.next_button);
        // An active account's mobile number is refused.
        awaitToast(getString(R.string.mobile_registered));

        type(page(activity, 0), R.id.phone_edit_text, MOBILE, R.id.next_button);
        enterCode(page(activity, 1), awaitCode(server, MOBILE));
        assertEquals(getString(R.string.set_login_password), ((TextView) activity.findViewById(R.id.verification_title_text)).getText().toString());
        type(page(activity, 4), R.id.pwd_edit_text, "abcdefghij", R.id.next_button);
        // A password of letters only is refused locally.
        assertEquals(getString(R.string.password_error_pls_input_again), ShadowToast.getTextOfLatestToast());
        type(page(activity, 4), R.id.pwd_edit_text, "new1234567", R.id.next_button);
        assertEquals(getString(R.string.activate_success), confirmDialog(activity, "RequestFailDialog"));
        assertEquals("new1234567", record.get("password").getAsString());
        assertEquals(1, record.get("userStatus").getAsInt());
        assertEquals(MOBILE, shadowOf(activity).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void forgottenPasswordIsResetWithIdCardAndCode() throws Exception {
        JsonObject record = server.addAccount("01234567", "old1234567", "张三");
        record.addProperty("mobilePhone", MOBILE);
        record.addProperty("idCardNum", ID_CARD);
        FragmentActivity activity = Robolectric.buildActivity(LoginForgetPwdActivity.class).setup().get();
        // This number is accepted locally but does not match the account, which the server reports
        // only after the password step.
        type(page(activity, 0), R.id.identity_card_edit_text, "G1234567", R.id.complete_button);
        type(page(activity, 1), R.id.phone_edit_text, MOBILE, R.id.next_button);
        String code = awaitCode(server, MOBILE);
        enterCode(page(activity, 2), code);
        type(page(activity, 3), R.id.pwd_edit_text, "new1234567", R.id.next_button);
        awaitToast("身份证件号码与账号不符");

        // Three steps back, from the password page to the ID card page.
        activity.findViewById(R.id.verification_back_button).performClick();
        activity.findViewById(R.id.verification_back_button).performClick();
        activity.findViewById(R.id.verification_back_button).performClick();
        type(page(activity, 0), R.id.identity_card_edit_text, ID_CARD, R.id.complete_button);
        type(page(activity, 1), R.id.phone_edit_text, MOBILE, R.id.next_button);
        // The code from the first attempt is entered again.
        enterCode(page(activity, 2), code);
        type(page(activity, 3), R.id.pwd_edit_text, "new1234567", R.id.next_button);
        assertEquals(getString(R.string.set_success), confirmDialog(activity, "ResultDialog"));
        assertEquals("new1234567", record.get("password").getAsString());
        assertTrue(activity.isFinishing());
    }

    /**
     * FragmentPagerAdapter tags pages as "android:switcher:<pager id>:<position>". Only pages the
     * pager has already built are found.
     */
    public static View page(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + index).getView();
    }

    public static void type(View page, int editId, String text, int buttonId) {
        ((EditText) page.findViewById(editId)).setText(text);
        // Reset so a later read sees only the toast from this click.
        ShadowToast.reset();
        page.findViewById(buttonId).performClick();
    }

    public static void enterCode(View page, String code) {
        // Four one-character boxes, so the code needs at least four characters.
        int[] ids = {R.id.first_code_edit_text, R.id.second_code_edit_text, R.id.third_code_edit_text, R.id.fourth_code_edit_text};
        for (int i = 0; i < 4; i++) {
            ((EditText) page.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        page.findViewById(R.id.next_button).performClick();
    }

    /** The code the backend sent, once the screen has heard it was sent. */
    public static String awaitCode(BackendServer server, String mobile) throws Exception {
        awaitToast(getString(R.string.validate_code_request_success));
        return server.smsCodes.get(mobile);
    }

    public static String wrong(String code) {
        // Raises the first digit by one, wrapping 9 to 0, so "4821" becomes "5821". The first
        // character must be a digit.
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    public static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the dialog, confirms it and returns its message. */
    public static String confirmDialog(FragmentActivity activity, String tag) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        String message = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        dialog.findViewById(R.id.dialog_positive).performClick();
        // Idled so the click's result and finishing happen before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    public static String getString(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
