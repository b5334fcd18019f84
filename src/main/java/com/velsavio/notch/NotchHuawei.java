/*
 * Reports a top screen inset by calling static methods, through reflection, on a vendor utility
 * class loaded with the context's class loader. Any failure, including that class being absent,
 * falls back to no inset.
 */
package com.velsavio.notch;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public class NotchHuawei implements NotchInterface {

    private final Context context;

    NotchHuawei(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasSafeInsets() {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver argument is ignored; a null result fails on
            // unboxing and is caught, giving false.
            return ((Boolean) get.invoke(hwNotchSizeUtil));
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public Rect getSafeInsets() {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            int[] notchSize = (int[]) get.invoke(hwNotchSizeUtil);
            // Only the second array element is used, as the top inset: {100, 80} gives Rect(0, 80,
            // 0, 0).
            int notchHeight = notchSize[1];
            return new Rect(0, notchHeight, 0, 0);
        } catch (Exception e) {

        }
        return new Rect();
    }
}
