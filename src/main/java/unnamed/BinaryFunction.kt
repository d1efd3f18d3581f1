package unnamed

/**
 * Two-argument function type. Inputs are contravariant and the result is covariant.
 */
public interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
