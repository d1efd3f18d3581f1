package unnamed

import com.sc.icbc.common.ActionResult

/**
 * Lets ApiCallback<X?> and ApiCallback<X> both stand where ApiRepository asks for an
 * ActionCallback<ActionResult<X>>: the result type argument is always the non-null form of T.
 */
abstract class ActionResultCallback<T> : ActionCallback<ActionResult<T & Any>>()
