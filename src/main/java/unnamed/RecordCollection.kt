/*
 * A read-only Collection whose elements are Record, with no members of its own.
 */
package unnamed

public interface RecordCollection : Collection<Record>
