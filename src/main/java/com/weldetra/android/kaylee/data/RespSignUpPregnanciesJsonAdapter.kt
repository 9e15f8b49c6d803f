/*
 * Converts a JSON object carrying a single "due_date" number to and from RespSignUpPregnancies
 * with Moshi. fromJson walks the object's names against the precomputed options and hands the
 * matching value to the Long adapter. toJson writes that same single key. Reading fails when the
 * key is absent or its value is null, and writing fails when the whole value is null.
 */
package com.weldetra.android.kaylee.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class RespSignUpPregnanciesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RespSignUpPregnancies>() {
  /**
   * Index 0 in these options is "due_date", which is the case matched in fromJson. Any other name
   * selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("due_date")

  private val dueDateAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "dueDate")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RespSignUpPregnancies").append(')') }

  override fun fromJson(reader: JsonReader): RespSignUpPregnancies {
    var dueDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // If the key appears more than once, the last value wins, because each match overwrites
        // dueDate.
        0 -> dueDate = dueDateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dueDate", "due_date", reader)
      }
    }
    reader.endObject()
    // A null dueDate here means the key never appeared, since an explicit JSON null already threw
    // above.
    return RespSignUpPregnancies(
        dueDate = dueDate ?: throw Util.missingProperty("dueDate", "due_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: RespSignUpPregnancies?) {
    // A non-null RespSignUpPregnancies is required; callers that may pass null must use
    // nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("due_date")
    dueDateAdapter.toJson(writer, `value`.dueDate)
    writer.endObject()
  }
}
