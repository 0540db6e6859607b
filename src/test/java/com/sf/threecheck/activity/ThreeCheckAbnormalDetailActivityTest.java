package com.sf.threecheck.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.JsonUtil;
import com.sf.threecheck.R;
import com.sf.threecheck.other.ThreeCheckQueryResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ThreeCheckAbnormalDetailActivityTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Activity open(String json) {
        ThreeCheckQueryResp resp = JsonUtil.fromJson(json, TypeToken.get(ThreeCheckQueryResp.class));
        return Robolectric.buildActivity(ThreeCheckAbnormalDetailActivity.class,
                new Intent().putExtra("intent_key_three_check_detail", resp)).setup().get();
    }

    @Test
    public void groupsTheAbnormalItemsByPartWithTheirNames() {
        Activity detail = open("{\"vehicleCode\":\"粤B12345\",\"checkType\":\"0101\",\"barcode\":\"123456;654321\","
                + "\"isNormal\":false,\"checkItemList\":[{\"itemCode\":\"01010201\"},"
                + "{\"itemCode\":\"01010102\",\"remark\":\"右后轮漏气\"}]}");
        assertEquals("粤B12345", text(detail, R.id.tv_car_plate));
        assertEquals("出车日检", text(detail, R.id.tv_check_type));
        assertEquals("654321", text(detail, R.id.tv_barcode_second));
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.recycler_view)).getChildAt(0)).getChildAt(0);
        assertEquals("轮胎", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("其他：右后轮漏气", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_detail)).getText().toString());
        assertEquals("大灯不亮", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_detail)).getText().toString());

        // a collect check has no bar codes
        Activity collect = open("{\"vehicleCode\":\"粤B12345\",\"checkType\":\"02\",\"isNormal\":false,"
                + "\"checkItemList\":[{\"itemCode\":\"020201\"}]}");
        assertEquals("收车检查", text(collect, R.id.tv_check_type));
        assertEquals(View.GONE, collect.findViewById(R.id.ll_barcode_first_layout).getVisibility());
    }
}
