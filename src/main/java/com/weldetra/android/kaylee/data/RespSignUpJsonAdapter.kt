/*
 * Converts JSON objects to and from RespSignUp. fromJson accepts keys in any order, matches each
 * one against a fixed name table and stores its value in a local slot, then builds the object only
 * if all ten fields arrived. toJson writes the ten keys back in table order. Value adapters are
 * fetched from Moshi once and shared by all fields of the same type.
 */
package com.weldetra.android.kaylee.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RespSignUpJsonAdapter(moshi: Moshi) : JsonAdapter<RespSignUp>() {
    /**
     * Each name's position here is the number matched in fromJson's when branches, so reordering
     * or inserting a name means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "encrypted_token", "email", "first_name", "last_name", "birthday", "pregnancies",
            "is_premium", "time_created", "glow_open_time_created", "major")

    /**
     * One String adapter serves all four string fields, not just token.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "token")

    /**
     * Shared by birthday, timeCreated and glowOpenTimeCreated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
                kotlin.collections.emptySet(), "birthday")

    /**
     * Built from a parameterized List type, so each element is decoded as RespSignUpPregnancies.
     */
    private val pregnanciesAdapter: JsonAdapter<List<RespSignUpPregnancies>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RespSignUpPregnancies::class.java),
                    kotlin.collections.emptySet(), "pregnancies")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
                kotlin.collections.emptySet(), "isPremium")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
                kotlin.collections.emptySet(), "major")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter").append('(').append("RespSignUp").append(')')
        }
    }

    /**
     * Every path either returns a built RespSignUp or throws, so the nullable return type is never
     * null here.
     */
    override fun fromJson(reader: JsonReader): RespSignUp? {
        reader.beginObject()
        // Every slot starts as null so that an absent key can be detected after the loop, and a
        // key seen twice simply overwrites the earlier value.
        var token: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var birthday: Long? = null
        var pregnancies: List<RespSignUpPregnancies>? = null
        var isPremium: Boolean? = null
        var timeCreated: Long? = null
        var glowOpenTimeCreated: Long? = null
        var major: Int? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key matches none of
            // them. For example, in {"email":"a@b","extra":1} the key "email" gives 1 and fills
            // email, while "extra" gives -1 and is skipped.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here with unexpectedNull. This
                // keeps it apart from a key that is absent, which fails later with
                // missingProperty.
                0 -> token = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("token", "encrypted_token", reader)
                1 -> email = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                4 -> birthday = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("birthday", "birthday", reader)
                5 -> pregnancies = pregnanciesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("pregnancies", "pregnancies", reader)
                6 -> isPremium = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isPremium", "is_premium", reader)
                7 -> timeCreated = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("timeCreated", "time_created", reader)
                8 -> glowOpenTimeCreated = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("glowOpenTimeCreated", "glow_open_time_created", reader)
                9 -> major = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("major", "major", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName comes first;
                    // skipValue then discards the value whether it is a scalar, array or object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in declaration order, so when several are missing, the error
        // names the first absent one in this list, starting with token.
        return RespSignUp(
                token = token ?: throw Util.missingProperty("token", "encrypted_token",
                        reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                pregnancies = pregnancies ?: throw Util.missingProperty("pregnancies", "pregnancies", reader),
                isPremium = isPremium ?: throw Util.missingProperty("isPremium", "is_premium", reader),
                timeCreated = timeCreated ?: throw Util.missingProperty("timeCreated", "time_created", reader),
                glowOpenTimeCreated = glowOpenTimeCreated ?: throw Util.missingProperty("glowOpenTimeCreated",
                        "glow_open_time_created", reader),
                major = major ?: throw Util.missingProperty("major", "major", reader)
        )
    }

    /**
     * Writes all ten keys in the same order as options, using the JSON names, so output read back
     * by fromJson rebuilds an equal RespSignUp.
     */
    override fun toJson(writer: JsonWriter, value_: RespSignUp?) {
        // A null value is refused rather than written as JSON null, so callers that need nullable
        // output must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encrypted_token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("birthday")
        longAdapter.toJson(writer, value_.birthday)
        writer.name("pregnancies")
        pregnanciesAdapter.toJson(writer, value_.pregnancies)
        writer.name("is_premium")
        booleanAdapter.toJson(writer, value_.isPremium)
        writer.name("time_created")
        longAdapter.toJson(writer, value_.timeCreated)
        writer.name("glow_open_time_created")
        longAdapter.toJson(writer, value_.glowOpenTimeCreated)
        writer.name("major")
        intAdapter.toJson(writer, value_.major)
        writer.endObject()
    }
}
