/*
 * Collects per-frame timing histograms for Android activities through the window frame-metrics
 * listener. The outer class forwards each call to a FrameMetricsAggregatorImpl built from a metric
 * bit mask. addActivity registers one listener on the activity's window. On its first call it
 * starts one static background thread, whose handler receives the callbacks. Frames from every
 * attached activity add to the same histograms, keyed by duration in whole milliseconds. The
 * remove methods detach the listener and return that array.
 */
package app.metrics;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A helper which records how long it took to produce frames in the
 * activities it is attached to.<br/>
 * Call addActivity() for every activity to track. removeActivity() and
 * removeAllActivities() stop tracking and return the histograms collected
 * so far.
 */
public class FrameMetricsAggregator {
    /**
     * The constructors always install FrameMetricsAggregatorImpl here.
     */
    public FrameMetricsAggregatorBase delegate;

    public FrameMetricsAggregator() {
        // records the total frame duration only
        this(1);
    }

    /**
     * @param definedMetrics bit mask of the metrics to record.
     */
    public FrameMetricsAggregator(int definedMetrics) {
        delegate = new FrameMetricsAggregatorImpl(definedMetrics);
    }

    public void addActivity(Activity activity) {
        delegate.addActivity(activity);
    }

    public SparseIntArray[] removeActivity(Activity activity) {
        return delegate.removeActivity(activity);
    }

    public SparseIntArray[] removeAllActivities() {
        return delegate.removeAllActivities();
    }

    public static class FrameMetricsAggregatorBase {
        public void addActivity(Activity activity) {throw null;}

        public SparseIntArray[] removeActivity(Activity activity) {throw null;}

        public SparseIntArray[] removeAllActivities() {throw null;}
    }

    public static class FrameMetricsAggregatorImpl
            extends FrameMetricsAggregatorBase {

        /**
         * Bit i enables histograms[i]. For example, 0x41 records total duration at index 0 and
         * swap-buffers duration at index 6.
         */
        public int mask;

        /**
         * One slot per metric. A slot stays null until addActivity creates it for a set bit, and
         * the remove methods return this same array rather than a copy.
         */
        public SparseIntArray[] histograms = new SparseIntArray[9];

        public ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

        /**
         * Static, so one thread and handler serve every aggregator instance.
         */
        public static HandlerThread handlerThread;

        public static Handler handler;

        /**
         * Runs on the handler thread once per frame. The checks are not in index order, but each
         * bit still feeds its own slot: 0x20 goes to 5 and 0x40 goes to 6.
         */
        public Window.OnFrameMetricsAvailableListener listener = (w, metrics, dropCount) -> {
            // each mask bit enables the histogram of one metric
            if ((mask & 1) != 0) {
                recordMetric(histograms[0], metrics.getMetric(FrameMetrics.TOTAL_DURATION));
            }
            if ((mask & 2) != 0) {
                recordMetric(histograms[1], metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
            }
            if ((mask & 4) != 0) {
                recordMetric(histograms[2], metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
            }
            if ((mask & 8) != 0) {
                recordMetric(histograms[3], metrics.getMetric(FrameMetrics.DRAW_DURATION));
            }
            if ((mask & 0x10) != 0) {
                recordMetric(histograms[4], metrics.getMetric(FrameMetrics.SYNC_DURATION));
            }
            if ((mask & 0x40) != 0) {
                recordMetric(histograms[6], metrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
            }
            if ((mask & 0x20) != 0) {
                recordMetric(histograms[5], metrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
            }
            if ((mask & 0x80) != 0) {
                recordMetric(histograms[7], metrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
            }
            if ((mask & 0x100) != 0) {
                recordMetric(histograms[8], metrics.getMetric(FrameMetrics.ANIMATION_DURATION));
            }
        };

        public FrameMetricsAggregatorImpl(int mask) {
            this.mask = mask;
        }

        @Override
        public void addActivity(Activity activity) {
            // Starts the thread once and binds the handler to its looper, so frame callbacks
            // arrive on that thread.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("FrameMetricsAggregator");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            // create any needed histograms based on the mask
            for (int i = 0; i <= 8; i++) {
                // Creates only missing histograms for enabled bits, so repeat calls keep earlier
                // counts.
                if (histograms[i] == null && (mask & (1 << i)) != 0) {
                    histograms[i] = new SparseIntArray();
                }
            }

            // The same listener object goes on every window, which lets the remove methods find it
            // again.
            activity.getWindow().addOnFrameMetricsAvailableListener(listener, handler);
            activities.add(new WeakReference<>(activity));
        }

        @Override
        public SparseIntArray[] removeActivity(Activity activity) {
            // Drops the first reference to this exact activity. The listener is removed from its
            // window even if no reference matched.
            Iterator<WeakReference<Activity>> i = activities.iterator();
            while (i.hasNext()) {
                WeakReference<Activity> a = i.next();
                if (a.get() == activity) {
                    activities.remove(a);
                    break;
                }
            }
            activity.getWindow().removeOnFrameMetricsAvailableListener(listener);
            // The returned histograms still include counts from other tracked activities.
            return histograms;
        }

        @Override
        public SparseIntArray[] removeAllActivities() {
            // Walks backwards so remove(i) does not shift indices still to be visited.
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> activityRef = activities.get(i);
                Activity activity = activityRef.get();
                if (activityRef.get() != null) {
                    activity.getWindow().removeOnFrameMetricsAvailableListener(listener);
                    activities.remove(i);
                }
            }
            return histograms;
        }

        // counts the duration, rounded to whole milliseconds, in the histogram
        public void recordMetric(SparseIntArray tarray, long nanos) {
            if (tarray == null) {
                return;
            }
            // Adding half a millisecond before integer division rounds to the nearest millisecond:
            // 16,600,000 ns gives bucket 17, and 16,400,000 ns gives 16.
            int bucket = (int) ((nanos + 500000) / 1000000);
            if (nanos >= 0) {
                // SparseIntArray.get returns 0 for an absent key, so the first hit in a bucket
                // stores 1.
                tarray.put(bucket, tarray.get(bucket) + 1);
            }
        }
    }
}
