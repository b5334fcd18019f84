/*
 * Robolectric tests of NotchFactory and the Huawei notch helper, driven by a faked manufacturer
 * and the hw_notch_size system property.
 */
package com.velsavio.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class NotchTest {

    @Test
    public void huaweiWithANotchInsetsTheTopByItsHeight() {
        // Upper case still matches, since the factory compares the maker with equalsIgnoreCase.
        ShadowBuild.setManufacturer("HUAWEI");
        // "1080,80" reads as width 1080 and height 80; only the height shows up, as the top inset.
        ShadowSystemProperties.override("hw_notch_size", "1080,80");
        NotchInterface notch = NotchFactory.create(RuntimeEnvironment.getApplication());
        assertTrue(notch.hasSafeInsets());
        assertEquals(new Rect(0, 80, 0, 0), notch.getSafeInsets());
    }

    @Test
    public void huaweiWithoutANotchHasNoInsets() {
        ShadowBuild.setManufacturer("huawei");
        // This test sets no hw_notch_size, so there is no notch and the insets are all zero.
        NotchInterface notch = NotchFactory.create(RuntimeEnvironment.getApplication());
        assertFalse(notch.hasSafeInsets());
        assertEquals(new Rect(), notch.getSafeInsets());
    }

    @Test
    public void otherMakersHaveNoNotchHelper() {
        ShadowBuild.setManufacturer("Google");
        // Any maker other than huawei gets null, so callers must check for null.
        assertNull(NotchFactory.create(RuntimeEnvironment.getApplication()));
    }
}
