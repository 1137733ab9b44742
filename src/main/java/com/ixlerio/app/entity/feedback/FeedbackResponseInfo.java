/*
 * Gson-mapped response with a result code, a card holding a status and ids, and an error block.
 * @SerializedName ties each field to the JSON key of the same name, and @Expose marks every field
 * for a Gson instance built with excludeFieldsWithoutExposeAnnotation.
 */
package com.ixlerio.app.entity.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FeedbackResponseInfo {
    /**
     * Missing keys leave the int at 0 and the objects at null, since Gson skips fields absent from
     * the JSON.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("card")
    @Expose
    private CardBean card;
    @SerializedName("error")
    @Expose
    private ErrorBean error;

    @Override
    public String toString() {
        // A null card or error prints as null; the error field is labelled errorBean.
        return "FeedbackResponseInfo{" + "code=" + code + ", card=" + card + ", errorBean=" + error + '}';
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

    /**
     * Card payload: a status code and two integer ids, fid and id, read from keys of the same
     * names.
     */
    public static class CardBean {
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("fid")
        @Expose
        private int fid;
        @SerializedName("id")
        @Expose
        private int id;

        @Override
        public String toString() {
            return "CardBean{" + "status=" + status + ", fid=" + fid + ", id=" + id + '}';
        }

        public int getFid() {
            return fid;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Error payload: integer type and data, one message string and an array of messages.
     */
    public static class ErrorBean {
        @SerializedName("type")
        @Expose
        private int type;
        @SerializedName("data")
        @Expose
        private int data;
        @SerializedName("error")
        @Expose
        private String error;
        @SerializedName("errors")
        @Expose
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

        @Override
        public String toString() {
            // Arrays.toString lists the elements of errors and yields null when the key was
            // absent.
            return "ErrorBean{" +
                    "type=" + type +
                    ", data=" + data +
                    ", error='" + error + '\'' +
                    ", errors=" + Arrays.toString(errors) +
                    '}';
        }
    }
}
