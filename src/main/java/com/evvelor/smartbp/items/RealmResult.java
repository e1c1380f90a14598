/*
 * Persists one blood pressure reading for one user in Realm and lets it pass between Android
 * components as a Parcelable. It is built from a parsed BpResult plus a user id, and note and name
 * stay null until they are set afterwards. Parceling writes and reads the fields in one fixed
 * order.
 */
package com.evvelor.smartbp.items;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmResult extends RealmObject implements Parcelable {
    @PrimaryKey
    private long date;//save time
    private int user_id;//the user who save this result
    private int status_code;
    private int sys_pressure;
    private int dia_pressure;
    private int mean_pressure;
    private int pr;
    private String note;
    private String name;

    public RealmResult(BpResult result, int userId ){
        this.date = result.getTime();
        this.user_id=userId;
        this.status_code = result.getStatus_code();
        this.sys_pressure= result.getSys_pressure();
        this.dia_pressure= result.getDia_pressure();
        this.mean_pressure = result.getMean_pressure();
        this.pr = result.getPr();
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public RealmResult() {
    }

    public long getTime() {
        return date;
    }

    public int getUser_id() {
        return user_id;
    }
    public int getStatus_code() {
        return status_code;
    }

    public int getSys_pressure() {
        return sys_pressure;
    }

    public int getDia_pressure() {
        return dia_pressure;
    }

    public int getMean_pressure() {
        return mean_pressure;
    }

    public int getPr() {
        return pr;
    }

    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, field for field. A
        // new field has to be added at the same place in both.
        dest.writeLong(this.date);
        dest.writeInt(this.user_id);
        dest.writeInt(this.status_code);
        dest.writeInt(this.sys_pressure);
        dest.writeInt(this.dia_pressure);
        dest.writeInt(this.mean_pressure);
        dest.writeInt(this.pr);
        dest.writeString(this.note);
        dest.writeString(this.name);
    }


    protected RealmResult(Parcel in) {
        this.date = in.readLong();
        this.user_id = in.readInt();
        this.status_code = in.readInt();
        this.sys_pressure = in.readInt();
        this.dia_pressure = in.readInt();
        this.mean_pressure = in.readInt();
        this.pr = in.readInt();
        // readString returns null when writeString was given null, so an unset note or name comes
        // back as null after the round trip.
        this.note = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<RealmResult> CREATOR = new Parcelable.Creator<RealmResult>() {
        @Override
        public RealmResult createFromParcel(Parcel source) {
            return new RealmResult(source);
        }

        @Override
        public RealmResult[] newArray(int size) {
            return new RealmResult[size];
        }
    };
}
