/*
 * Sends a multipart/form-data POST over HttpURLConnection: text fields first, then files streamed
 * from disk, then the closing boundary, and hands the status and body text to an UploadCallback.
 * The callback hears progress per file chunk and then onResponse, which gets -1 with the exception
 * text when I/O fails. The call blocks until the response is read.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MultipartUploader {

  /**
   * Generated once per process and shared by all requests; it appears in the Content-Type header
   * and in every part delimiter.
   */
  public static final String boundary = UUID.randomUUID()
                                            .toString();

  /**
   * Empty, null or the literal text "null" gives false; otherwise true only for http, https, ftp
   * or ftps prefixes, matched case-sensitively.
   */
  public static boolean isHttpUrl(String url) {
    return TextUtils.isEmpty(url)
        || "null".equals(url)
        ? false
        : url.startsWith("http://")
            || url.startsWith("https://")
            || url.startsWith("ftp://")
            || url.startsWith("ftps://");
  }

  /**
   * Each field becomes a part: delimiter line, name header, text type headers, a blank line, the
   * value and CRLF. An empty map yields an empty builder.
   */
  public static StringBuilder buildFieldsPart(
      HashMap<String, String> fields) {
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry : fields.entrySet()) {
      builder.append("--")
             .append(boundary)
             .append(
                 "\r\n");
      builder.append("Content-Disposition: " +
          "form-data; " +
          "name=\"" + entry.getKey() + "\"" + "\r\n");
      builder.append("Content-Type: text/plain; charset=utf-8" +
          "\r\n" +
          "Content-Transfer-Encoding: 8bit" +
          "\r\n" +
          "\r\n");
      builder.append(entry.getValue());
      builder.append("\r\n");
    }
    return builder;
  }

  public static void writeFileParts(
      DataOutputStream outputStream,
      HashMap<String, File> files,
      UploadCallback callback) throws IOException {
    // Each file part carries its map key as the field name and the file's own name as the
    // filename.
    for (Map.Entry<String, File> entry : files.entrySet()) {
      StringBuilder builder = new StringBuilder();
      builder.append(
          "--")
             .append(
                 boundary)
             .append("\r\n");
      builder.append("Content-Disposition: form-data; " +
          "name=\"" + entry.getKey() + "\"" +
          "; filename=\"" +
          entry.getValue()
               .getName() +
          "\"" + "\r\n");
      builder.append("Content-Type: application/octet-stream; charset=utf-8" +
          "\r\n" +
          "Content-Transfer-Encoding: 8bit" +
          "\r\n" +
          "\r\n");
      try {
        outputStream.write(
            builder.toString().getBytes("UTF-8"));
        outputStream.flush();
        InputStream inputStream = new FileInputStream(entry.getValue());
        try {
        byte[] bufferOut = new byte[1024];
        int bytesRead = 0;
        long max = entry.getValue()
                        .length();
        // 文件总字节数
        while ((bytesRead = inputStream.read(bufferOut)) != -1) {
          outputStream.write(bufferOut, 0, bytesRead);
          callback.onProgress();
        }
        } finally {
          inputStream.close();
        }
        // The CRLF ends the part before the next delimiter.
        outputStream.writeBytes("\r\n");
      } catch (IOException e) {
        e.printStackTrace();
        // A failed read or write ends the request; post reports it to the callback.
        throw e;
      }
    }
  }

  /**
   * params and fileList must be non-null; pass empty maps when there is nothing to send.
   */
  public static void post(String url,
      HashMap<String, String> params,
      HashMap<String, File> fileList,
      UploadCallback callback) {

    HttpURLConnection connection = null;
    BufferedReader reader = null;
    DataOutputStream outputStream;
    try {
      URL url1 = new URL(url);
      connection = (HttpURLConnection) url1.openConnection();
      connection.setRequestMethod("POST");
      // Both timeouts are 100000000 ms, about 27.8 hours.
      connection.setReadTimeout(100000000);
      connection.setConnectTimeout(100000000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);
      connection.setRequestProperty("Charset", "utf-8");
      connection.setRequestProperty("connection",
          "keep-alive");
      connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
      outputStream =
          new DataOutputStream(connection.getOutputStream());
      StringBuilder fieldsPart = buildFieldsPart(params);
      outputStream.write(fieldsPart.toString().getBytes("UTF-8"));
      outputStream.flush();
      if (fileList.size() > 0) {
        writeFileParts(outputStream, fileList, callback);
      }
      // The trailing double dash marks the end of the multipart body.
      String bound = "--" + boundary + "--" + "\r\n";
      outputStream.writeBytes(bound);
      outputStream.flush();
      // Closing the stream finishes the request body before the status is read.
      outputStream.close();

      StringBuilder responses;
      String responseStr;
      int code = connection.getResponseCode();
      Map<String, List<String>> map = connection.getHeaderFields();
      if (connection.getResponseCode() == 200) {
        InputStream is = connection.getInputStream();
        reader = new BufferedReader(new InputStreamReader(is));
        responses = new StringBuilder();
        String line;
        // readLine drops line breaks, so a multi-line body arrives joined into one line.
        while ((line = reader.readLine()) != null) {
          responses.append(line);
        }
        responseStr = responses.toString();
      } else {

        InputStream es = connection.getErrorStream();
        responses = new StringBuilder();
        // A response without a body has no error stream.
        if (es != null) {
          reader = new BufferedReader(new InputStreamReader(es));
          String errorLine;
          while ((errorLine = reader.readLine()) != null) {
            responses.append(errorLine);
          }
        }
        // A non-200 result combines the status message with any error body, for example
        // "getResponseMessage: Not Found", then CRLF, then "getErrorStream: " followed by the
        // body.
        StringBuilder result = new StringBuilder();
        result.append("getResponseMessage: " + connection.getResponseMessage());
        result.append("\r\n");
        result.append("getErrorStream: " + responses.toString());
        responseStr = result.toString();
      }
      callback.onResponse(code, responseStr);
    } catch (IOException e) {
      e.printStackTrace();
      // A bad URL, a failed connection or a failed upload is told as code -1, with the error as
      // the response.
      callback.onResponse(-1, e.toString());
    } finally {
      if (connection != null) {
        // disconnect runs on success and failure alike.
        connection.disconnect();
      }
    }
  }

  public interface UploadCallback {

    void onProgress();

    void onResponse(int code, String responseStr);
  }
}
