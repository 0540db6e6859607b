/*
 * Exposes decimal arithmetic to JavaScript as the React Native module "ArithUtils". Each method
 * reads its operands from named keys of the JS object, computes the result with ArithmeticUtils,
 * and resolves an object whose "end" key holds the result as a double. The key names differ per
 * operation (add1/add2, sub1/sub2, mul1/mul2, div1/div2, round), so they form the contract with
 * the JS callers.
 */
package com.sf.sfrncommonutil.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.sf.util.ArithmeticUtils;

public class ArithUtilModule extends ReactContextBaseJavaModule {

    public ArithUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ArithUtils";
    }

    /**
     * 加法
     */
    @ReactMethod
    public void add(ReadableMap map, Promise promise) {
        // Both keys must be present in the JS object. For example, {add1: 1.5, add2: 2} passes 1.5
        // and 2.0.
        double add1 = map.getDouble("add1");
        double add2 = map.getDouble("add2");
        WritableMap writableMap = Arguments.createMap();
        // Every method uses the same result key "end", so JS reads the result the same way for all
        // five operations.
        writableMap.putDouble("end", ArithmeticUtils.add(add1, add2));
        promise.resolve(writableMap);
    }

    /**
     * 减法
     */
    @ReactMethod
    public void sub(ReadableMap map, Promise promise) {
        double sub1 = map.getDouble("sub1");
        double sub2 = map.getDouble("sub2");
        WritableMap writableMap = Arguments.createMap();
        // The operand order matters: sub1 is the minuend and sub2 the subtrahend.
        writableMap.putDouble("end", ArithmeticUtils.subtract(sub1, sub2));
        promise.resolve(writableMap);
    }

    /**
     * 乘法
     */
    @ReactMethod
    public void mul(ReadableMap map, Promise promise) {
        double mul1 = map.getDouble("mul1");
        double mul2 = map.getDouble("mul2");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putDouble("end", ArithmeticUtils.multiply(mul1, mul2));
        promise.resolve(writableMap);
    }

    /**
     * 除法
     */
    @ReactMethod
    public void div(ReadableMap map, Promise promise) {
        double div1 = map.getDouble("div1");
        double div2 = map.getDouble("div2");
        // scale is passed through to ArithmeticUtils.divide together with the operands. An integer
        // is read, so JS must send a whole number.
        int scale = map.getInt("scale");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putDouble("end", ArithmeticUtils.divide(div1, div2, scale));
        promise.resolve(writableMap);
    }

    /**
     * 四舍五入
     */
    @ReactMethod
    public void round(ReadableMap map, Promise promise) {
        double round = map.getDouble("round");
        // The value to round is read from the key "round", with its scale read as an integer like
        // in div.
        int scale = map.getInt("scale");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putDouble("end", ArithmeticUtils.round(round, scale));
        promise.resolve(writableMap);
    }

}
