/*
 * Drives a session's evaluation (rating) entry. Text views registered through a(TextView) are
 * restyled by refreshStars from `state`, which b() reads from c.n(sessionId) when `enabled` is set
 * and forces to 0 otherwise. The click handler a() throttles taps, checks that evaluation is
 * possible, and then does one of three things: hands an EvaluationOpenEntry to the registered
 * listener, passes the earlier evaluation message to d.b().e().b, or opens a dialog. The dialog's
 * submit lambda routes into the static a(controller, ...). A successful submit sets `state` to 2
 * and redraws, while failure or exception resets and dismisses the dialog.
 */
package com.qiyukf.unicorn.ui.evaluate.a;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.session.k;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.d.c;
import com.qiyukf.unicorn.g.l;
import com.qiyukf.unicorn.h.a.c.e;
import com.qiyukf.unicorn.h.a.f.t;
import com.qiyukf.unicorn.k.d;
import com.qiyukf.unicorn.n.f_2;
import com.qiyukf.unicorn.n.m;
import com.qiyukf.unicorn.n.p;
import com.qiyukf.unicorn.n.u;
import com.qiyukf.unicorn.ui.evaluate.b;

import java.util.ArrayList;
import java.util.List;

public final class a {
    private Fragment fragment;
    /**
     * Set only when a() opens the built-in dialog and cleared when the submit callback finishes,
     * so each callback's null check makes a late result do nothing.
     */
    private b dialog;
    private String sessionId;

    private List<TextView> starViews;
    // 0: evaluation disabled, 2: already evaluated, otherwise: evaluation available
    private int state = 0;
    /**
     * Time of the last accepted tap in milliseconds, used by the one-second throttle in a().
     */
    private long lastClickTime = 0;
    /**
     * When false, b() pins `state` to 0 whatever the session holds.
     */
    private boolean enabled;

    public a(Fragment fragment, String sessionId) {
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    public static b a(a controller) {
        return controller.dialog;
    }

    /**
     * Drops the dialog reference and always returns null.
     */
    public static b b(a controller) {
        controller.dialog = null;
        return null;
    }

    public static Fragment c(a controller) {
        return controller.fragment;
    }

    /**
     * Only swaps the id; `state` is not re-read until b() runs.
     */
    public final void a(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Works in two passes: the first calls u.a on every view with whether `state` is non-zero, and
     * the second sets icon and text per state. It returns mid-loop if the fragment is gone. Bounds
     * are required because setCompoundDrawables draws each drawable with the bounds it already
     * has.
     */
    private void refreshStars() {
        if (starViews == null) {
            return;
        }
        for (TextView text : starViews) {
            u.a(text, state != 0);
        }
        for (int i = 0; i < starViews.size(); i++) {
            TextView text = starViews.get(i);
            if (fragment == null) {
                return;
            }
            Drawable selectStarIcon;
            if (state == 2) {
                selectStarIcon = fragment.getResources().getDrawable(R.drawable.ysf_ic_evaluator_star_select);
                text.setText(R.string.ysf_already_evaluation_str);
            } else if (state == 0) {
                selectStarIcon = fragment.getResources().getDrawable(R.drawable.ysf_evaluation_star_complete_dark);
                text.setText(R.string.ysf_evaluation);
            } else {
                selectStarIcon = fragment.getResources().getDrawable(R.drawable.ysf_evaluation_star_enabled_dark1);
                text.setText(R.string.ysf_evaluation);
            }
            selectStarIcon.setBounds(0, 0, m.a(20f), m.a(20f));
            text.setCompoundDrawables(selectStarIcon, null, null, null);
        }
    }

    /**
     * Call after sessionId or `enabled` changes so the views match the session.
     */
    public final void b() {
        if (enabled) {
            state = c.n(sessionId);
        } else {
            state = 0;
        }
        refreshStars();
    }

    /**
     * The list is created lazily, and duplicates are not checked: a view added twice is styled
     * twice.
     */
    public final void a(TextView textView) {
        if (this.starViews == null) {
            this.starViews = new ArrayList();
        }
        this.starViews.add(textView);
    }

    public final void a() {
        // The throttle is stamped before any other check. A tap at 5000 ms is accepted, one at
        // 5800 ms is dropped (800 < 1000), and one at 6100 ms passes, even if the first tap was
        // rejected later for a null fragment.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (fragment == null) {
            return;
        }
        if (d.b() == null || d.b().e() == null) {
            p.b(R.string.ysf_state_cannot_evaluation);
            return;
        }
        d.b();
        e evaluationInfo = com.qiyukf.unicorn.k.a.b(sessionId);
        if (evaluationInfo == null) {
            p.b(R.string.ysf_state_cannot_evaluation);
            return;
        }
        // Continues when state is non-zero, and either state is not 2 or evaluationInfo.i() is
        // true. For example, state 2 with i() false shows the cannot-evaluate message in the final
        // else.
        if (state != 0 && (state != 2 || evaluationInfo.i())) {
            f_2.a(fragment);
            // The session passes if d(sessionId).g equals 1. Failing that, it passes if
            // b(sessionId).f is true, or if j(sessionId) is non-null and k(sessionId) is false.
            // Otherwise the session-closed message is shown.
            boolean evaluationSessionStatus = d.b().d(sessionId) != null && d.b().d(sessionId).g == 1;
            if (!evaluationSessionStatus) {
                l sessionInfo = d.b().b(sessionId);
                boolean isValid = sessionInfo != null && sessionInfo.f;
                if (!isValid) {
                    boolean sessionOpen = d.b().j(sessionId) != null && !d.b().k(sessionId);
                    if (!sessionOpen) {
                        p.b(R.string.ysf_session_close_cannot_evaluation);
                        return;
                    }
                }
            }
            // For state 2, the message whose id comes from c.o(sessionId) is looked up through
            // k.a, and its attachment must be a t.
            if (state == 2) {
                IMMessage message = k.a(c.o(sessionId));
                t evaluationMsgAttachment = null;
                if (message != null && message.getAttachment() instanceof t) {
                    evaluationMsgAttachment = (t) message.getAttachment();
                }
                if (evaluationMsgAttachment == null) {
                    p.b(R.string.ysf_state_cannot_evaluation);
                    return;
                }
                // When c() equals 2, the external listener replaces the built-in UI. Here the
                // entry also carries the earlier remark and source from the attachment, and the
                // exchange comes from the message's own session id.
                if (evaluationInfo.c() == 2) {
                    if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                        EvaluationOpenEntry evaluationOpenEntry = new EvaluationOpenEntry();
                        evaluationOpenEntry.setEvaluatorScenes(1);
                        evaluationOpenEntry.setExchange(message.getSessionId());
                        evaluationOpenEntry.setLastRemark(evaluationMsgAttachment.e());
                        evaluationOpenEntry.setLastSource(evaluationMsgAttachment.c());
                        evaluationOpenEntry.setSessionId(evaluationMsgAttachment.d());
                        evaluationOpenEntry.setEvaluationEntryList(evaluationInfo.k());
                        evaluationOpenEntry.setTitle(evaluationInfo.e());
                        evaluationOpenEntry.setType(evaluationInfo.d());
                        evaluationOpenEntry.setResolvedEnabled(evaluationInfo.f());
                        evaluationOpenEntry.setResolvedRequired(evaluationInfo.g());
                        EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(evaluationOpenEntry, fragment.getActivity());
                    } else {
                        p.b(R.string.ysf_custom_evaluation_page);
                    }
                } else {
                    d.b().e().b(fragment.getActivity(), message);
                }
            } else if (evaluationInfo.c() == 2) {
                if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                    EvaluationOpenEntry evaluationOpenEntry = new EvaluationOpenEntry();
                    evaluationOpenEntry.setEvaluatorScenes(1);
                    evaluationOpenEntry.setEvaluationEntryList(evaluationInfo.k());
                    evaluationOpenEntry.setType(evaluationInfo.d());
                    evaluationOpenEntry.setTitle(evaluationInfo.e());
                    evaluationOpenEntry.setExchange(sessionId);
                    evaluationOpenEntry.setSessionId(c.j(sessionId));
                    evaluationOpenEntry.setResolvedEnabled(evaluationInfo.f());
                    evaluationOpenEntry.setResolvedRequired(evaluationInfo.g());
                    EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(evaluationOpenEntry, fragment.getActivity());
                } else {
                    p.b(R.string.ysf_custom_evaluation_page);
                }
            } else {
                if (fragment == null) {
                    return;
                }
                // Touches outside are disabled so the dialog can only close through its own
                // actions or the submit callbacks.
                dialog = new b(fragment.getContext(), sessionId, 1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.a((score, labels, comment, resolvedStatus) -> a(this, score, labels, comment, resolvedStatus));
                dialog.show();
            }
        } else {
            p.b(R.string.ysf_state_cannot_evaluation);
        }
    }

    /**
     * Stores the flag and immediately recomputes and redraws.
     */
    public final void a(boolean enabled) {
        this.enabled = enabled;
        b();
    }

    /**
     * Does nothing once the fragment is gone. Before sending, it calls dialog.a(false) and
     * dialog.b(true), and the failure paths call them with the opposite values before dismissing.
     */
    public static void a(final a controller, int score, List labels, String comment, int resolvedStatus) {
        if (controller.fragment != null) {
            controller.dialog.a(false);
            controller.dialog.b(true);
            d.b().e().a(controller.sessionId, score, comment, labels, resolvedStatus, new RequestCallback<Void>() {

                public void onSuccess(Void param) {
                    if (controller.dialog == null) {
                        return;
                    }
                    // Must be set before refreshStars so the views switch to the already-evaluated
                    // icon and text.
                    controller.state = 2;
                    controller.refreshStars();
                    controller.dialog.dismiss();
                    controller.dialog = null;
                }

                public void onFailed(int code) {
                    if (controller.dialog == null) {
                        return;
                    }
                    controller.dialog.a(true);
                    controller.dialog.b(false);
                    controller.dialog.dismiss();
                    controller.dialog = null;
                }

                public void onException(Throwable exception) {
                    if (controller.dialog == null) {
                        return;
                    }
                    controller.dialog.a(true);
                    controller.dialog.b(false);
                    controller.dialog.dismiss();
                    controller.dialog = null;
                }
            });

        }
    }
}
