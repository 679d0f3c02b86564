/*
 * Tests the promotion flow against a local HTTP server that listens on the port of the configured
 * feed address and answers from the served map. The first test checks which campaign gets picked,
 * that its image is cached and its display count recorded, and the PromotionActivity banner layout
 * and button behaviour. The second checks the failure code that reaches a listener in each error
 * case. A fresh server starts before each test and stops after it.
 */
package com.lantalia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lantalia.videotomp3.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Request path to response body; any path not in the map gets a 404.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    private String base;

    @Before
    public void startFeedServer() throws Exception {
        Uri feed = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.promotion_feed_url));
        // base uses the feed's port on loopback, so the image addresses inside the feed point back
        // at this same server.
        base = "http://127.0.0.1:" + feed.getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), feed.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // In HttpServer a length of -1 means no body follows; a known path sends its exact
            // byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        served.put("/banner.png", Files.readAllBytes(new File("stubs/feed/banner.png").toPath()));
        // The feed holds three campaigns in order: a with repeat 2, b with repeat 5, and c with
        // repeat 3.
        served.put(feed.getPath(), ("<apps>" + app("a", 2, "shown") + app("b", 5, "installed")
                + app("c", 3, "promoted") + "</apps>").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopFeedServer() {
        server.stop(0);
    }

    /**
     * Builds one app element; every campaign shares the banner image address.
     */
    private String app(String id, int repeat, String name) {
        return "<app><id>" + id + "</id><repeat>" + repeat + "</repeat><image>" + base + "/banner.png</image>"
                + "<package>org.example." + name + "</package></app>";
    }

    @Test
    public void mainScreenShowsTheFirstEligibleCampaign() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // Campaign a is recorded as shown twice, which equals its repeat of 2, so the test expects
        // it to be skipped.
        app.getSharedPreferences("abdulqader.to.mp3.promotion", 0).edit().putInt("default-a-displayCount", 2).commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Campaign b's package is now installed, so the test expects it to be skipped too, which
        // leaves c as the first eligible campaign.
        shadowOf(app.getPackageManager()).installPackage(installed);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent shown = null;
        // Polls at most 500 times, 20 ms apart (about 10 s). Each pass idles the main looper so
        // the posted show can run, and the loop stops once an activity start has been recorded.
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(main).getNextStartedActivity();
        }

        assertNotNull(shown);
        assertEquals(PromotionActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("org.example.promoted", shown.getStringExtra("com.lantalia.EXTRA_PACKAGE_NAME"));
        File image = new File(shown.getStringExtra("com.lantalia.EXTRA_TMP_IMAGE_PATH"));
        assertTrue(image.exists());
        // Showing c is expected to raise its display count from 0 to 1.
        assertEquals(1, app.getSharedPreferences("abdulqader.to.mp3.promotion", 0).getInt("default-c-displayCount", 0));

        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, shown).setup().get();
        Point screen = new Point();
        promotion.getWindowManager().getDefaultDisplay().getSize(screen);
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) promotion.findViewById(R.id.banner_image).getLayoutParams();
        // The banner is expected at 90% of the screen width, keeping a 480:320 ratio and centred
        // vertically. For example, a 480 by 800 screen gives width 432, height 432*320/480 = 288,
        // and top margin (800-288)/2 = 256.
        assertEquals((int) (screen.x * 0.9), banner.width);
        assertEquals(banner.width * 320 / 480, banner.height);
        assertEquals((screen.y - banner.height) / 2, banner.topMargin);

        // Validate is expected to open the store page for the campaign's package, finish the
        // activity and delete the cached image.
        promotion.findViewById(R.id.validateBtn).performClick();
        Intent store = shadowOf(promotion).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=org.example.promoted"), store.getData());
        assertTrue(promotion.isFinishing());
        assertFalse(image.exists());

        // The image is recreated because the previous screen deleted it, and the next launch
        // reuses the same intent and path.
        image.createNewFile();
        promotion = Robolectric.buildActivity(PromotionActivity.class, shown).setup().get();
        // A tap on the banner is expected to act like validate.
        promotion.findViewById(R.id.banner_image).performClick();
        assertEquals(store.getData(), shadowOf(promotion).getNextStartedActivity().getData());
        assertTrue(promotion.isFinishing());

        image.createNewFile();
        promotion = Robolectric.buildActivity(PromotionActivity.class, shown).setup().get();
        // Close starts nothing but still finishes and deletes the image.
        promotion.findViewById(R.id.closeBtn).performClick();
        assertEquals(null, shadowOf(promotion).getNextStartedActivity());
        assertTrue(promotion.isFinishing());
        assertFalse(image.exists());
    }

    @Test
    public void failuresReachTheListenerByCode() throws Exception {
        // This feed has a non-numeric repeat and no id, image or package.
        served.put("/broken.xml", "<apps><app><repeat>many</repeat></app></apps>".getBytes(StandardCharsets.UTF_8));
        served.put("/noimage.xml", ("<apps><app><id>x</id><repeat>1</repeat><image>" + base + "/gone.png</image>"
                + "<package>org.example.x</package></app></apps>").getBytes(StandardCharsets.UTF_8));

        // Code 1 is expected for an unreachable port and for an unparsable feed, and code 2 when
        // the feed parses but its image returns 404.
        assertEquals(1, failureCode("http://127.0.0.1:1/feed.xml"));
        assertEquals(1, failureCode(base + "/broken.xml"));
        assertEquals(2, failureCode(base + "/noimage.xml"));
    }

    private int failureCode(String feed) throws InterruptedException {
        // poll returns null on timeout, and unboxing that null into the int result throws, which
        // fails the test.
        final BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(1);
        PromotionManager manager = new PromotionManager(Robolectric.buildActivity(Activity.class).setup().get());
        manager.setListener(new PromotionListener() {
            @Override
            public void onPromotionReady(PromotionManager ready) {
                // Success reports 0 so that it can never match an expected failure code.
                codes.add(0);
            }

            @Override
            public void onPromotionFailed(PromotionManager failed, int code) {
                codes.add(code);
            }
        });
        manager.loadCampaigns(feed);
        return codes.poll(20, TimeUnit.SECONDS);
    }
}
