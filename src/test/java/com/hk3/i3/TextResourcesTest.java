/*
 * Reads the app's resources under Robolectric and fills format strings, plurals and arrays with
 * arguments like those their callers pass. Each value must appear in the result, and quantity
 * forms must differ between one and many. A format string that lost its placeholder, or a plurals
 * entry with only one form, fails here instead of on screen.
 */
package com.hk3.i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts that the code fills with values or picks by count, read as the code reads them. */
@RunWith(RobolectricTestRunner.class)
public class TextResourcesTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void formattedStringsShowTheValuesTheirCallersPass() {
        // the biometric prompt (LoginFragmentV2, My3App, ...) and the roaming pass status
        assertTrue(res.getString(R.string.biometric_desc, "91234567").contains("91234567"));
        assertTrue(res.getString(R.string.txt_roaming_v2_plan_status_on, "31/12/2025").contains("31/12/2025"));
        assertTrue(res.getString(R.string.txt_roam_search, "Japan").contains("Japan"));
        assertTrue(res.getString(R.string.txt_selected, "3").contains("3"));
    }

    @Test
    public void pluralsShowTheCountAndTellOneFromMany() {
        // NotificationUtils: getQuantityString(R.plurals.you_have_unread_messages, count, count)
        String one = res.getQuantityString(R.plurals.you_have_unread_messages, 1, 1);
        String many = res.getQuantityString(R.plurals.you_have_unread_messages, 5, 5);
        assertTrue(one.contains("1"));
        assertTrue(many.contains("5"));
        // Stripping each count leaves only the surrounding words; if 1 and 5 chose the same
        // quantity form, the two stripped texts would be equal and this assertion would fail.
        assertNotEquals(one.replace("1", ""), many.replace("5", ""));
        // RoamingFragmentV2MyRoamingPlanDetail: the unit after the days left
        assertNotEquals(res.getQuantityText(R.plurals.txt_roaming_v2_day, 1).toString(),
                res.getQuantityText(R.plurals.txt_roaming_v2_day, 2).toString());
    }

    @Test
    public void arraysHoldTheItemsTheirReadersIndex() {
        // TutorialAdapter shows 4 pages; ShopFragment builds 4 store lists, one per tab
        assertTrue(res.getStringArray(R.array.tutorial_title).length >= 4);
        assertTrue(res.getStringArray(R.array.tutorial_content).length >= 4);
        // The tutorial arrays need at least 4 entries each, while the tab menu must have exactly 4
        // to match the store lists.
        assertEquals(4, res.getStringArray(R.array.tab_menu).length);
    }
}
