/*
 * Checks three things about SpanContexts. A span stored in a gRPC Context is read back as the same
 * object. A context with no span reads as OpenCensus's BlankSpan. So does a context where null was
 * stored.
 */
package tracing;

import static org.junit.Assert.assertSame;

import io.grpc.Context;
import io.opencensus.trace.Annotation;
import io.opencensus.trace.AttributeValue;
import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.EndSpanOptions;
import io.opencensus.trace.Link;
import io.opencensus.trace.Span;
import io.opencensus.trace.SpanContext;

import java.util.Map;

import org.junit.Test;

public class SpanContextsTest {

    @Test
    public void storedSpanIsReadBackAndContextWithoutOneGivesBlankSpan() {
        // The Span's abstract methods are given empty bodies; only identity is compared, so the
        // invalid SpanContext is enough.
        Span span = new Span(SpanContext.INVALID, null) {
            @Override public void addAnnotation(String description, Map<String, AttributeValue> attributes) { }
            @Override public void addAnnotation(Annotation annotation) { }
            @Override public void addLink(Link link) { }
            @Override public void end(EndSpanOptions options) { }
        };

        assertSame(span, SpanContexts.getSpan(SpanContexts.withSpan(Context.ROOT, span)));
        assertSame(BlankSpan.INSTANCE, SpanContexts.getSpan(Context.ROOT));
        assertSame(BlankSpan.INSTANCE, SpanContexts.getSpan(SpanContexts.withSpan(Context.ROOT, null)));
    }
}
