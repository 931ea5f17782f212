package com.kp.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends each event to every tracker added.
 */
public final class AnalyseFacade {
    private static final AnalyseFacade instance = new AnalyseFacade();
    private final List<IAnalyse> trackers = new ArrayList<>();

    public static AnalyseFacade getInstance() {
        return instance;
    }

    public synchronized void add(IAnalyse tracker) {
        trackers.add(tracker);
    }

    public synchronized void track(String category, String action, String label, long value) {
        for (IAnalyse tracker : trackers)
            tracker.track(category, action, label, value);
    }
}
