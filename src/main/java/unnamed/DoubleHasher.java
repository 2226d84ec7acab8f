/*
 * Hashes a double by XOR-folding its 64 bits into an int, matching Double.hashCode.
 */
package unnamed;

public class DoubleHasher {
    public static int hash(double d) {
        long doubleToLongBits = Double.doubleToLongBits(d);
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }
}
