/*
 * Helpers shared by the conversion tests. video makes sample clips with the ffmpeg that ships with
 * JAVE. answer and page reach into a Robolectric activity. The two waits poll a
 * ConverterFragment's thread and converter state, which change on a thread other than the test's.
 */
package com.lantalia.videotomp3.conversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;

import org.robolectric.shadows.ShadowActivity;

import ws.schild.jave.process.ProcessWrapper;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** Test helper: makes small videos with JAVE's ffmpeg and waits for the app's conversions. */
public final class Conversions {

    /** A video with a 440 Hz tone, made once per test run. */
    public static File video(int seconds) throws Exception {
        // Clips are keyed by duration in the temp folder, and an existing file is reused.
        File video = new File(System.getProperty("java.io.tmpdir"), "clip" + seconds + ".mp4");
        if (!video.exists()) {
            // The clip is written under a .part name and renamed at the end, so an interrupted run
            // never leaves a half-written clip under the name that exists() accepts.
            File part = new File(video.getPath() + ".part.mp4");
            try (ProcessWrapper ffmpeg = new DefaultFFMPEGLocator().createExecutor()) {
                // Arguments are split on spaces, so none may contain one. For 3 seconds this mixes
                // a tone with a 64x64, 5 fps picture, and -shortest ends the output with the
                // shorter input.
                for (String argument : ("-y -f lavfi -i sine=frequency=440:duration=" + seconds
                        + " -f lavfi -i color=size=64x64:rate=5:duration=" + seconds
                        + " -shortest " + part.getPath()).split(" ")) {
                    ffmpeg.addArgument(argument);
                }
                ffmpeg.execute();
                // Stderr is drained before the exit code is asked for, so ffmpeg cannot stall on a
                // full pipe; the code itself is not checked.
                ffmpeg.getErrorStream().transferTo(java.io.OutputStream.nullOutputStream());
                ffmpeg.getProcessExitCode();
            }
            part.renameTo(video);
        }
        return video;
    }

    /** Answers a request that the activity's page started, as the started activity would. */
    public static void answer(Activity activity, ShadowActivity.IntentForResult request, Intent result) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The activity's page of the given type, as the pager put it in the fragment manager. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Throws rather than returning null, so a missing page fails with a message naming the
        // type.
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    public static void waitForConversion(ConverterFragment fragment) throws InterruptedException {
        // The main looper is idled while waiting so that the fragment's handler can process
        // messages from the conversion thread; the final idle handles those sent just before the
        // thread ended.
        while (fragment.conversionThread != null && fragment.conversionThread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntilConverting(ConverterFragment fragment) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, about 10 s.
        for (int i = 0; i < 1000 && !fragment.converter.isConverting(); i++) {
            Thread.sleep(10);
        }
        if (!fragment.converter.isConverting()) {
            throw new AssertionError("the conversion did not start");
        }
    }
}
