/*
 * Robolectric tests for TracksFragment's grid of saved tracks. setUp seeds the app folder under
 * external storage with two MP3s, one with an upper-case extension, and a text file, then opens
 * MainActivity, switches the action bar to the second tab and waits for two entries. Loading
 * completes through the main looper, so waitForGrid polls and idles it. Tests check the shown
 * titles, refresh, the context menu's play, share, cancel and delete, and a load that finishes
 * after the activity is destroyed.
 */
package com.lantalia.videotomp3.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import abdulqader.to.mp3.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalia.videotomp3.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TracksFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TracksFragment fragment;
    private File folder;

    @Before
    public void setUp() throws Exception {
        // The folder name is written out here, while the converter test derives the same path from
        // the package name.
        folder = new File(Environment.getExternalStorageDirectory(), "abdulqader.to.mp3");
        folder.mkdirs();
        new File(folder, "song.mp3").createNewFile();
        new File(folder, "a_very_long_title.MP3").createNewFile();
        // The text file must be left out, which is why setUp waits for 2 entries rather than 3.
        new File(folder, "notes.txt").createNewFile();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = Conversions.page(activity, TracksFragment.class);
        // Tab index 1 shows the tracks page and starts its load.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        waitForGrid(2);
    }

    private void waitForGrid(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, and also handles an adapter that is not set
        // yet; idling delivers posted load results.
        for (int i = 0; i < 500 && (fragment.gridView.getAdapter() == null || fragment.gridView.getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, fragment.gridView.getCount());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.gridView.getCount(); i++) {
            // Titles are read from the row views as displayed, so long names appear shortened.
            TextView text = fragment.gridView.getAdapter().getView(i, null, fragment.gridView).findViewById(R.id.text);
            titles.add(text.getText().toString());
        }
        // Sorted so the assertions do not depend on grid order.
        Collections.sort(titles);
        return titles;
    }

    private int positionOf(String name) {
        for (int i = 0; i < fragment.gridView.getCount(); i++) {
            // Matches the track's full title rather than the shortened text shown in the grid.
            if (fragment.adapter.getTrack(i).getTitle().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** Taps or long-presses the track and picks the context menu's entry with that title. */
    private void choose(String track, int titleId, boolean longPress) {
        int position = positionOf(track);
        if (longPress) {
            // AbsListView's performLongPress is not public, so it is called by reflection with no
            // child view and the position as the id.
            callInstanceMethod(AbsListView.class, fragment.gridView, "performLongPress",
                    from(View.class, null), from(int.class, position), from(long.class, (long) position));
        } else {
            fragment.gridView.performItemClick(fragment.gridView, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Menu entries are matched by their text against the string resource.
            if (activity.getString(titleId).equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + activity.getString(titleId));
    }

    @Test
    public void gridListsMp3FilesAndRefreshShowsNewOnes() throws Exception {
        // "a_very_long_title.MP3" is shown as "a_very_long..", and the upper-case extension still
        // counts as an MP3.
        assertEquals(List.of("a_very_long..", "song.mp3"), titles());

        new File(folder, "new.mp3").createNewFile();
        // The refresh action reloads the folder, so the new file appears as a third entry.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForGrid(3);
        assertEquals(List.of("a_very_long..", "new.mp3", "song.mp3"), titles());
    }

    @Test
    public void contextMenuPlaysSharesDeletesAndCancels() {
        File song = new File(folder, "song.mp3");

        choose("song.mp3", R.string.play_track, false);
        // The started intent is a chooser, and the real play intent sits in its EXTRA_INTENT.
        Intent play = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(song), play.getData());
        assertEquals("audio/*", play.getType());

        choose("song.mp3", R.string.share_track, false);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(song), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancel leaves both the file and the grid as they were.
        choose("song.mp3", R.string.cancel, false);
        assertTrue(song.exists());
        assertEquals(2, fragment.gridView.getCount());

        choose("song.mp3", R.string.delete_track, false);
        assertFalse(song.exists());
        assertEquals(List.of("a_very_long.."), titles());

        // A long press opens the same menu, and deleting the last track empties the grid.
        choose("a_very_long_title.MP3", R.string.delete_track, true);
        assertEquals(0, fragment.gridView.getCount());
    }

    @Test
    public void loadEndingAfterTheScreenIsLeftShowsNothing() {
        controller.pause().stop().destroy();
        // The task is run after destroy, and the test passes if it finishes without throwing.
        new LoadTracksTask(fragment).run();
    }
}
