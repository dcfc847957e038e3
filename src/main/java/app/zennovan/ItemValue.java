package app.zennovan;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class ItemValue
    implements AlgorithmParameterSpec
{
    private Curve   curve;
    private byte[]    seed;
    private CurvePoint   generator;
    private BigInteger order;
    private BigInteger      cofactor;

    public ItemValue(
            Curve           curve,
            CurvePoint      generator,
            BigInteger      n)
    {
        this.curve = curve;
        this.generator = generator.normalize();
        this.order = n;
        this.cofactor = BigInteger.valueOf(1);
        this.seed = null;
    }

    public ItemValue(
            Curve           curve,
            CurvePoint      generator,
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
            Curve           curve,
            CurvePoint      generator,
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

    public Curve getCurve()
    {
        return curve;
    }

    public CurvePoint getGenerator()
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

        return this.getCurve().sameAs(other.getCurve()) && this.getGenerator().sameAs(other.getGenerator());
    }

    @Override
    public int hashCode()
    {
        return this.getCurve().hashCode() ^ this.getGenerator().hashCode();
    }
}
