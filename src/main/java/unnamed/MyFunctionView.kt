/*
 * MyFunctionPresenter calls goToMain once the edited functions are saved.
 */
package unnamed

interface MyFunctionView : LoadingView {
    fun goToMain()
}
