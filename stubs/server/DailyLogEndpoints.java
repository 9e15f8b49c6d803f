/*
 * Stand-in for the backend endpoint of the daily log's ultrasound photos (kaylee.ui.dailydata.v2,
 * UploadUltrasoundPhotoJob): users/upload_medical_image takes a multipart body with the parts
 * "image" (the JPEG), "date" and "data_key", keeps the image in memory for the signed-in user and
 * answers {path}, the URL the app stores in the medical-log row. Registered by BackendStandIn's
 * constructor.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class DailyLogEndpoints {

  /** Uploaded images by path. */
  final Map<String, byte[]> images = new LinkedHashMap<>();

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("users/upload_medical_image", this::uploadMedicalImage);
  }

  /** users/upload_medical_image: multipart image, date, data_key -> {path}. */
  private JsonElement uploadMedicalImage(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Map<String, byte[]> parts = multipart(call);
    byte[] image = parts.get("image");
    byte[] date = parts.get("date");
    byte[] dataKey = parts.get("data_key");
    if (image == null || image.length == 0 || date == null || dataKey == null) {
      throw new BackendStandIn.Failure(200, 1000, "image, date and data_key are required");
    }
    String path = "https://service.example/medical_images/" + call.account.user.get("user_id").getAsString()
        + "/" + new String(date, StandardCharsets.UTF_8) + "_" + new String(dataKey, StandardCharsets.UTF_8)
        + "_" + (images.size() + 1) + ".jpg";
    images.put(path, image);
    JsonObject dict = new JsonObject();
    dict.addProperty("path", path);
    return dict;
  }

  /** The parts of a multipart/form-data body by name (the name before any ";" in the header). */
  private static Map<String, byte[]> multipart(BackendStandIn.Call call) {
    Map<String, byte[]> parts = new HashMap<>();
    String type = call.contentType;
    int b = type == null ? -1 : type.indexOf("boundary=");
    if (b < 0 || call.body == null) return parts;
    byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
    byte[] body = call.body;
    int start = indexOf(body, boundary, 0);
    while (start >= 0) {
      int headersStart = start + boundary.length + 2;
      int next = indexOf(body, boundary, headersStart);
      if (next < 0 || headersStart >= body.length) break;
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
      String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
      int n = headers.indexOf("name=\"");
      if (n >= 0) {
        String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
        int semicolon = name.indexOf(';');
        if (semicolon >= 0) name = name.substring(0, semicolon);
        // The part's bytes end before the CRLF that precedes the next boundary.
        parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
      }
      start = next;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
