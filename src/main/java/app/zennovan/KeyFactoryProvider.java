/*
 * Abstracts obtaining a KeyFactory for an algorithm name; provider and algorithm lookup exceptions
 * propagate.
 */
package app.zennovan;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

interface KeyFactoryProvider {
    KeyFactory getKeyFactory(String algorithm)
        throws NoSuchProviderException, NoSuchAlgorithmException;
}
