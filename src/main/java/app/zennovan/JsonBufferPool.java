package app.zennovan;

import java.util.concurrent.ConcurrentLinkedQueue;

// A pool of char buffers that the JSON generators take for their output and give back when closed.
class JsonBufferPool {
    private static final int BUFFER_SIZE = 4096;

    private final ConcurrentLinkedQueue<char[]> buffers = new ConcurrentLinkedQueue<>();

    char[] take() {
        char[] buffer = buffers.poll();
        return buffer != null ? buffer : new char[BUFFER_SIZE];
    }

    void recycle(char[] buffer) {
        buffers.offer(buffer);
    }
}
