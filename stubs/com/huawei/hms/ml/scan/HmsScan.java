// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScan (not served): one decoded code.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public final String originalValue;
    public final int scanType;
    public final int scanTypeForm;
    public final LinkUrl linkUrl;

    public HmsScan(String originalValue, int scanType, int scanTypeForm, LinkUrl linkUrl) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.scanTypeForm = scanTypeForm;
        this.linkUrl = linkUrl;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }

    public LinkUrl getLinkUrl() {
        return linkUrl;
    }

    public static class LinkUrl {
        public final String theme;
        public final String linkvalue;

        public LinkUrl(String theme, String linkvalue) {
            this.theme = theme;
            this.linkvalue = linkvalue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
        dest.writeInt(scanTypeForm);
        // Only the link value is written, so unlike Scan Kit's HmsScan, a LinkUrl's theme is lost
        // in the parcel and reads back as null.
        dest.writeString(linkUrl == null ? null : linkUrl.linkvalue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            String value = in.readString();
            int type = in.readInt();
            int form = in.readInt();
            String link = in.readString();
            return new HmsScan(value, type, form, link == null ? null : new LinkUrl(null, link));
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
