/*
 * Adds to LoadingView the callback that runs once the feedback has been submitted.
 */
package unnamed

interface FeedBackView : LoadingView {
    fun onSubmitSuccess()
}
