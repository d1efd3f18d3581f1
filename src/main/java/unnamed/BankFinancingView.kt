package unnamed

/**
 * The bank-financing entry screen: told whether the user has an enterprise, which decides if online
 * apply may open.
 */
interface BankFinancingView : LoadingView {
    fun setHasEnterpriseInfo(hasEnterpriseInfo: Boolean)
}
