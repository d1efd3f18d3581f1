package unnamed

interface SplashView : LoadingView {
    /**
     * One completion signal, on top of the loading calls from LoadingView.
     */
    fun showDone()
}
