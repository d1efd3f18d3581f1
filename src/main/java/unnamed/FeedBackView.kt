package unnamed

interface FeedBackView : LoadingView2 {
    fun onSubmitSuccess()
}
