package app.zennovan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.AbstractECMultiplier;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Computes scalar multiplication by scanning the bits of the scalar from the most
 * significant bit down to just above the lowest set bit, combining the running result
 * with either the point or its negation, and finally multiplying the result by
 * two to the power of the lowest set bit.
 */
public class BinaryScalarMultiplier extends AbstractECMultiplier
{
  public BinaryScalarMultiplier ()
  {
  }

  @Override
  protected ECPoint multiplyPositive (ECPoint p, BigInteger k)
  { // Normalize P to be in affine coordinates
    p = p.normalize();
    ECPoint pNeg = p.negate();
    ECPoint r = p;
    int bitlength = k.bitLength();
    int lastOnBit = k.getLowestSetBit();
    int i = bitlength;
    // Each step doubles r and adds P or -P. Starting at r = P, k = 5 gives 3P, then 5P.
    while (--i > lastOnBit)
      r = r.twicePlus(k.testBit(i) == true ? p : pNeg);
    // The trailing zero bits are restored by doubling, so k = 6 gives 3P, then 6P.
    return r.timesPow2(lastOnBit);
  }
}
