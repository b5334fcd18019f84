/*
 * Robolectric tests of how BattleRivalsActivity hands App Links to UtilsAppLinks: a link in the
 * launch intent or in a later one is kept, and the activity's intent is then stripped of its
 * action and data. Because the kept link is static, it carries over from one activity to the next
 * within a test.
 */
package com.velsavio.battlerivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.velsavio.UtilsAppLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    private static final String LINK = "https://example.org/invite/42";

    /**
     * An ACTION_VIEW intent with the link as its data, the only shape HandleAppLinkIntent accepts.
     */
    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    @Test
    public void linkThatOpensTheGameIsKeptAndTheIntentReset() {
        BattleRivalsActivity activity = Robolectric.buildActivity(BattleRivalsActivity.class, link(LINK)).setup().get();

        assertEquals(LINK, UtilsAppLinks.GetAppLink());
        assertNull(activity.getIntent().getAction());
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void intentWithoutALinkChangesNothing() {
        // The first launch keeps LINK; the second launch's launcher intent has no data, so the
        // kept link must stay as it was.
        Robolectric.buildActivity(BattleRivalsActivity.class, link(LINK)).setup();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BattleRivalsActivity activity = Robolectric.buildActivity(BattleRivalsActivity.class, launcher).setup().get();

        assertEquals(LINK, UtilsAppLinks.GetAppLink());
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        // ACTION_VIEW without data and a null intent both give false and leave the kept link
        // alone.
        assertFalse(UtilsAppLinks.HandleAppLinkIntent(new Intent(Intent.ACTION_VIEW)));
        assertFalse(UtilsAppLinks.HandleAppLinkIntent(null));
        assertEquals(LINK, UtilsAppLinks.GetAppLink());
    }

    @Test
    public void linkArrivingWhileRunningIsHandledOnTheNextResume() {
        ActivityController<BattleRivalsActivity> controller = Robolectric.buildActivity(BattleRivalsActivity.class).setup();

        // Delivers a second link to the running activity, then pauses and resumes it; afterwards
        // that link must be the kept one and the intent must carry no data.
        controller.newIntent(link("https://example.org/invite/43")).pause().resume();
        assertEquals("https://example.org/invite/43", UtilsAppLinks.GetAppLink());
        assertNull(controller.get().getIntent().getData());
    }
}
