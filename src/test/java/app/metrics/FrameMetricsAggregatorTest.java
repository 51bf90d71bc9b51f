/*
 * Tests that FrameMetricsAggregator counts recorded durations per whole millisecond in the
 * histograms of the metrics its mask selects, and leaves the other histograms null. The test
 * records straight into the delegate's first histogram.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.SparseIntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameMetricsAggregatorTest {

    @Test
    public void recordsFramesPerMillisecondForTheMaskedMetrics() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mask 1 | 8 sets bits 0 and 3, so only histograms[0] and histograms[3] should exist at
        // the end.
        FrameMetricsAggregator aggregator = new FrameMetricsAggregator(1 | 8);
        aggregator.addActivity(activity);
        FrameMetricsAggregator.FrameMetricsAggregatorImpl impl =
                (FrameMetricsAggregator.FrameMetricsAggregatorImpl) aggregator.delegate;
        // Durations are in nanoseconds: 1.6 ms and 2.4 ms both land in bucket 2, giving one bucket
        // with count 2, and the negative value adds no bucket.
        impl.recordMetric(impl.histograms[0], 1_600_000L);
        impl.recordMetric(impl.histograms[0], 2_400_000L);
        impl.recordMetric(impl.histograms[0], -1L);

        SparseIntArray[] histograms = aggregator.removeActivity(activity);

        assertEquals(2, histograms[0].get(2));
        assertEquals(1, histograms[0].size());
        assertNotNull(histograms[3]);
        assertNull(histograms[1]);
    }
}
