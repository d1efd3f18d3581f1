package unnamed

/**
 * The function with 3 parameters.
 */
public interface Function3<in P1, in P2, in P3, out R> : Function<R>
