/*
 * The constructor initializes PreferenceStore and then loads every non-empty line of the file into
 * an in-memory list. save appends to both the list and the file, while remove rewrites the whole
 * file from the events that are left. getEvents hands out copies of the oldest entries, and the
 * same CachedEvent objects must be passed back to remove. eventCount mirrors the list size after
 * each change, so other threads can read the count without taking the lock.
 */
package com.tornerel.ads.dataflyer.a;

import android.content.Context;

import com.tornerel.ads.dataflyer.e.PreferenceStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The events waiting to be sent, kept in a file of the app (one event JSON a line), so events not
 * yet sent are still there after a restart. Events are saved on the executor, in order.
 */
public final class EventCache {

    /**
     * This is a single worker thread, so SaveEventTasks queued here never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicInteger eventCount = new AtomicInteger();

    private final File file;
    private final List<CachedEvent> events = new ArrayList<>();

    public EventCache(Context context, String name) {
        PreferenceStore.init(context);
        file = new File(context.getApplicationContext().getFilesDir(), name);
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty()) {
                        events.add(new CachedEvent(line));
                    }
                }
            } catch (Exception e) {
                // A read error keeps the lines already read, and the cache starts with that
                // partial list.
                e.printStackTrace();
            }
        }
        eventCount.set(events.size());
    }

    /** The oldest events, at most max of them. */
    public synchronized List<CachedEvent> getEvents(int max) {
        // It returns a copy, so later save or remove calls cannot change the list the caller
        // holds. A max of 0 or an empty cache gives an empty list, and a negative max makes
        // subList throw.
        return new ArrayList<>(events.subList(0, Math.min(max, events.size())));
    }

    public synchronized void remove(List<CachedEvent> sent) {
        // removeAll uses equals, which CachedEvent does not override, so only the very objects
        // from getEvents are removed. Two events with the same text stay distinct.
        events.removeAll(sent);
        // The whole file is rewritten, not appended to, so afterwards it matches the list line for
        // line.
        write(events, false);
        eventCount.set(events.size());
    }

    synchronized void save(String json) {
        // A line holds one event: JSON text keeps its line breaks escaped.
        CachedEvent event = new CachedEvent(json.replace("\n", "").replace("\r", ""));
        events.add(event);
        eventCount.set(events.size());
        List<CachedEvent> one = new ArrayList<>();
        one.add(event);
        // Only the new line is appended, so a save costs one line of I/O whatever the cache size.
        write(one, true);
    }

    private void write(List<CachedEvent> list, boolean append) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            for (CachedEvent event : list) {
                writer.write(event.json);
                writer.write('\n');
            }
        } catch (Exception e) {
            // Write errors are only printed. The list has already changed by then, so the list and
            // the file can differ until a later remove rewrites the file.
            e.printStackTrace();
        }
    }

    public static final class SaveEventTask implements Runnable {

        private final EventCache cache;
        private final String json;

        public SaveEventTask(EventCache cache, String json) {
            this.cache = cache;
            this.json = json;
        }

        @Override
        public void run() {
            cache.save(json);
        }
    }

    public static final class CachedEvent {

        public final String json;

        CachedEvent(String json) {
            this.json = json;
        }
    }
}
