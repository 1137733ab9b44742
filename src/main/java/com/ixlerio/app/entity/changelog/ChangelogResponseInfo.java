/*
 * Plain holder for a changelog response: an integer code, a card describing one release and an
 * error block, each reached through getters and setters that do no checks. The nested types only
 * carry values; the outer toString builds its text by concatenating each nested object's string
 * form.
 */
package com.ixlerio.app.entity.changelog;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ChangelogResponseInfo {
	private CardBean card;
	private int code;
	private ErrorBean error;
	
	/**
	 * Release details: the size is kept as text with its unit as a separate integer code, and the
	 * timestamp and version code are 32-bit ints.
	 */
	public static class CardBean {
		private String changelog;
		private int id;
		private String size;
		private int sizeUnit;
		private int timestamp;
		private int versionCode;
		private String versionName;

		public String getChangelog() {
			return changelog;
		}

		public int getId() {
			return id;
		}

		public String getSize() {
			return size;
		}

		public int getSizeUnit() {
			return sizeUnit;
		}

		public int getTimestamp() {
			return timestamp;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setChangelog(String changelog) {
			this.changelog = changelog;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setSizeUnit(int sizeUnit) {
			this.sizeUnit = sizeUnit;
		}

		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		@NonNull
		@Override
		public String toString() {
			return "CardBean{" +
					"id=" + id +
					", timestamp=" + timestamp +
					", versionCode=" + versionCode +
					", size='" + size + '\'' +
					", sizeUnit=" + sizeUnit +
					", versionName='" + versionName + '\'' +
					", changelog='" + changelog + '\'' +
					'}';
		}
	}
	
	/**
	 * Error details: a single message string plus an array of further messages, alongside integer
	 * type and data fields.
	 */
	public static class ErrorBean {
		private int type;
		private int data;
		private String error;
		private String[] errors;

		public int getData() {
			return data;
		}

		public String getError() {
			return error;
		}

		public String[] getErrors() {
			return errors;
		}

		public int getType() {
			return type;
		}

		public void setData(int data) {
			this.data = data;
		}

		public void setError(String error) {
			this.error = error;
		}

		public void setErrors(String[] errors) {
			this.errors = errors;
		}

		public void setType(int type) {
			this.type = type;
		}

		@NonNull
		@Override
		public String toString() {
			// Arrays.toString prints each element of errors, and prints null when the array was
			// never set, instead of the array's identity hash.
			return "ErrorBean{" +
					"type=" + type +
					", data=" + data +
					", error='" + error + '\'' +
					", errors=" + Arrays.toString(errors) +
					'}';
		}
	}

	public CardBean getCard() {
		return card;
	}

	public int getCode() {
		return code;
	}

	public ErrorBean getError() {
		return error;
	}

	public void setCard(CardBean card) {
		this.card = card;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setError(ErrorBean error) {
		this.error = error;
	}

	@NonNull
	@Override
	public String toString() {
		// A null card or error appears as the text null here, because string concatenation does
		// not call toString on a null reference; the error field is labelled errorBean.
		return "ChangelogResponseInfo{" + "code=" + code + ", card=" + card + ", errorBean=" + error + '}';
	}
}
