package tracing;

import contexts.TraceContext;

import spans.EmptySpan;
import spans.TraceSpan;

import validation.Checks;

public final class SpanContexts {

    public static final TraceContext.ContextKey<TraceSpan> spanKey = TraceContext.createKey("opencensus-trace-span-key");

    public static TraceSpan getSpan(TraceContext context) {
        TraceSpan span = spanKey.get(Checks.checkNotNull(context, "context"));
        // Never returns null: a context without a span yields EmptySpan.INSTANCE.
        return span == null ? EmptySpan.INSTANCE : span;
    }

    /**
     * The span is stored as given, including null, which getSpan later reads back as EmptySpan.
     */
    public static TraceContext withSpan(TraceContext context, TraceSpan span) {
        return Checks.checkNotNull(context, "context").withValue(
                spanKey, span);
    }
}
