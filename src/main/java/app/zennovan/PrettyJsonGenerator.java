package app.zennovan;

import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

// Writes JSON text with each member on its own line, indented four spaces per level.
class PrettyJsonGenerator extends CompactJsonGenerator {
    private static final String INDENT = "    ";

    PrettyJsonGenerator(Writer writer, JsonBufferPool bufferPool) {
        super(writer, bufferPool);
    }

    PrettyJsonGenerator(OutputStream out, JsonBufferPool bufferPool) {
        super(out, bufferPool);
    }

    PrettyJsonGenerator(OutputStream out, Charset encoding, JsonBufferPool bufferPool) {
        super(out, encoding, bufferPool);
    }

    @Override
    protected void writeSeparator(boolean first, int depth) {
        super.writeSeparator(first, depth);
        newLine(depth);
    }

    @Override
    protected void writeColon() {
        writeRaw(": ");
    }

    @Override
    protected void writeEndSeparator(boolean empty, int depth) {
        if (!empty) {
            newLine(depth);
        }
    }

    private void newLine(int depth) {
        writeChar('\n');
        for (int i = 0; i < depth; i++) {
            writeRaw(INDENT);
        }
    }
}
