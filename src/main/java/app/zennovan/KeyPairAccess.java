/*
 * A Key that also exposes a public and a private key.
 */
package app.zennovan;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyPairAccess extends Key {

    PublicKey getPublic();

    PrivateKey getPrivate();

}
