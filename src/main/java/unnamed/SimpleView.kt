package unnamed

interface SimpleView : LoadingView {
    /**
     * One completion signal, on top of the loading calls from LoadingView.
     */
    fun showDone()
}
