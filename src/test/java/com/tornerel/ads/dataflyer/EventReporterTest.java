/*
 * Runs EventReporter against a local EventServer that decrypts each posted batch and queues it in
 * server.batches. Tests add events, which EventCache stores on its own executor, start the
 * reporter, and then pull batches while ticking the main looper. They cover delivery with removal
 * from storage, resending after a non-zero reply code, and waiting for a URL. They also cover the
 * size threshold, the interval and the 20-event cap per batch.
 */
package com.tornerel.ads.dataflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tornerel.ads.dataflyer.a.EventCache;
import com.tornerel.ads.dataflyer.b.EventReporter;
import com.tornerel.ads.dataflyer.sdkapi.DataFlyer;
import com.tornerel.ads.dataflyer.sdkapi.Product;
import com.tornerel.ads.dataflyer.server.EventServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * EventReporter sends the cached events to the (local) event server. The reporter's 3 s
 * retry runs on Robolectric's clock, so a tick is ShadowLooper.idleMainLooper(3 s); the interval
 * is real time.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DataFlyer dataFlyer;
    private EventServer server;

    @Before
    public void setUp() throws Exception {
        dataFlyer = new DataFlyer();
        // The server is built with the DataFlyer's own AES key and IV, so it can decrypt what the
        // reporter sends.
        server = new EventServer(dataFlyer.getAesEncryptKey(), dataFlyer.getAesEncryptIv());
        dataFlyer.setEventServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so a fresh one is used next time.
        server.stop();
    }

    /** The next batch the server decrypted, advancing the reporter's retries; null after ~10 s. */
    private JSONObject nextBatch() throws Exception {
        // Each round waits up to 250 ms in real time for a batch, then advances the looper clock 3
        // s so that a pending retry can fire. 40 rounds give about 10 s of real waiting and 120 s
        // of looper time.
        for (int i = 0; i < 40; i++) {
            JSONObject batch = server.batches.poll(250, TimeUnit.MILLISECONDS);
            if (batch != null) {
                return batch;
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        return null;
    }

    /** No batch comes in the next two retries. */
    private void assertNoBatch() throws Exception {
        // Two rounds, each a 3 s tick followed by a 300 ms real wait.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(server.batches.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    private static void awaitCount(EventCache cache, int count) throws Exception {
        // The count changes on the cache's executor, so this polls every 50 ms for up to 5 s
        // before asserting.
        for (int i = 0; i < 100 && cache.eventCount.get() != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, cache.eventCount.get());
    }

    private static String event(int i) {
        return "{\"name\":\"e" + i + "\"}";
    }

    private static void assertEvents(JSONObject batch, int from, int to) throws Exception {
        JSONArray events = batch.getJSONArray("events");
        assertEquals(to - from, events.length());
        for (int i = from; i < to; i++) {
            assertEquals("e" + i, events.getJSONObject(i - from).getString("name"));
        }
    }

    @Test
    public void addedEventsReachTheServerDecryptedAndLeaveTheCache() throws Exception {
        EventCache cache = new EventCache(context, "example_events");
        EventReporter reporter = new EventReporter(dataFlyer, cache, Product.DATAFLYER);
        reporter.addEvent("{\"name\":\"level_up\",\"params\":{\"level\":3}}");
        reporter.addEvent("{\"name\":\"purchase\",\"params\":{\"price\":\"0.99\"}}");
        // Waits for an empty task on the cache's executor, relying on it running tasks in order,
        // so both adds are stored before start.
        cache.executor.submit(() -> { }).get();
        reporter.start(context);

        JSONObject batch = nextBatch();
        assertNotNull(batch);
        JSONArray events = batch.getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals(3, events.getJSONObject(0).getJSONObject("params").getInt("level"));
        assertEquals("purchase", events.getJSONObject(1).getString("name"));
        assertEquals(context.getPackageName(), batch.getString("bundle"));
        awaitCount(cache, 0);
        // A new cache opened on the same name reads from storage, which shows the events are gone
        // from storage and not just from the counter.
        assertEquals(0, new EventCache(context, "example_events").getEvents(20).size());
    }

    @Test
    public void nonZeroCodeKeepsTheEventsAcrossARestartAndSendsThemAgain() throws Exception {
        // A non-zero reply code means the batch was refused. The events stay cached and are sent
        // again on each retry until the code is 0.
        server.setCode(1);
        EventCache cache = new EventCache(context, "refused_events");
        EventReporter reporter = new EventReporter(dataFlyer, cache, Product.DATAFLYER);
        reporter.addEvent(event(0));
        reporter.addEvent(event(1));
        awaitCount(cache, 2);
        reporter.start(context);

        assertEvents(nextBatch(), 0, 2);
        assertEvents(nextBatch(), 0, 2);
        assertEquals(2, cache.eventCount.get());
        // A fresh cache on the same name also counts 2, so the refused events are still in storage
        // and would survive a restart.
        assertEquals(2, new EventCache(context, "refused_events").eventCount.get());

        server.setCode(0);
        assertEvents(nextBatch(), 0, 2);
        awaitCount(cache, 0);
    }

    @Test
    public void withoutUrlTheReporterWaitsAndSendsOnceOneIsSet() throws Exception {
        // With an empty URL the reporter holds its events. Two ticks pass with nothing sent, and
        // the event is still cached.
        dataFlyer.setEventServerUrl("");
        EventCache cache = new EventCache(context, "no_url_events");
        EventReporter reporter = new EventReporter(dataFlyer, cache, Product.DATAFLYER);
        reporter.addEvent(event(0));
        reporter.start(context);
        assertNoBatch();
        assertEquals(1, cache.eventCount.get());

        dataFlyer.setEventServerUrl(server.getUrl());
        assertEvents(nextBatch(), 0, 1);
        awaitCount(cache, 0);
    }

    @Test
    public void afterASendTheThresholdOrTheIntervalStartsTheNext() throws Exception {
        // Threshold 3 with a 60 s interval. After the first send, two new events wait; the third
        // reaches the threshold and events 1 to 3 go out together.
        dataFlyer.setEventThreshold(3);
        dataFlyer.setEventInterval(60 * 1000);
        EventCache cache = new EventCache(context, "threshold_events");
        EventReporter reporter = new EventReporter(dataFlyer, cache, Product.DATAFLYER);
        reporter.addEvent(event(0));
        reporter.start(context);
        assertEvents(nextBatch(), 0, 1);
        awaitCount(cache, 0);

        reporter.addEvent(event(1));
        reporter.addEvent(event(2));
        awaitCount(cache, 2);
        assertNoBatch();
        reporter.addEvent(event(3));
        assertEvents(nextBatch(), 1, 4);
        awaitCount(cache, 0);

        // The interval runs in real time, so it has not passed during assertNoBatch's 0.6 s of
        // waiting. nextBatch waits long enough for it to pass, and event 4 is sent alone, below
        // the threshold.
        dataFlyer.setEventInterval(3000);
        reporter.addEvent(event(4));
        awaitCount(cache, 1);
        assertNoBatch();
        assertEvents(nextBatch(), 4, 5);
    }

    @Test
    public void aBatchHoldsAtMostTwentyEvents() throws Exception {
        // An interval of 0 lets batches go out back to back. The 25 cached events leave as 20,
        // then 5, in order.
        dataFlyer.setEventInterval(0);
        EventCache cache = new EventCache(context, "many_events");
        EventReporter reporter = new EventReporter(dataFlyer, cache, Product.DATAFLYER);
        for (int i = 0; i < 25; i++) {
            reporter.addEvent(event(i));
        }
        awaitCount(cache, 25);
        reporter.start(context);
        assertEvents(nextBatch(), 0, 20);
        assertEvents(nextBatch(), 20, 25);
        awaitCount(cache, 0);
    }
}
