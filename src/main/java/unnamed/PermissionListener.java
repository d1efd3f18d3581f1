package unnamed;

/** Told the outcome of a PermissionRequest2: the granted permissions, or the denied ones. */
public interface PermissionListener<T> {
    void onAction(T permissions);
}
