/*
 * Stand-in for the Lansatec ID-card OCR SDK's result (cn.lansatec.jni.IdCardInfo), which is not
 * served. Written from the app's callers (WebViewActivity): the card fields as a Parcelable.
 */
package cn.lansatec.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardInfo implements Parcelable {

    private String name;
    private String gender;
    private String race;
    private String birth;
    private String address;
    private String id;
    private String authority;
    private String validdate1;
    private String validdate2;

    public IdCardInfo() {
    }

    protected IdCardInfo(Parcel in) {
        name = in.readString();
        gender = in.readString();
        race = in.readString();
        birth = in.readString();
        address = in.readString();
        id = in.readString();
        authority = in.readString();
        validdate1 = in.readString();
        validdate2 = in.readString();
    }

    public static final Creator<IdCardInfo> CREATOR = new Creator<IdCardInfo>() {
        @Override
        public IdCardInfo createFromParcel(Parcel in) {
            return new IdCardInfo(in);
        }

        @Override
        public IdCardInfo[] newArray(int size) {
            return new IdCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(race);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(id);
        dest.writeString(authority);
        dest.writeString(validdate1);
        dest.writeString(validdate2);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getRace() { return race; }
    public void setRace(String race) { this.race = race; }
    public String getBirth() { return birth; }
    public void setBirth(String birth) { this.birth = birth; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAuthority() { return authority; }
    public void setAuthority(String authority) { this.authority = authority; }
    public String getValiddate1() { return validdate1; }
    public void setValiddate1(String validdate1) { this.validdate1 = validdate1; }
    public String getValiddate2() { return validdate2; }
    public void setValiddate2(String validdate2) { this.validdate2 = validdate2; }

    /** The card picture as JPEG bytes, when the camera hands it back in memory (none here). */
    private byte[] jpgdata;

    public byte[] getJpgdata() { return jpgdata; }
}
