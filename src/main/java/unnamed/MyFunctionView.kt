package unnamed

interface MyFunctionView : LoadingView2 {
    fun goToMain()
}
