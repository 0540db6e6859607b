package com.sf.library.common.util;

import com.sf.library.base.app.AppContext;

public class ResourceUtil {
    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }
}
