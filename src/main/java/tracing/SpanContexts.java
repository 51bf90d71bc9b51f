package tracing;

import io.grpc.Context;

import io.opencensus.internal.Utils;
import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.Span;

public final class SpanContexts {

    public static final Context.Key<Span> spanKey = Context.key("opencensus-trace-span-key");

    public static Span getSpan(Context context) {
        Span span = spanKey.get(Utils.checkNotNull(context, "context"));
        // Never returns null: a context without a span yields BlankSpan.INSTANCE.
        return span == null ? BlankSpan.INSTANCE : span;
    }

    /**
     * The span is stored as given, including null, which getSpan later reads back as BlankSpan.
     */
    public static Context withSpan(Context context, Span span) {
        return Utils.checkNotNull(context, "context").withValue(
                spanKey, span);
    }
}
