/*
 * Marker interface that adds no members to the standard key type.
 */
package app.zennovan;

import java.security.Key;

public interface CryptoKey extends Key
{

}
