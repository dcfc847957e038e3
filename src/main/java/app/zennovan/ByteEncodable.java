package app.zennovan;

import java.io.IOException;

/** Element that can be encoded to bytes. */
public interface ByteEncodable extends ZennovanElement {
    /**
     * Encodes this element using the given options; failures surface as IOException.
     */
    byte[] toBytes(BaseOption opts) throws IOException;
}
