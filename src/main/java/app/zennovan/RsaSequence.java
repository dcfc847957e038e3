/*
 * Wraps an ASN.1 SEQUENCE of three items in fixed order: an integer, an AlgorithmIdentifier and a
 * nested sequence of octet strings. The public constructor builds it from Java values, wrapping
 * each byte array as an octet string. fromObject parses an existing sequence. toASN1Primitive
 * writes the three fields back in the same order, so a parsed value encodes to the same layout.
 */
package app.zennovan;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.util.Arrays;

public class RsaSequence extends ASN1Object {

	private final ASN1Integer number;
	private final AlgorithmIdentifier algorithmId;
	private final ASN1Sequence dataSequence;

	public RsaSequence(BigInteger integer, AlgorithmIdentifier algorithmId, byte[][] dataArrays) {
		this.number = new ASN1Integer(integer);
		this.algorithmId = algorithmId;
		ASN1EncodableVector vector = new ASN1EncodableVector();

		// Each input array is cloned before wrapping, so later changes by the caller do not reach
		// the stored octets.
		for (int i = 0; i != dataArrays.length; i++) {
			vector.add(new DEROctetString(Arrays.clone(dataArrays[i])));
		}

		this.dataSequence = new DERSequence(vector);
	}

	private RsaSequence(ASN1Sequence sequence) {
		// Exactly three elements are accepted, and position alone decides which field each
		// becomes, matching the order written by toASN1Primitive.
		if (sequence.size() != 3)
			throw new IllegalArgumentException("incorrect sequence size");

		this.number = ASN1Integer.getInstance(sequence.getObjectAt(0));
		this.algorithmId = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
		this.dataSequence = ASN1Sequence.getInstance(sequence.getObjectAt(2));
	}

	/**
	 * Returns the same instance when it is already an RsaSequence, null for null, and otherwise
	 * parses obj as a sequence; getInstance throws if obj is not one.
	 */
	public static RsaSequence fromObject(Object obj) {
		if (obj instanceof RsaSequence)
			return (RsaSequence) obj;

		if (obj != null)
			return new RsaSequence(ASN1Sequence.getInstance(obj));

		return null;
	}

	public BigInteger getNumber() {
		return number.getValue();
	}

	public AlgorithmIdentifier getAlgorithmId() {
		return algorithmId;
	}

	/**
	 * Every element must be an octet string; each result is a fresh clone, so callers cannot alter
	 * the stored data.
	 */
	public byte[][] getDataArray() {
		byte[][] dataArrays = new byte[dataSequence.size()][];

		for (int i = 0; i != dataArrays.length; i++)
			dataArrays[i] = Arrays.clone(ASN1OctetString.getInstance(dataSequence.getObjectAt(i)).getOctets());

		return dataArrays;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector vector = new ASN1EncodableVector();

		vector.add(number);
		vector.add(algorithmId);
		vector.add(dataSequence);
		return new DERSequence(vector);
	}
}
