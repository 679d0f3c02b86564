/*
 * Robolectric tests of the folder browser. One goes from MainActivity's save-folder menu through
 * browsing and selecting a folder, then converts a clip and checks that the mp3 lands in that
 * folder. The other checks the visibility filter under each browseMode. setUp builds a small tree
 * in external storage: three folders, one of them nested, and one text file.
 */
package com.lantalia.videotomp3;

import static com.lantalia.videotomp3.conversion.Conversions.answer;
import static com.lantalia.videotomp3.conversion.Conversions.page;
import static com.lantalia.videotomp3.conversion.Conversions.video;
import static com.lantalia.videotomp3.conversion.Conversions.waitForConversion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalia.videotomp3.conversion.ConverterFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    private File root;
    private FileBrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // Zeta holds a subfolder so the test can go one level down; notes.txt is the plain file
        // that mode 1 must hide.
        new File(root, "Zeta/inner").mkdirs();
        new File(root, "alpha").mkdirs();
        new File(root, "Music").mkdirs();
        new File(root, "notes.txt").createNewFile();
    }

    @After
    public void resetMode() {
        // browseMode is static, so a test that changes it must restore the default of 1 or the
        // change carries into later tests.
        FileBrowserActivity.browseMode = 1;
    }

    private List<String> shown() {
        ListView list = browser.findViewById(R.id.fileListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Names are compared through each adapter item's toString.
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    private void tap(String folder) {
        ListView list = browser.findViewById(R.id.fileListView);
        int position = shown().indexOf(folder);
        // onItemClick uses only the position, so the list itself can be passed as the row view.
        list.performItemClick(list, position, position);
    }

    private String currentFolder() {
        return ((TextView) browser.findViewById(R.id.currentDirectoryTextView)).getText().toString();
    }

    @Test
    public void chosenFolderBecomesTheSaveFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_savefolder);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), request.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because a request started through a support
        // FragmentActivity may carry fragment bits above them.
        assertEquals(1, request.requestCode & 0xffff);

        browser = Robolectric.buildActivity(FileBrowserActivity.class, request.intent).setup().get();
        assertEquals(root.getAbsolutePath(), currentFolder());
        assertTrue(shown().containsAll(Arrays.asList("alpha", "Music", "Zeta")));
        // The expected order is case-insensitive; a plain code-point sort would put Music and Zeta
        // (M=77, Z=90) ahead of alpha (a=97).
        assertTrue(shown().indexOf("alpha") < shown().indexOf("Music"));
        assertTrue(shown().indexOf("Music") < shown().indexOf("Zeta"));
        assertTrue(!shown().contains("notes.txt"));
        tap("Zeta");
        assertEquals(Arrays.asList("inner"), shown());
        // Going up is expected to refresh the path label as well as move the folder.
        browser.findViewById(R.id.upDirectoryButton).performClick();
        assertEquals(root.getAbsolutePath(), currentFolder());
        tap("alpha");
        browser.findViewById(R.id.selectCurrentDirectoryButton).performClick();

        File alpha = new File(root, "alpha");
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // Hands the browser's result to MainActivity, which is expected to store the path under
        // savedirectory.
        answer(main, request, shadowOf(browser).getResultIntent());
        assertEquals(alpha.getAbsolutePath(),
                PreferenceManager.getDefaultSharedPreferences(main).getString("savedirectory", null));

        main.findViewById(R.id.browseButton).performClick();
        // The browse request is answered with a file URI for a 3-second clip, so the output is
        // expected as clip3.mp3.
        answer(main, shadowOf(main).getNextStartedActivityForResult(), new Intent().setData(Uri.fromFile(video(3))));
        main.findViewById(R.id.convertButton).performClick();
        // Returns once the conversion thread has ended and its queued messages have been handled.
        waitForConversion(page(main, ConverterFragment.class));
        assertTrue(new File(alpha, "clip3.mp3").exists());
    }

    @Test
    public void browseModesFilterEntries() {
        browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        VisibleFileFilter filter = new VisibleFileFilter(browser);

        assertTrue(filter.accept(root, "alpha"));
        assertTrue(!filter.accept(root, "notes.txt"));
        FileBrowserActivity.browseMode = 2;
        assertTrue(filter.accept(root, "notes.txt"));
        FileBrowserActivity.browseMode = 0;
        // Mode 0 accepts any name, even one that does not exist.
        assertTrue(filter.accept(root, "missing.txt"));
    }
}
