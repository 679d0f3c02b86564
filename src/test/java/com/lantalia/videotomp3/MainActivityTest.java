/*
 * Checks MainActivity's action bar and back handling. The two tabs must stay in step with the
 * pager whichever side changes, the refresh item must show only on the second page, and back must
 * ask for confirmation before exiting. setUp builds a fully set-up activity for each test.
 */
package com.lantalia.videotomp3;

import static com.lantalia.videotomp3.conversion.Conversions.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abdulqader.to.mp3.R;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;

import com.lantalia.videotomp3.conversion.ConverterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ActionBar actionBar;

    @Before
    public void setUp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        actionBar = activity.getSupportActionBar();
    }

    @Test
    public void tabsSwitchPagesAndRefreshItem() {
        assertEquals(activity.getString(R.string.app_name), actionBar.getTitle());
        assertEquals(2, actionBar.getTabCount());
        assertEquals("Converter", actionBar.getTabAt(0).getText());
        assertEquals("Converted files", actionBar.getTabAt(1).getText());
        assertFalse(activity.refreshMenuItem.isVisible());

        actionBar.setSelectedNavigationItem(1);
        // Idling the main looper runs the posted tab and pager callbacks before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.refreshMenuItem.isVisible());
        assertEquals(1, activity.pager.getCurrentItem());

        actionBar.setSelectedNavigationItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.refreshMenuItem.isVisible());
        assertEquals(0, activity.pager.getCurrentItem());
        // After the switch back, the converter page is expected to be laid out with a nonzero
        // height.
        assertTrue(page(activity, ConverterFragment.class).getView().getHeight() > 0);

        // Changing the pager directly is expected to move the tab selection too.
        activity.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actionBar.getSelectedNavigationIndex());
        assertTrue(activity.refreshMenuItem.isVisible());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button dismisses the dialog and keeps the activity open; only the positive
        // one finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
