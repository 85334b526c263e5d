/*
 * A CryptoProvider that hashes its input with a fresh DigestEngine on each call; install makes a
 * new instance the shared CryptoProvider.instance.
 */
package unnamed;

public final class Md5PasswordDigest extends CryptoProvider
{
    public static void install() {
        Md5PasswordDigest.instance = new Md5PasswordDigest();
    }
    
    @Override
    public final byte[] transform(final byte[] array) {
        final DigestEngine digest;
        (digest = new DigestEngine()).reset();
        digest.update(array, 0, array.length);
        final byte[] array2 = new byte[Math.max(16, array.length)];
        digest.doFinal(array2, 0);
        return array2;
    }
}
