/*
 * Declares Bouncy Castle ASN.1 object identifiers: one root and branches nested beneath it, each
 * written as a full dotted string.
 */
package app.zennovan;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    ASN1ObjectIdentifier ROOT_OID = new ASN1ObjectIdentifier("1.3.36.8");
    ASN1ObjectIdentifier BRANCH_2_OID = new ASN1ObjectIdentifier("1.3.36.8.2");
    ASN1ObjectIdentifier BRANCH_1_OID = new ASN1ObjectIdentifier("1.3.36.8.1");
    ASN1ObjectIdentifier BRANCH_4_OID = new ASN1ObjectIdentifier("1.3.36.8.4");
    /**
     * Each .1 entry is its branch plus one more arc, for example BRANCH_2_1_OID extends
     * BRANCH_2_OID.
     */
    ASN1ObjectIdentifier BRANCH_2_1_OID = new ASN1ObjectIdentifier("1.3.36.8.2.1");
    ASN1ObjectIdentifier BRANCH_4_1_OID = new ASN1ObjectIdentifier("1.3.36.8.4.1");
    ASN1ObjectIdentifier BRANCH_1_1_OID = new ASN1ObjectIdentifier("1.3.36.8.1.1");
}
