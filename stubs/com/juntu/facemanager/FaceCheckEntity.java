/*
 * Stand-in for the face engine's result (com.juntu.facemanager.FaceCheckEntity): the result code,
 * the captured face as Base64 and the identity it was compared with.
 */
package com.juntu.facemanager;

public class FaceCheckEntity {
    /** Code of a face that was captured and compared. */
    public static final String CODE_MATCHED = "10200";

    private final String errorcode;
    private final String img64;
    private final String name;
    private final String idNumber;

    public FaceCheckEntity(String errorcode, String img64, String name, String idNumber) {
        this.errorcode = errorcode;
        this.img64 = img64;
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getImg64() {
        return img64;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
