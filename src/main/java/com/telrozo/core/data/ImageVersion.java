/*
 * Describes one image type with its versions JSON and URL template, as a row for the imageversions
 * provider table and as a Parcelable for passing between components.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class ImageVersion implements Parcelable, DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String IMAGE_TYPE = "imageType";
		/**
		 * Versions are kept as a raw JSON string.
		 */
		@Column(Column.Type.TEXT) String VERSIONS_JSON = "versionsJson";
		@Column(Column.Type.TEXT) String URL_TEMPLATE = "urlTemplate";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/imageversions");
	}


	private String imageType;
	private String versionsJson;
	private String urlTemplate;

	public ImageVersion()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.IMAGE_TYPE, imageType);
		cv.put(Db.VERSIONS_JSON, versionsJson);
		cv.put(Db.URL_TEMPLATE, urlTemplate);
		return cv;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are written in a fixed order that the parcel constructor must read
		// back in the same order.
		dest.writeString(imageType);
		dest.writeString(versionsJson);
		dest.writeString(urlTemplate);
	}

	public static final Creator<ImageVersion> CREATOR = new Creator<ImageVersion>() {

		@Override
		public ImageVersion createFromParcel(Parcel parcel) {
			return new ImageVersion(parcel);
		}

		@Override
		public ImageVersion[] newArray(int i) {
			return new ImageVersion[i];
		}
	};
	
	/**
	 * Reads in the write order: image type, versions JSON, then URL template.
	 */
	private ImageVersion(Parcel parcel) {
		imageType = parcel.readString();
		versionsJson = parcel.readString();
		urlTemplate = parcel.readString();
	};
}
