package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESWrapEngine;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.jupiter.api.Test;

class CryptoClassesTest {

	@Test
	void asn1StructuresSurviveDerRoundTrip() throws Exception {
		byte[][] data = { { 1, 2, 3 }, { 4, 5 } };
		RsaSequence rsa = new RsaSequence(BigInteger.valueOf(77), new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256), data);
		RsaSequence rsaBack = RsaSequence.fromObject(ASN1Primitive.fromByteArray(rsa.getEncoded()));
		assertEquals(BigInteger.valueOf(77), rsaBack.getNumber());
		assertArrayEquals(data, rsaBack.getDataArray());

		ControlChannelEntry2 entry = new ControlChannelEntry2(ChannelIdentifier.getInstance(new DEROctetString(new byte[] { 9 })),
				new Extension(Extension.subjectKeyIdentifier, false, new byte[] { 5 }), new DEROctetString(new byte[] { 7, 8 }));
		ControlChannelEntry2 entryBack = ControlChannelEntry2.getInstance(ASN1Primitive.fromByteArray(entry.getEncoded()));
		assertEquals(2, entryBack.getTypeCode().intValueExact());
		assertArrayEquals(new byte[] { 7, 8 }, entryBack.getPayload().getOctets());
		assertArrayEquals(entry.getEncoded(), entryBack.getEncoded());
	}

	@Test
	void binaryScalarMultiplierMatchesBouncyCastle() {
		ECPoint g = ECNamedCurveTable.getParameterSpec("secp256r1").getG();
		BinaryScalarMultiplier multiplier = new BinaryScalarMultiplier();
		for (BigInteger k : new BigInteger[] { BigInteger.valueOf(3), new BigInteger("123456789abcdef0fedcba9876543210", 16) }) {
			assertEquals(g.multiply(k).normalize(), multiplier.multiply(g, k).normalize(), "k = " + k);
		}
	}

	@Test
	void digestStreamsMatchDirectDigest() throws Exception {
		byte[] data = "Zennovan codeplug".getBytes(StandardCharsets.US_ASCII);
		Digest direct = new SHA256Digest();
		direct.update(data, 0, data.length);
		byte[] expected = new byte[direct.getDigestSize()];
		direct.doFinal(expected, 0);

		DigestOutputStream out = new DigestOutputStream(new SHA256Digest());
		out.write(data[0]);
		out.write(data, 1, data.length - 1);
		assertArrayEquals(expected, out.getDigest());

		DigestingInputStream in = new DigestingInputStream(new ByteArrayInputStream(data), new SHA256Digest());
		assertEquals(data[0], in.read());
		assertEquals(data.length - 1, in.readAllBytes().length);
		byte[] read = new byte[32];
		in.getDigest().doFinal(read, 0);
		assertArrayEquals(expected, read);
	}

	@Test
	void desKeysHaveOddParityAndAreNotWeak() {
		DesKeyGenerator generator = new DesKeyGenerator();
		generator.init(new KeyGenerationParameters(new SecureRandom(), 56));
		for (int n = 0; n < 20; n++) {
			byte[] key = generator.generateKey();
			assertEquals(8, key.length);
			for (byte b : key) {
				assertEquals(1, Integer.bitCount(b & 0xFF) % 2);
			}
			assertFalse(DESParameters.isWeakKey(key, 0));
		}
	}

	@Test
	void keyWrapperWrapsWithRandomSet() throws Exception {
		KeyParameter kek = new KeyParameter(new byte[16]);
		KeyWrapper wrapper = new KeyWrapper(new AlgorithmIdentifier(NISTObjectIdentifiers.id_aes128_wrap), kek) {
			@Override
			protected Wrapper createCipher(ASN1ObjectIdentifier spec) {
				assertEquals(NISTObjectIdentifiers.id_aes128_wrap, spec);
				return new AESWrapEngine();
			}
		};
		byte[] contentKey = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		byte[] wrapped = wrapper.setRandom(new SecureRandom()).wrapKey(new KeyParameter(contentKey));
		AESWrapEngine unwrap = new AESWrapEngine();
		unwrap.init(false, kek);
		assertArrayEquals(contentKey, unwrap.unwrap(wrapped, 0, wrapped.length));
	}
}
