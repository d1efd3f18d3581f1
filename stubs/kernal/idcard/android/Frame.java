/* Stand-in for the card-recognition engine's Frame (kernal.idcard.android): the four corners of the card it found. */
package kernal.idcard.android;

public class Frame {
    public int ltStartX, ltStartY, rtStartX, rtStartY, lbStartX, lbStartY, rbStartX, rbStartY;
}
