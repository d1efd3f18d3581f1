/*
 * Stand-in for the card-recognition engine's ResultMessage (kernal.idcard.android): the side code
 * (2 portrait side, 3 emblem side; negative = error) and the field texts, index 0 the card's kind.
 */
package kernal.idcard.android;

import java.io.Serializable;

public class ResultMessage implements Serializable {
    public String[] GetRecogResult;
    public int ReturnRecogIDCard;
}
