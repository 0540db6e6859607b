package com.sf.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.JsonUtil;
import com.sf.scan.R;
import com.sf.scan.bean.ContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MoreContactActivityTest {

    @Test
    public void listsTheContactsAndCallsOne() {
        // as InputCarPlateActivity passes the backend's contacts
        List<ContactBean> contacts = JsonUtil.fromJsonList("[{\"username\":\"张三\",\"mobilephone\":\"13800000001\"},"
                + "{\"username\":\"李四\"}]", TypeToken.get(ContactBean[].class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("contacts", (Serializable) contacts);
        Activity screen = Robolectric.buildActivity(MoreContactActivity.class, new Intent().putExtras(bundle)).setup().get();

        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.recycleview)).getChildAt(0)).getChildAt(0);
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.contact_name)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("该联系人没有电话号码", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }
}
