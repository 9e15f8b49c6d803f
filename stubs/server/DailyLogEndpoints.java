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
    Map<String, byte[]> parts = BackendStandIn.multipart(call);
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
}
