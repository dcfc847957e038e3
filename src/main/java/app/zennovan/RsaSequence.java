package app.zennovan;

import java.math.BigInteger;

public class RsaSequence extends EncodableObject {

	private final IntegerValue number;
	private final AlgorithmId algorithmId;
	private final EncodableSequence dataSequence;

	public RsaSequence(BigInteger integer, AlgorithmId algorithmId, byte[][] dataArrays) {
		this.number = new IntegerValue(integer);
		this.algorithmId = algorithmId;
		EncodingVector vector = new EncodingVector();

		for (int i = 0; i != dataArrays.length; i++) {
			vector.add(new DerOctet(ArrayUtil.clone(dataArrays[i])));
		}

		this.dataSequence = new DerSequence(vector);
	}

	private RsaSequence(EncodableSequence sequence) {
		if (sequence.size() != 3)
			throw new IllegalArgumentException("incorrect sequence size");

		this.number = IntegerValue.getInstance(sequence.get(0));
		this.algorithmId = AlgorithmId.getInstance(sequence.get(1));
		this.dataSequence = EncodableSequence.getInstance(sequence.get(2));
	}

	public static RsaSequence fromObject(Object obj) {
		if (obj instanceof RsaSequence)
			return (RsaSequence) obj;

		if (obj != null)
			return new RsaSequence(EncodableSequence.getInstance(obj));

		return null;
	}

	public BigInteger getNumber() {
		return number.getValue();
	}

	public AlgorithmId getAlgorithmId() {
		return algorithmId;
	}

	public byte[][] getDataArray() {
		byte[][] dataArrays = new byte[dataSequence.size()][];

		for (int i = 0; i != dataArrays.length; i++)
			dataArrays[i] = ArrayUtil.clone(OctetValue.getInstance(dataSequence.get(i)).getEncoded());

		return dataArrays;
	}

	@Override
	public EncodablePrimitive toPrimitive() {
		EncodingVector vector = new EncodingVector();

		vector.add(number);
		vector.add(algorithmId);
		vector.add(dataSequence);
		return new DerSequence(vector);
	}
}
