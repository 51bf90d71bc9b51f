package app.device;

/**
 * Average of the last samples of a level (e.g. audio level or frame rate); 0 before the first.
 */
public class LevelAverager {

    private final float[] samples;
    private int count;
    private int next;

    /**
     * @param size how many of the last samples are averaged
     */
    public LevelAverager(final int size) {
        // size must be at least 1; with 0, the first add throws.
        this.samples = new float[size];
    }

    public synchronized void add(final float sample) {
        samples[next] = sample;
        next = (next + 1) % samples.length;
        if (count < samples.length) count++;
    }

    public synchronized float getAverage() {
        if (count == 0) return 0;
        float sum = 0;
        // Until the ring is full, the samples sit in 0..count-1; after that every slot counts, in
        // any order.
        for (int i = 0; i < count; i++) sum += samples[i];
        // Float division: samples 3 and 4 average to 3.5.
        return sum / count;
    }
}
