package app.zennovan;

import java.io.IOException;
import java.io.OutputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.io.pem.PemGenerationException;

// A responder-style identifier: an issuer name, or the digest of a public key's bits.
public class KeyIdentifierBase extends ASN1Object {
    private final ResponderID id;

    public KeyIdentifierBase(X500Name name) {
        this.id = new ResponderID(name);
    }

    public KeyIdentifierBase(SubjectPublicKeyInfo keyInfo, KeyOptions digest) throws PemGenerationException {
        try {
            OutputStream out = digest.getOutputStream();
            out.write(keyInfo.getPublicKeyData().getBytes());
            out.close();
        } catch (IOException e) {
            throw new PemGenerationException("unable to digest the public key: " + e.getMessage(), e);
        }
        this.id = new ResponderID(new DEROctetString(digest.getDigest()));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return id.toASN1Primitive();
    }
}
