/* Stand-in for the sign-in SDK's account kinds (cn.com.torromex.sccaauthsdk.conf.AccountType). */
package cn.com.torromex.sccaauthsdk.conf;

public enum AccountType {
    USER
}
