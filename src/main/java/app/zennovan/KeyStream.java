package app.zennovan;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

// ChaCha20 key stream: XORs the stream for the given key and nonce into out[off..off+len).
final class KeyStream {
    private KeyStream() {
    }

    static void generate(byte[] key, byte[] nonce, byte[] out, int off, int len) {
        ChaChaEngine engine = new ChaChaEngine(20);
        engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
        engine.processBytes(out, off, len, out, off);
    }
}
