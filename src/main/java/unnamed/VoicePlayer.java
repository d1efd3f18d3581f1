/*
 * Holds one shared TextToSpeech engine and a table of prompt texts keyed by id. init must come
 * before play. mute, unmute and release decide whether play speaks, and with which engine.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;

/** Speaks the face check's prompts by number through the system's text-to-speech. */
public final class VoicePlayer {
    /** How many prompts were spoken since the detection (re)started. */
    public static int playIndex = 0;

    /**
     * play skips ids that have no entry, such as 4.
     */
    private static final SparseArray<String> PROMPTS = new SparseArray<>();
    private static TextToSpeech speech;
    private static boolean muted;

    static {
        PROMPTS.put(1, "请将人脸置于框内");
        PROMPTS.put(2, MotionTips.getTipText(1003));
        PROMPTS.put(3, "光线太暗，请到明亮处");
        PROMPTS.put(14, MotionTips.getTipText(1002));
        PROMPTS.put(15, MotionTips.getTipText(1004));
        PROMPTS.put(17, "检测超时");
        PROMPTS.put(19, MotionTips.getTipText(1005));
    }

    private VoicePlayer() {
    }

    public static void init(Context context) {
        // Any earlier engine is shut down first, so calling init twice still leaves only one
        // engine.
        release();
        // The application context keeps the engine from holding on to the activity, and the status
        // passed to the init listener is ignored.
        speech = new TextToSpeech(context.getApplicationContext(), status -> { });
        muted = false;
    }

    public static void play(int id) {
        String prompt = PROMPTS.get(id);
        if (speech == null || muted || prompt == null) {
            return;
        }
        // Counts only the prompts that were actually handed to the engine.
        playIndex++;
        // QUEUE_FLUSH drops whatever was still being spoken, so only the newest prompt is heard.
        speech.speak(prompt, TextToSpeech.QUEUE_FLUSH, null, "essc" + id);
    }

    public static void mute() {
        // stop also cuts off a prompt that is already playing.
        muted = true;
        if (speech != null) {
            speech.stop();
        }
    }

    public static void unmute() {
        muted = false;
    }

    public static void release() {
        if (speech != null) {
            speech.shutdown();
            speech = null;
        }
    }
}
