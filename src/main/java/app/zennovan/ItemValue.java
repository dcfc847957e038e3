/*
 * Holds elliptic-curve domain parameters as a java.security AlgorithmParameterSpec: a curve, a
 * generator point, its order, a cofactor and an optional seed. The three constructors differ only
 * in whether a cofactor and a seed are given. Each one stores the generator in normalized form,
 * and the getters return the stored fields.
 */
package app.zennovan;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class ItemValue
    implements AlgorithmParameterSpec
{
    private ECCurve   curve;
    private byte[]    seed;
    private ECPoint   generator;
    private BigInteger order;
    private BigInteger      cofactor;

    public ItemValue(
            ECCurve           curve,
            ECPoint      generator,
            BigInteger      n)
    {
        this.curve = curve;
        // normalize puts the point in affine coordinates, so equals and hashCode compare a
        // consistent representation.
        this.generator = generator.normalize();
        this.order = n;
        // Without an h argument the cofactor defaults to 1, and the seed stays null unless the
        // five-argument constructor is used.
        this.cofactor = BigInteger.valueOf(1);
        this.seed = null;
    }

    public ItemValue(
            ECCurve           curve,
            ECPoint      generator,
            BigInteger      n,
            BigInteger      h)
    {
        this.curve = curve;
        this.generator = generator.normalize();
        this.order = n;
        this.cofactor = h;
        this.seed = null;
    }

    public ItemValue(
            ECCurve           curve,
            ECPoint      generator,
            BigInteger      n,
            BigInteger      h,
            byte[]          seed)
    {
        this.curve = curve;
        this.generator = generator.normalize();
        this.order = n;
        this.cofactor = h;
        this.seed = seed;
    }

    public ECCurve getCurve()
    {
        return curve;
    }

    public ECPoint getGenerator()
    {
        return generator;
    }

    public BigInteger getOrder()
    {
        return order;
    }

    public BigInteger getCofactor()
    {
        return cofactor;
    }

    public byte[] getSeed()
    {
        // Returns the array passed to the constructor, or null, not a copy.
        return seed;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ItemValue))
        {
            return false;
        }

        ItemValue  other = (ItemValue)o;

        // Equality looks only at curve and generator; order, cofactor and seed are not compared,
        // and hashCode combines the same two fields.
        return this.getCurve().equals(other.getCurve()) && this.getGenerator().equals(other.getGenerator());
    }

    @Override
    public int hashCode()
    {
        return this.getCurve().hashCode() ^ this.getGenerator().hashCode();
    }
}
