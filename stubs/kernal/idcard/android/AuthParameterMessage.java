/* Stand-in for the card-recognition engine's licence request (kernal.idcard.android.AuthParameterMessage). */
package kernal.idcard.android;

public class AuthParameterMessage {
    public String authfile;
    public String devcode;
    public String sn;
}
