/*
 * Accumulates elapsed nanoseconds per section name: take now() as a start, then add(section,
 * start) adds the time since then to that section's total.
 */
package com.example.villagefightsback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Sums the nanoseconds spent per section. */
public final class ModProfiler {
    private ModProfiler() {}

    private static final Map<String, Long> TOTALS = new ConcurrentHashMap<>();

    public static long now() {
        return System.nanoTime();
    }

    public static void add(String section, long start) {
        TOTALS.merge(section, System.nanoTime() - start, Long::sum);
    }
}
