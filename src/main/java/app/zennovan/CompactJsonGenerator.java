package app.zennovan;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;
import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;
import javax.json.stream.JsonGenerationException;
import javax.json.stream.JsonGenerator;

// Writes JSON text without whitespace, buffering it in a char array taken from a JsonBufferPool.
class CompactJsonGenerator implements JsonGenerator {

    private enum Scope { IN_NONE, IN_OBJECT, IN_FIELD, IN_ARRAY }

    private static final class Context {
        Scope scope;
        boolean first = true;

        Context(Scope scope) {
            this.scope = scope;
        }
    }

    private final Writer writer;
    private final JsonBufferPool bufferPool;
    private final char[] buffer;
    private int length;
    private final ArrayDeque<Context> stack = new ArrayDeque<>();
    private Context current = new Context(Scope.IN_NONE);

    CompactJsonGenerator(Writer writer, JsonBufferPool bufferPool) {
        this.writer = writer;
        this.bufferPool = bufferPool;
        this.buffer = bufferPool.take();
    }

    CompactJsonGenerator(OutputStream out, JsonBufferPool bufferPool) {
        this(out, StandardCharsets.UTF_8, bufferPool);
    }

    CompactJsonGenerator(OutputStream out, Charset encoding, JsonBufferPool bufferPool) {
        this(new OutputStreamWriter(out, encoding), bufferPool);
    }

    @Override
    public JsonGenerator writeStartObject() {
        return writeStart(Scope.IN_OBJECT, '{');
    }

    @Override
    public JsonGenerator writeStartObject(String name) {
        return writeKey(name).writeStartObject();
    }

    @Override
    public JsonGenerator writeStartArray() {
        return writeStart(Scope.IN_ARRAY, '[');
    }

    @Override
    public JsonGenerator writeStartArray(String name) {
        return writeKey(name).writeStartArray();
    }

    @Override
    public JsonGenerator writeKey(String name) {
        if (current.scope != Scope.IN_OBJECT) {
            throw new JsonGenerationException("A name can only be written inside an object, not in " + current.scope);
        }
        writeSeparator(current.first, stack.size());
        current.first = false;
        writeQuoted(name);
        writeColon();
        current.scope = Scope.IN_FIELD;
        return this;
    }

    @Override
    public JsonGenerator write(String name, JsonValue value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, String value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, BigInteger value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, BigDecimal value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, int value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, long value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, double value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator write(String name, boolean value) {
        return writeKey(name).write(value);
    }

    @Override
    public JsonGenerator writeNull(String name) {
        return writeKey(name).writeNull();
    }

    @Override
    public JsonGenerator writeEnd() {
        if (current.scope == Scope.IN_NONE || current.scope == Scope.IN_FIELD) {
            throw new JsonGenerationException("writeEnd() is not allowed in " + current.scope);
        }
        char end = current.scope == Scope.IN_OBJECT ? '}' : ']';
        boolean empty = current.first;
        current = stack.pop();
        writeEndSeparator(empty, stack.size());
        writeChar(end);
        afterValue();
        return this;
    }

    @Override
    public JsonGenerator write(JsonValue value) {
        switch (value.getValueType()) {
            case OBJECT:
                writeStartObject();
                for (Map.Entry<String, JsonValue> e : ((JsonObject) value).entrySet()) {
                    write(e.getKey(), e.getValue());
                }
                return writeEnd();
            case ARRAY:
                writeStartArray();
                for (JsonValue v : (JsonArray) value) {
                    write(v);
                }
                return writeEnd();
            case STRING:
                return write(((JsonString) value).getString());
            case NUMBER:
                return writeValue(((JsonNumber) value).toString());
            case TRUE:
                return write(true);
            case FALSE:
                return write(false);
            default:
                return writeNull();
        }
    }

    @Override
    public JsonGenerator write(String value) {
        beforeValue();
        writeQuoted(value);
        afterValue();
        return this;
    }

    @Override
    public JsonGenerator write(BigDecimal value) {
        return writeValue(value.toString());
    }

    @Override
    public JsonGenerator write(BigInteger value) {
        return writeValue(value.toString());
    }

    @Override
    public JsonGenerator write(int value) {
        return writeValue(Integer.toString(value));
    }

    @Override
    public JsonGenerator write(long value) {
        return writeValue(Long.toString(value));
    }

    @Override
    public JsonGenerator write(double value) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            throw new NumberFormatException("JSON has no value for " + value);
        }
        return writeValue(Double.toString(value));
    }

    @Override
    public JsonGenerator write(boolean value) {
        return writeValue(value ? "true" : "false");
    }

    @Override
    public JsonGenerator writeNull() {
        return writeValue("null");
    }

    @Override
    public void close() {
        if (current.scope != Scope.IN_NONE || current.first) {
            throw new JsonGenerationException("Generating incomplete JSON");
        }
        flushBuffer();
        try {
            writer.close();
        } catch (IOException e) {
            throw new JsonException("I/O error while closing the JSON generator", e);
        }
        bufferPool.recycle(buffer);
    }

    @Override
    public void flush() {
        flushBuffer();
        try {
            writer.flush();
        } catch (IOException e) {
            throw new JsonException("I/O error while flushing the JSON generator", e);
        }
    }

    protected void writeSeparator(boolean first, int depth) {
        if (!first) {
            writeChar(',');
        }
    }

    protected void writeColon() {
        writeChar(':');
    }

    protected void writeEndSeparator(boolean empty, int depth) {
    }

    protected void writeChar(char c) {
        if (length == buffer.length) {
            flushBuffer();
        }
        buffer[length++] = c;
    }

    protected void writeRaw(String s) {
        for (int i = 0; i < s.length(); i++) {
            writeChar(s.charAt(i));
        }
    }

    private JsonGenerator writeStart(Scope scope, char start) {
        beforeValue();
        writeChar(start);
        stack.push(current);
        current = new Context(scope);
        return this;
    }

    private JsonGenerator writeValue(String text) {
        beforeValue();
        writeRaw(text);
        afterValue();
        return this;
    }

    private void beforeValue() {
        switch (current.scope) {
            case IN_OBJECT:
                throw new JsonGenerationException("A value in an object needs a name");
            case IN_NONE:
                if (!current.first) {
                    throw new JsonGenerationException("Only one root value can be written");
                }
                break;
            case IN_ARRAY:
                writeSeparator(current.first, stack.size());
                break;
            default:
                break;
        }
    }

    private void afterValue() {
        if (current.scope == Scope.IN_FIELD) {
            current.scope = Scope.IN_OBJECT;
        }
        current.first = false;
    }

    private void writeQuoted(String s) {
        writeChar('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': writeRaw("\\\""); break;
                case '\\': writeRaw("\\\\"); break;
                case '\b': writeRaw("\\b"); break;
                case '\f': writeRaw("\\f"); break;
                case '\n': writeRaw("\\n"); break;
                case '\r': writeRaw("\\r"); break;
                case '\t': writeRaw("\\t"); break;
                default:
                    if (c < 0x20) {
                        writeRaw(String.format("\\u%04x", (int) c));
                    } else {
                        writeChar(c);
                    }
            }
        }
        writeChar('"');
    }

    private void flushBuffer() {
        try {
            writer.write(buffer, 0, length);
        } catch (IOException e) {
            throw new JsonException("I/O error while writing JSON", e);
        }
        length = 0;
    }
}
