/*
 * A function of one argument, callable with call syntax through the invoke operator.
 */
package unnamed

public interface UnaryFunction<in P1, out R> : Function<R> {
    public operator fun invoke(p1: P1): R
}
