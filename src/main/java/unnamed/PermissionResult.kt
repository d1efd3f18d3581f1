package unnamed

/**
 * The outcome of one PermissionRequest: granted when every asked permission was granted;
 * shouldShowRationale when the system would explain at least one denied permission.
 */
class PermissionResult(val granted: Boolean, val shouldShowRationale: Boolean) {

    val isGranted: Boolean
        get() = granted

    /**
     * Denied with no rationale to show: the user chose not to be asked again.
     */
    val neverAskAgain: Boolean
        get() = !granted && !shouldShowRationale
}
