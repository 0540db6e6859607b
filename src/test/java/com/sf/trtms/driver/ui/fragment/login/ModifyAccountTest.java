package com.sf.trtms.driver.ui.fragment.login;

import static com.sf.scan.Screens.await;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.awaitCode;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.awaitToast;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.enterCode;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.getString;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.type;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.wrong;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pages of ModifyPwdActivity and ModifyMobileActivity, joined as those screens join them. */
@RunWith(RobolectricTestRunner.class)
public class ModifyAccountTest {
    private static final String MOBILE = "13800138000";
    private static final String ID_CARD = "11010519491231002X";

    private BackendServer server;
    private FragmentActivity host;
    private JsonObject record;
    private final List<String> done = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        record = server.addAccount("01234567", "old1234567", "张三");
        record.addProperty("mobilePhone", MOBILE);
        record.addProperty("idCardNum", ID_CARD);
        host = Robolectric.setupActivity(FragmentActivity.class);
        ConfigUtil.setServerHost(host, server.host());
        DriverPrefs.getPreferences(host).edit().putString(DriverPrefs.KEY_USER_NAME, "01234567")
                .putString(DriverPrefs.KEY_MOBILE, MOBILE).commit();
        DriverPrefs.savePassword(host, "old1234567");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        ModifyPwdOldPasswordFragment oldPage = add(new ModifyPwdOldPasswordFragment());
        final ModifyPwdSetPasswordFragment newPage = add(new ModifyPwdSetPasswordFragment());
        oldPage.setListener(new ModifyPwdOldPasswordFragment.OnVerifiedListener() {
            @Override
            public void onVerified(String username, String oldPassword) {
                newPage.setCredentials(username, oldPassword);
            }
        });
        newPage.setListener(new ModifyPwdSetPasswordFragment.OnPasswordSetListener() {
            @Override
            public void onPasswordSet(String password) {
                done.add(password);
            }
        });
        type(oldPage.getView(), R.id.pwd_edit_text, "wrong12345", R.id.next_button);
        assertEquals("密码错误，还可输入2次", ShadowToast.getTextOfLatestToast());
        type(oldPage.getView(), R.id.pwd_edit_text, "old1234567", R.id.next_button);
        type(newPage.getView(), R.id.pwd_edit_text, "1234567890", R.id.next_button);
        assertEquals(getString(R.string.password_error_pls_input_again), ShadowToast.getTextOfLatestToast());

        record.addProperty("password", "changed123");
        type(newPage.getView(), R.id.pwd_edit_text, "new1234567", R.id.next_button);
        awaitToast("原密码错误");
        record.addProperty("password", "old1234567");
        newPage.getView().findViewById(R.id.next_button).performClick();
        await(() -> !done.isEmpty());
        assertEquals("new1234567", done.get(0));
        assertEquals("new1234567", record.get("password").getAsString());
    }

    @Test
    public void mobileIsChangedWithTheIdCardAndACodeSentToTheNewNumber() throws Exception {
        final ModifyMobileIdentityCardFragment idPage = add(new ModifyMobileIdentityCardFragment());
        final ModifyMobileNewNumFragment numberPage = add(new ModifyMobileNewNumFragment());
        final ModifyMobileValidateCodeFragment codePage = add(new ModifyMobileValidateCodeFragment());
        idPage.setListener(new ModifyMobileIdentityCardFragment.OnIdentityCardSubmitListener() {
            @Override
            public void onSubmit(String identityCardNumber) {
                done.add(identityCardNumber);
            }
        });
        numberPage.setListener(new ModifyMobileNewNumFragment.OnNewNumberSubmitListener() {
            @Override
            public void onSubmit(String newNumber) {
                codePage.startValidation(newNumber, done.get(0));
            }
        });
        codePage.setListener(new ModifyMobileValidateCodeFragment.OnValidatedListener() {
            @Override
            public void onValidated() {
                done.add("validated");
            }
        });
        type(idPage.getView(), R.id.identity_card_edit_text, "12345", R.id.next_button);
        assertEquals(getString(R.string.pls_input_identification_card_number), ShadowToast.getTextOfLatestToast());
        type(idPage.getView(), R.id.identity_card_edit_text, ID_CARD.toLowerCase(), R.id.next_button);
        assertEquals(ID_CARD, done.get(0));
        type(numberPage.getView(), R.id.phone_edit_text, MOBILE, R.id.next_button);
        assertEquals(getString(R.string.pls_input_new_mobile), ShadowToast.getTextOfLatestToast());

        type(numberPage.getView(), R.id.phone_edit_text, "13900139000", R.id.next_button);
        String code = awaitCode(server, "13900139000");
        enterCode(codePage.getView(), wrong(code));
        awaitToast("验证码错误");
        enterCode(codePage.getView(), code);
        await(() -> done.size() == 2);
        assertEquals("13900139000", record.get("mobilePhone").getAsString());
    }

    private <T extends Fragment> T add(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }
}
