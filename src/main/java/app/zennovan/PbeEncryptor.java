package app.zennovan;

import java.io.OutputStream;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

// A password-based encryptor: encrypts what is written through its stream, and names its algorithm.
public interface PbeEncryptor {
    OutputStream openEncryptingStream(OutputStream out);

    AlgorithmIdentifier getAlgorithmIdentifier();
}
