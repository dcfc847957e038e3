/*
 * Builds javax.json generators, choosing a pretty or compact generator on each call from the flag
 * fixed at construction and giving each one the shared buffer pool. The config map has no effect
 * on which generator is built; it is only stored and returned by getConfigInUse.
 */
package app.zennovan;

import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Map;

import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonGeneratorFactory;

class SimpleJsonGeneratorFactory implements JsonGeneratorFactory {

    private final boolean prettyPrinting;
    private final Map<String, ?> config;
    private final JsonBufferPool bufferPool;

    SimpleJsonGeneratorFactory(Map<String, ?> config, boolean prettyPrinting, JsonBufferPool bufferPool) {
        this.config = config;
        this.prettyPrinting = prettyPrinting;
        this.bufferPool = bufferPool;
    }

    @Override
    public JsonGenerator createGenerator(Writer writer) {
        return prettyPrinting
                ? new PrettyJsonGenerator(writer, bufferPool)
                : new CompactJsonGenerator(writer, bufferPool);
    }

    @Override
    public JsonGenerator createGenerator(OutputStream out) {
        return prettyPrinting
                ? new PrettyJsonGenerator(out, bufferPool)
                : new CompactJsonGenerator(out, bufferPool);
    }

    /**
     * The encoding given here is passed on; the single-argument stream overload leaves the
     * encoding to the generator.
     */
    @Override
    public JsonGenerator createGenerator(OutputStream out, Charset encoding) {
        return prettyPrinting
                ? new PrettyJsonGenerator(out, encoding, bufferPool)
                : new CompactJsonGenerator(out, encoding, bufferPool);
    }

    @Override
    public Map<String, ?> getConfigInUse() {
        return config;
    }
}
