package unnamed;

import java.math.BigInteger;

/**
 * A big integer (two's-complement bytes), done by the platform's BigInteger.
 */
public final class BigNumber extends BigInteger {

	public BigNumber(byte[] value) {
		super(value);
	}

	public final byte[] toBytes() {
		return toByteArray();
	}
}
