package com.sf.library.util.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidateUtilTest {

    @Test
    public void mobileNumbers() {
        // Accepted: 11 digits starting with 1, the 11-digit form starting 852, and 8 digits.
        // Rejected: a leading 2, 10 digits, a letter, and null.
        assertFalse(PhoneUtil.isInvalidMobile("13812345678"));
        assertFalse(PhoneUtil.isInvalidMobile("85261234567"));
        assertFalse(PhoneUtil.isInvalidMobile("61234567"));
        assertTrue(PhoneUtil.isInvalidMobile("23812345678"));
        assertTrue(PhoneUtil.isInvalidMobile("1381234567"));
        assertTrue(PhoneUtil.isInvalidMobile("138a2345678"));
        assertTrue(PhoneUtil.isInvalidMobile(null));
    }

    @Test
    public void vehiclePlates() {
        // Accepted: a province character, then one or two letters in any case, then five digits or
        // four digits plus 挂. Rejected: no province character, a digit right after it, 3 digits or
        // 7 digits.
        assertTrue(ValidateUtil.isVehicleCodeValid("粤B12345"));
        assertTrue(ValidateUtil.isVehicleCodeValid("粤bd12345"));
        assertTrue(ValidateUtil.isVehicleCodeValid("京A1234挂"));
        assertFalse(ValidateUtil.isVehicleCodeValid("X B12345"));
        assertFalse(ValidateUtil.isVehicleCodeValid("粤112345"));
        assertFalse(ValidateUtil.isVehicleCodeValid("粤B123"));
        assertFalse(ValidateUtil.isVehicleCodeValid("粤B1234567"));
        // Exactly one province character is valid; a longer string is not.
        assertTrue(StringUtils.isValidProvince("粤"));
        assertFalse(StringUtils.isValidProvince("A"));
        assertFalse(StringUtils.isValidProvince("粤B"));
    }

    @Test
    public void sealAndLockCodes() {
        // A code is 12 characters: either all digits (a seal code) or DS plus 10 digits (an
        // electronic lock). 11 or 13 characters, or a hyphen, fail.
        assertTrue(SealCodeUtil.isValidCode("123456789012"));
        assertTrue(SealCodeUtil.isValidCode("DS1234567890"));
        assertTrue(StringUtils.isSealCode("123456789012"));
        assertFalse(StringUtils.isElectronicLockCode("123456789012"));
        assertTrue(StringUtils.isElectronicLockCode("DS1234567890"));
        assertFalse(SealCodeUtil.isValidCode("12345678901"));
        assertFalse(SealCodeUtil.isValidCode("1234567890123"));
        assertFalse(SealCodeUtil.isValidCode("DS12345678-0"));
        // Blank space alone counts as an empty code.
        assertTrue(SealCodeUtil.isEmptyCode("  "));
        assertFalse(SealCodeUtil.isEmptyCode("1"));
    }

    @Test
    public void accountDeptCodeAndPassword() {
        // 6 digits pass, while 5 and 16 fail.
        assertTrue(ValidateUtil.isAccountNumber("012345"));
        assertFalse(ValidateUtil.isAccountNumber("01234"));
        assertFalse(ValidateUtil.isAccountNumber("0123456789012345"));
        // At least 3 leading digits, optionally followed by letters. Two digits or a leading
        // letter fail.
        assertTrue(ValidateUtil.isValidDeptCode("755"));
        assertTrue(ValidateUtil.isValidDeptCode("755WF"));
        assertFalse(ValidateUtil.isValidDeptCode("75"));
        assertFalse(ValidateUtil.isValidDeptCode("ABC1"));
        // 10 characters mixing letters and digits pass. 9 characters, only letters, or only digits
        // fail.
        assertTrue(ValidateUtil.isValidPassword("abcde12345"));
        assertFalse(ValidateUtil.isValidPassword("abcde1234"));
        assertFalse(ValidateUtil.isValidPassword("abcdefghijk"));
        assertFalse(ValidateUtil.isValidPassword("12345678901"));
    }
}
