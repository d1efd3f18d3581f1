package unnamed

/**
 * The role picked in CompanyRolesDialog, as its display text.
 */
fun interface OnRolesTypeListener {
    fun onRolesType(rolesType: String)
}
