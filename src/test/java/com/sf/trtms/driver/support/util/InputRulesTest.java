package com.sf.trtms.driver.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.sf.library.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class InputRulesTest {

    @Test
    public void identityCardChecksLengthAreaBirthdayAndCheckDigit() {
        // 18 characters: area code, eight-digit birthday, sequence and check character. A
        // lowercase x is accepted as the check character.
        assertTrue(IdentityCardUtils.checkIdentityCard("11010519491231002X").isIdentityCard());
        assertTrue(IdentityCardUtils.checkIdentityCard("11010519491231002x").isIdentityCard());
        assertEquals("身份证校验码错误，不是合法的身份证号码",
                IdentityCardUtils.checkIdentityCard("110105194912310021").getErrorInfo());
        // The birthday field is 1949-02-30, which is not a date.
        assertEquals("身份证出生日期无效", IdentityCardUtils.checkIdentityCard("110105194902300021").getErrorInfo());
        assertEquals("身份证地区编码错误", IdentityCardUtils.checkIdentityCard("99010519491231002X").getErrorInfo());
        // X is accepted only as the last character, and 17 characters is too short.
        assertFalse(IdentityCardUtils.checkIdentityCard("1101051949123100X2").isIdentityCard());
        assertFalse(IdentityCardUtils.checkIdentityCard("11010519491231002").isIdentityCard());

        // Letters, digits and parentheses are accepted; a hyphen is not.
        assertTrue(IdentityCardUtils.isValidCertificateNumber("A123456(7)"));
        assertFalse(IdentityCardUtils.isValidCertificateNumber("A12-456"));
        assertTrue(IdentityCardUtils.isMobileNumber("13800138000"));
        // Ten digits starting with 2 is not a mobile number.
        assertFalse(IdentityCardUtils.isMobileNumber("2380013800"));
    }

    @Test
    public void decimalInputIsCutToItsDigits() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // A bare leading point gets a 0 and a redundant leading zero is dropped. Digits past the
        // limits are cut: "123.456" keeps two integer digits and two decimals, giving "12.45".
        assertEquals("0.5", limit(editText, ".5", 2, 2));
        assertEquals("7", limit(editText, "07", 2, 2));
        assertEquals("12.45", limit(editText, "123.456", 2, 2));
        assertEquals("1234.67", limit(editText, "12345.678", 4, 2));
        // A zero before the point is kept when decimals follow.
        assertEquals("0.05", limit(editText, "0.05", 2, 2));
    }

    /**
     * limitDecimal edits the Editable in place; its new text is returned.
     */
    private static String limit(EditText editText, String text, int integerDigits, int decimalDigits) {
        Editable s = new SpannableStringBuilder(text);
        EditTextFormatter.limitDecimal(s, editText, integerDigits, decimalDigits);
        return s.toString();
    }
}
