/*
 * Robolectric tests that drive ConverterFragment inside a fully set-up MainActivity, covering
 * picking a video through a faked get-content result, choosing a bitrate, running a real
 * conversion on the fragment's conversion thread and checking the MP3 it writes, aborting,
 * rotating, backing out, destroying, and time-left estimates. setUp builds a fresh activity for
 * each test, and the Conversions helpers find the fragment's page, supply the sample videos and
 * wait for the background thread. Progress and completion reach the UI through the main looper, so
 * conversion tests idle that looper while the thread runs.
 */
package com.lantalia.videotomp3.conversion;

import static com.lantalia.videotomp3.conversion.Conversions.page;
import static com.lantalia.videotomp3.conversion.Conversions.video;
import static com.lantalia.videotomp3.conversion.Conversions.waitForConversion;
import static com.lantalia.videotomp3.conversion.Conversions.waitUntilConverting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalia.videotomp3.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;

@RunWith(RobolectricTestRunner.class)
public class ConverterFragmentTest {

    /**
     * Kept so tests can drive the lifecycle afterwards, through a configuration change or pause,
     * stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ConverterFragment fragment;
    private File saveFolder;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = page(activity, ConverterFragment.class);
        // Folder where converted MP3s are expected, under external storage and named after the
        // package.
        saveFolder = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
    }

    private View view(int id) {
        // Reads the fragment field on every call, so after a test reassigns fragment the lookups
        // hit the new page.
        return fragment.rootView.findViewById(id);
    }

    private void pick(File video) {
        // Clicking browse should start a get-content request for videos, which is checked and then
        // answered with a file Uri.
        view(R.id.browseButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("video/*", request.intent.getType());
        // Only the low 16 bits are compared, because the fragment host may use the upper bits to
        // route the result back to the fragment.
        assertEquals(2, request.requestCode & 0xffff);
        Conversions.answer(activity, request, new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void pickedVideoNameShowsInLabel() throws Exception {
        pick(video(3));

        // The label shows the file name alone, not the full path.
        assertEquals("clip3.mp4", ((TextView) view(R.id.selectedFileDirectoryTextView)).getText().toString());
    }

    @Test
    public void chosenBitrateIsStoredAndShownNextTime() {
        ((Spinner) view(R.id.spinner1)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("128", PreferenceManager.getDefaultSharedPreferences(activity).getString("kbits", null));

        // A second activity is built to show that the stored value is read back when the page is
        // created.
        fragment = page(Robolectric.buildActivity(MainActivity.class).setup().get(), ConverterFragment.class);
        Spinner spinner = (Spinner) view(R.id.spinner1);
        // Row 0 of the adapter is the hint that shows the stored bitrate.
        TextView hint = (TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.ntextView1);
        assertEquals("128 Kbit/s", hint.getText().toString());
    }

    @Test
    public void convertWritesMp3AtChosenBitrate() throws Exception {
        // Committed synchronously so the preference is in place before the conversion reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("kbits", "64").commit();
        pick(video(300));

        view(R.id.convertButton).performClick();
        // The panels swap as soon as convert is clicked, before any progress arrives.
        assertEquals(View.VISIBLE, fragment.processingPanel.getVisibility());
        assertEquals(View.GONE, fragment.idlePanel.getVisibility());
        boolean screenKeptOn = false;
        // The keep-screen-on flag is sampled while the thread lives because it is cleared when
        // conversion ends, and idling lets posted progress updates reach the views.
        while (fragment.conversionThread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            screenKeptOn |= (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            Thread.sleep(20);
        }
        // Messages posted just before the thread ended still have to be processed.
        waitForConversion(fragment);

        assertTrue(screenKeptOn);
        int shownPercent = ((ProgressBar) view(R.id.progconv)).getProgress();
        assertTrue(shownPercent > 0);
        // The percent label must match the progress bar value, for example 42 and "42%".
        assertEquals(shownPercent + "%", ((TextView) view(R.id.percview)).getText().toString());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.VISIBLE, fragment.idlePanel.getVisibility());
        assertEquals(View.GONE, fragment.processingPanel.getVisibility());
        File mp3 = new File(saveFolder, "clip300.mp3");
        assertEquals("Saving to " + mp3.getPath(), ((TextView) view(R.id.savetoview)).getText().toString());
        MultimediaInfo info = new MultimediaObject(mp3).getInfo();
        assertEquals("mp3", info.getFormat());
        // The bitrate is read in bits per second, so about 64000 divided by 1000 and rounded gives
        // 64.
        assertEquals(64, Math.round(info.getAudio().getBitRate() / 1000f));
        // The new file is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mp3.getPath()));
    }

    @Test
    public void takenNameGetsANumberAndSourceBitrateIsKept() throws Exception {
        // An existing clip3.mp3 takes the plain name, so the output becomes clip31.mp3, with a
        // digit appended to the base name.
        saveFolder.mkdirs();
        new File(saveFolder, "clip3.mp3").createNewFile();
        pick(video(3));

        view(R.id.convertButton).performClick();
        waitForConversion(fragment);

        File mp3 = new File(saveFolder, "clip31.mp3");
        assertTrue(mp3.exists());
        int sourceRate = new MultimediaObject(video(3)).getInfo().getAudio().getBitRate();
        // With no "kbits" preference the source bitrate is kept, compared in whole kbit/s with a
        // tolerance of 8.
        assertEquals(sourceRate / 1000, new MultimediaObject(mp3).getInfo().getAudio().getBitRate() / 1000, 8);

        // A name with no extension, in a folder with a dot, is saved under that name.
        File bare = new File(Files.createTempDirectory("videos.d").toFile(), "clip");
        // The copy has no extension and sits in a directory whose name contains a dot, so the
        // extension must be cut from the file name only, giving clip.mp3.
        Files.copy(video(3).toPath(), bare.toPath());
        pick(bare);
        view(R.id.convertButton).performClick();
        waitForConversion(fragment);
        assertTrue(new File(saveFolder, "clip.mp3").exists());
    }

    @Test
    public void convertWithoutFileShowsToast() {
        view(R.id.convertButton).performClick();

        assertEquals("No file selected", ShadowToast.getTextOfLatestToast());
        // Without a picked file no conversion thread is created.
        assertEquals(null, fragment.conversionThread);
    }

    @Test
    public void abortStopsConversionAndBringsBackIdlePanel() throws Exception {
        pick(video(300));
        view(R.id.convertButton).performClick();
        // Waiting until conversion is under way makes abort hit a running job.
        waitUntilConverting(fragment);
        Thread running = fragment.conversionThread;

        view(R.id.abortButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fragment.idlePanel.getVisibility());
        assertEquals(View.GONE, fragment.processingPanel.getVisibility());
        // The join is bounded so a stuck thread fails the checks below instead of hanging the
        // test.
        running.join(5000);
        assertFalse(fragment.converter.isConverting());
        // An aborted conversion leaves no output file.
        assertFalse(new File(saveFolder, "clip300.mp3").exists());
    }

    @Test
    public void sharedVideoIsConvertedAtOnce() throws Exception {
        // An ACTION_VIEW intent with a file Uri starts conversion on launch, with no button
        // pressed.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video(3)), "video/*");
        activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        fragment = page(activity, ConverterFragment.class);

        waitForConversion(fragment);

        assertEquals("clip3.mp4", ((TextView) view(R.id.selectedFileDirectoryTextView)).getText().toString());
        assertTrue(new File(saveFolder, "clip3.mp3").exists());

        // A send carries its file in an extra, not as data: the converter opens idle.
        fragment = page(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND).setType("video/*")).setup().get(), ConverterFragment.class);
        assertEquals(View.VISIBLE, fragment.idlePanel.getVisibility());
    }

    @Test
    public void turningThePhoneKeepsPagesPickedFileAndConversion() throws Exception {
        pick(video(20));
        view(R.id.convertButton).performClick();
        waitUntilConverting(fragment);

        RuntimeEnvironment.setQualifiers("land");
        // The controller recreates the activity, so both the activity and the fragment are fetched
        // again before waiting.
        controller.configurationChange(activity.getResources().getConfiguration());
        activity = controller.get();
        fragment = page(activity, ConverterFragment.class);
        waitForConversion(fragment);

        // Recreation must not add a second copy of the pages.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("clip20.mp4", ((TextView) view(R.id.selectedFileDirectoryTextView)).getText().toString());
        assertTrue(new File(saveFolder, "clip20.mp3").exists());
    }

    @Test
    public void backWhileConvertingAsksToQuitAndCancels() throws Exception {
        pick(video(300));
        view(R.id.convertButton).performClick();
        waitUntilConverting(fragment);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Pressing the positive button of the "Quit" dialog finishes the activity and must also
        // stop the conversion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        fragment.conversionThread.join(5000);
        assertFalse(fragment.converter.isConverting());
    }

    @Test
    public void destroyWhileConvertingCancelsQuietly() throws Exception {
        pick(video(300));
        view(R.id.convertButton).performClick();
        waitUntilConverting(fragment);

        // Destroying with no dialog must still end the conversion thread.
        controller.pause().stop().destroy();
        fragment.conversionThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.converter.isConverting());
    }

    @Test
    public void timeLeftIsAveragedOver16UpdatesAndOnlyGoesDown() {
        TextView timeLeft = (TextView) view(R.id.timeremaining);
        measure16(0.01f); // 49 s left each time
        assertEquals("49 seconds", timeLeft.getText().toString());
        measure16(0.002f); // 4 min 9 s: the first estimate in minutes only sets the baseline
        assertEquals("49 seconds", timeLeft.getText().toString());
        measure16(0.002f);
        assertEquals("4 minutes 9 seconds", timeLeft.getText().toString());
        measure16(0.001f); // 8 min 19 s: more minutes than shown are not shown
        assertEquals("4 minutes 9 seconds", timeLeft.getText().toString());
    }

    /** Sends 16 pairs of progress messages, each pair 1 s apart and step apart from 0.5. */
    private void measure16(float step) {
        // The handler is called directly, skipping the queue, so the text updates before each call
        // returns.
        ProgressHandler handler = (ProgressHandler) fragment.progressHandler;
        for (int i = 0; i < 16; i++) {
            send(handler, 0.5f);
            // Setting lastTimeMillis back 1 s makes the next message see exactly one second
            // elapsed.
            fragment.lastTimeMillis = System.currentTimeMillis() - 1000;
            send(handler, 0.5f + step);
        }
    }

    private static void send(ProgressHandler handler, float progress) {
        ProgressHolder holder = new ProgressHolder(handler.fragment);
        holder.progress = progress;
        // Message what 3 carries the holder as its object and is handled synchronously.
        handler.handleMessage(Message.obtain(handler, 3, holder));
    }
}
