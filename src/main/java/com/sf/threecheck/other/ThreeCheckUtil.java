/*
 * Static helpers for the day check and barcode checks.
 */
package com.sf.threecheck.other;

import com.sf.library.util.common.StringUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

public class ThreeCheckUtil {

    private ThreeCheckUtil(){

    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 6 means Friday in the device's default
     * time zone.
     */
    public static boolean isFriDay(){
        return 6 == Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }


    private static boolean isBarCodeValid(String barcode){
        // The whole string must be 6 to 12 digits: "123456" passes, while "12345" and "12a456"
        // fail.
        return barcode != null && Pattern.compile("[0-9]{6,12}").matcher(barcode).matches();
    }

    public static boolean isSfBarCodeValid(String barcode){
        if(StringUtils.isEmpty(barcode)){
            return false;
        }

        // A leading "sf" in any letter case is removed before the digit check. So "SF123456"
        // passes, but a bare "SF" leaves an empty string and fails.
        if(barcode.toLowerCase().startsWith("sf")){
            barcode = barcode.substring(2, barcode.length());
        }
        return isBarCodeValid(barcode);
    }

    public static boolean isBarcodeEmpty(String barcode){
        return barcode == null || barcode.trim().length() == 0;
    }

    public static boolean isBarCodeSame(String code1, String code2){
        return code1 != null && code2 != null && code1.equals(code2);
    }
}
