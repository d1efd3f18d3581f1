package unnamed

interface SimpleView : LoadingView2 {
    /**
     * One completion signal, on top of the loading calls from LoadingView2.
     */
    fun showDone()
}
