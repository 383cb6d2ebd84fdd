/*
 * Holds the state of one file download (name, progress, total and downloaded byte counts, and a
 * completed flag) and lets Android pass it between components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the five fields in the same order, because a Parcel
 * carries no field names.
 */
package com.ixdevan.pdf.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable {

    private String fileName;
    private int progress;
    private long totalBytes;
    private long downloadedBytes;
    private boolean completed;

    public Download() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field has to be
     * added at the same position in both methods.
     */
    protected Download(Parcel in) {
        this.fileName = in.readString();
        this.progress = in.readInt();
        this.totalBytes = in.readLong();
        this.downloadedBytes = in.readLong();
        // The flag travels as one byte, and any nonzero value reads back as true.
        this.completed = in.readByte() != 0;
    }

    public int getProgress(){
        return progress;
    }

    public void setProgress(int progress){
        this.progress = progress;
    }
    public void setTotalBytes(long totalBytes){
        this.totalBytes = totalBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCompleted(boolean completed){
        this.completed = completed;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single Download objects and
     * arrays from a parcel.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fileName);
        parcel.writeInt(this.progress);
        parcel.writeLong(this.totalBytes);
        parcel.writeLong(this.downloadedBytes);
        parcel.writeByte((byte)(completed ? 1 : 0));
    }
}
