package unnamed

/**
 * The appointment form screen: what SubmitApplyPresenter reports to.
 */
interface SubmitApplyView : SubmitView
