package app.device;

/**
 * Average of the last bitrate samples, in the samples' unit; 0 before the first.
 */
public class BitrateTracker {

    private final long[] samples;
    private int count;
    private int next;

    /**
     * @param size how many of the last samples are averaged
     */
    public BitrateTracker(final int size) {
        // size must be at least 1; with 0, the first add throws.
        this.samples = new long[size];
    }

    public synchronized void add(final long sample) {
        samples[next] = sample;
        next = (next + 1) % samples.length;
        if (count < samples.length) count++;
    }

    public synchronized long getAverage() {
        if (count == 0) return 0;
        long sum = 0;
        // Until the ring is full, the samples sit in 0..count-1; after that every slot counts, in
        // any order.
        for (int i = 0; i < count; i++) sum += samples[i];
        // Integer division truncates: samples 3 and 4 average to 3.
        return sum / count;
    }
}
