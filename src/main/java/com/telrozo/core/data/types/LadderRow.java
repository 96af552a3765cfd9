/*
 * One row of a ladder table, holding a team id, a legend colour string, a list of lists of cell
 * strings and a group-title flag. It implements Parcelable, with writeToParcel and the private
 * constructor kept in the same field order.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LadderRow implements Parcelable {

    private int teamId;
    private ArrayList<ArrayList<String>> values;
    private String legendColor;
    /**
     * Starts false and is set only when a row is read from a Parcel; no setter or getter exposes
     * it.
     */
    private boolean isGroupTitle = false;

    public LadderRow(int teamId, String legendColor, ArrayList<ArrayList<String>> values) {
        this.teamId = teamId;
        this.legendColor = legendColor;
        this.values = values;
    }

    /**
     * teamId is a primitive int, so this boxed result is never null.
     */
    public Integer getTeamId() {
        return teamId;
    }

    public ArrayList<ArrayList<String>> getValues() {
        return values;
    }

    public String getLegendColor() {
        return legendColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as int, string, byte, then serializable, and the Parcel constructor reads
     * them in exactly this order. The flag travels as one byte: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teamId);
        dest.writeString(this.legendColor);
        dest.writeByte(isGroupTitle ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.values);
    }

    private LadderRow(Parcel in) {
        this.teamId = in.readInt();
        this.legendColor = in.readString();
        this.isGroupTitle = in.readByte() != 0;
        // The nested lists go through Java serialization, so the receiver gets newly built lists;
        // the cast is unchecked.
        this.values = (ArrayList<ArrayList<String>>) in.readSerializable();
    }

    public static final Parcelable.Creator<LadderRow> CREATOR = new Parcelable.Creator<LadderRow>() {
        @Override
        public LadderRow createFromParcel(Parcel source) {
            return new LadderRow(source);
        }

        @Override
        public LadderRow[] newArray(int size) {
            return new LadderRow[size];
        }
    };
}
