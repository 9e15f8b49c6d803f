/*
 * Lets React Native JavaScript read the device's MediaStore image collection and get each item
 * back as a small map holding an id, a content URI and the pixel size. Each bridge method runs a
 * ContentResolver query through a private helper, turns every cursor row into a MediaInfo, then
 * serializes it with toMap before resolving the promise. getImages looks items up by id and keeps
 * the caller's order. listImages and listVideos return one page sorted newest first, and use
 * countTotalInBucket to work out a default page size. The only shared state is reactContext, which
 * supplies the content resolver and the permission checks.
 */
package com.weldetra.android.freeway.modules

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.di.IAppInfo
import timber.log.Timber

/**
 * Native module whose methods are registered with the React bridge; reactContext is kept as a
 * property so the helpers can reach contentResolver and check runtime permissions.
 */
class PhotoLibrary(
        iAppInfo: IAppInfo,
        val reactContext: ReactApplicationContext) : BaseReactContextBaseJavaModule(iAppInfo, reactContext) {

    /**
     * One MediaStore row. mediaSubTypes and isFavorite keep their defaults in every constructor
     * call shown here. The unit of creationDate depends on which query filled it, so read it
     * together with the method that built the row.
     */
    private data class MediaInfo(
            val id: String,
            val mediaType: String,
            val mediaSubTypes: List<String> = emptyList(),
            val isFavorite: Boolean = false,
            val width: Int,
            val height: Int,
            val creationDate: Long,
            val uri: String,
            val data: String,
    ) {
        /**
         * Only id, uri and a nested size map reach JavaScript; mediaType, creationDate and data
         * stay native. Example: {id: "42", uri: ".../images/media/42", size: {width: 4000, height:
         * 3000}}.
         */
        fun toMap(): WritableMap {
            val size = Arguments.createMap().apply {
                putInt("width", width)
                putInt("height", height)
            }
            return Arguments.createMap().apply {
                putString("id", id)
                putString("uri", uri)
                putMap("size", size)
            }
        }
    }

    /**
     * JavaScript finds this module under this name, for example NativeModules.NativePhotoLibrary.
     */
    override fun getName(): String = "NativePhotoLibrary"

    /////// SYNC methods /////////////////////////////

    private fun countTotalInBucket(collectionId: String, uri: Uri): Int {
        // Counts rows by projecting only _ID and reading cursor.count. The result is 0 when the
        // read permission is not granted, when the query returns null or when no row matches. The
        // collection id "__ALL__" drops the selection so the whole collection at uri is counted.
        val projection = arrayOf(MediaStore.Images.Media._ID)
        // From Android 13 (TIRAMISU) image access needs READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        val readPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(reactContext,  readPermission) == PackageManager.PERMISSION_GRANTED){
            val cursor: Cursor? =
                    reactContext.contentResolver.query(uri, projection,
                            if (collectionId == "__ALL__") null
                            else "${MediaStore.Images.Media.BUCKET_ID} = ?",
                            if (collectionId == "__ALL__") null
                            else arrayOf(collectionId),
                            null)
            // moveToFirst is false on an empty cursor, so an empty bucket takes the fallback path
            // below and returns 0.
            if (cursor != null && cursor.moveToFirst()) {
                val count = cursor.count
                Timber.d("countTotalInBucket collectionId " + collectionId + " uri:" + uri + " count:" + count)
                cursor.close()
                return count
            }
            Timber.d("countTotalInBucket collectionId " + collectionId + " uri:" + uri + " count:" + cursor?.count)
            cursor?.close()
        }
        return 0
    }

    /**
     * Looks up images by MediaStore id in one query. The result has exactly one slot per requested
     * id, in request order, and holds null where no row matched.
     */
    private fun getImages(mediaIds: List<String>): List<MediaInfo?> {
        val mediaList = ArrayList<MediaInfo>()

        // Builds one placeholder per id, e.g. ids ["5", "9"] give "_id in (?,?)" with args ["5",
        // "9"], so the ids go in as bound arguments rather than being pasted into the SQL.
        val selection =
                mediaIds.joinToString(",", "${MediaStore.Images.Media._ID} in (", ")") { "?" }
        val selectionArgs = mediaIds.toTypedArray()
        val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, // timestamp in seconds
                MediaStore.Images.Media.DATE_TAKEN, // timestamp in ms
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.WIDTH)

        // No sort order is passed because the final map step restores the caller's order anyway.
        val cursor: Cursor? =
                reactContext.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null)

        // use closes the cursor when the block ends. A null cursor leaves mediaList empty, so
        // every requested id then maps to null.
        cursor.use { cursor ->
            if (cursor == null) {
                return@use
            }
            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
            val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
            val dateAddedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            val uriColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn).toString()
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                // creationDate here comes from DATE_ADDED, which is in seconds.
                val creationDate = cursor.getLong(dateAddedColumn)
                val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                        .toString()
                // File path from the DATA column. It is kept only in MediaInfo and never reaches
                // JavaScript.
                val data = cursor.getString(uriColumn)
                val mediaInfo = MediaInfo(
                        id = id,
                        mediaType = "image",
                        width = width,
                        height = height,
                        creationDate = creationDate,
                        uri = uri,
                        data = data
                )

                Timber.d(mediaInfo.toString())
                mediaList.add(mediaInfo)
            }
            cursor.close()
        }

        // Keeps the order of the requested ids; missing ones map to null
        val mediaMap = mediaList.associateBy { it.id }
        // Because associateBy is keyed by id, an id requested twice yields the same MediaInfo in
        // both slots.
        return mediaIds.map(mediaMap::get)
    }

    /**
     * Returns one page of images, newest first, from one bucket or from all buckets when
     * collectionId is "__ALL__".
     */
    private fun listImages(collectionId: String, skip: Int?, take: Int?): List<MediaInfo> {
        val mediaList = ArrayList<MediaInfo>()
        // A missing skip means start at the first row.
        val skip = skip ?: 0

        val selection =
            if (collectionId == "__ALL__") null
            else "${MediaStore.Images.Media.BUCKET_ID} = ?"
        val selectionArgs: Array<String>? =
            if (collectionId == "__ALL__") null
            else arrayOf(collectionId)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The total is used only to derive a default page size when take is null.
        val totalCount: Int = countTotalInBucket(collectionId, uri)
        // Without an explicit take the page runs to the end. For example, a total of 120 with skip
        // 20 gives take 100.
        val take = take ?: (totalCount - skip)
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, // timestamp in seconds
            MediaStore.Images.Media.DATE_TAKEN, // timestamp in ms
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.WIDTH
        )

        // From Android 11 (R), paging and sorting are passed as structured query arguments in a
        // Bundle, not embedded in SQL text.
        val cursor: Cursor? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                reactContext.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    Bundle().apply {
                        // Limits the number of rows to return in the cursor's results.
                        putInt(ContentResolver.QUERY_ARG_LIMIT, take)
                        // Skips the given number of rows.
                        putInt(ContentResolver.QUERY_ARG_OFFSET, skip)
                        // On this path rows are sorted on DATE_ADDED.
                        putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS,
                            arrayOf(MediaStore.Images.Media.DATE_ADDED)
                        )
                        // Sorts the results by the date added column in descending order.
                        putInt(
                            ContentResolver.QUERY_ARG_SORT_DIRECTION,
                            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                        )
                        // When collectionId is "__ALL__", both the selection and its args are
                        // null, so no bucket filter applies.
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    }, null
                )
            }
            else {
                // Before R, LIMIT and OFFSET are appended to the sort-order string, e.g.
                // "datetaken DESC LIMIT 50 OFFSET 0". This path sorts on DATE_TAKEN rather than
                // DATE_ADDED.
                reactContext.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC LIMIT " + take + " OFFSET " + skip
                )
            }

        // use is inline, so the early return below leaves the whole function with an empty list,
        // and use's cleanup still runs.
        cursor.use { cursor ->
            if (cursor == null) {
                return emptyList()
            }

            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
            val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
            // Despite its name, this index points at DATE_ADDED, so creationDate is in seconds
            // here.
            val dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            val uriColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn).toString()
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                val creationDate = cursor.getLong(dateTakenColumn)
                val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    .toString()
                val data = cursor.getString(uriColumn)
                val mediaInfo = MediaInfo(
                    id = id,
                    mediaType = "image",
                    width = width,
                    height = height,
                    creationDate = creationDate,
                    uri = uri,
                    data = data
                )

                Timber.d(mediaInfo.toString())
                mediaList.add(mediaInfo)
            }
            cursor.close()
        }

        return mediaList
    }


    /**
     * Same paging, filtering and sort logic as listImages, applied to the video collection. Its
     * rows are tagged "video".
     */
    private fun listVideos(collectionId: String, skip: Int?, take: Int?): List<MediaInfo> {
        val mediaList = ArrayList<MediaInfo>()
        val skip = skip ?: 0

        val selection =
            if (collectionId == "__ALL__") null
            else "${MediaStore.Images.Media.BUCKET_ID} = ?"
        val selectionArgs: Array<String>? =
            if (collectionId == "__ALL__") null
            else arrayOf(collectionId)
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The default take comes from the same permission-gated count helper, fed with the video
        // collection URI.
        val totalCount: Int = countTotalInBucket(collectionId, uri)
        val take = take ?: (totalCount - skip)
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED, // timestamp in seconds
            MediaStore.Video.Media.DATE_TAKEN, // timestamp in ms
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH
        )

        val cursor: Cursor? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                reactContext.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    Bundle().apply {
                        // Limits the number of rows to return in the cursor's results.
                        putInt(ContentResolver.QUERY_ARG_LIMIT, take)
                        // Skips the given number of rows.
                        putInt(ContentResolver.QUERY_ARG_OFFSET, skip)
                        putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS,
                            arrayOf(MediaStore.Video.Media.DATE_ADDED)
                        )
                        // Sorts the results by the date added column in descending order.
                        putInt(
                            ContentResolver.QUERY_ARG_SORT_DIRECTION,
                            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                        )
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    }, null
                )
            }
            else {
                // On the pre-R path the video paging is again appended to the sort string,
                // ordering by DATE_TAKEN.
                reactContext.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC LIMIT " + take + " OFFSET " + skip
                )
            }

        cursor.use { cursor ->
            if (cursor == null) {
                return emptyList()
            }

            val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
            val widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
            // For videos creationDate comes from DATE_TAKEN, which is in milliseconds.
            val dateTakenColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)
            val uriColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn).toString()
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                val creationDate = cursor.getLong(dateTakenColumn)
                // Video URIs are built the same way as image URIs, but under the video collection.
                val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    .toString()
                val data = cursor.getString(uriColumn)
                val mediaInfo = MediaInfo(
                    id = id,
                    mediaType = "video",
                    width = width,
                    height = height,
                    creationDate = creationDate,
                    uri = uri,
                    data = data
                )

                Timber.d(mediaInfo.toString())
                mediaList.add(mediaInfo)
            }
        }

        return mediaList
    }

    @ReactMethod
    fun fetchOriginalImage(assetId: String, promise: Promise) {
        // Exactly one id is requested, so getImages returns a one-element list and first() cannot
        // throw. A missing image resolves the promise with null.
        val result = getImages(listOf(assetId)).first()
        promise.resolve(result?.toMap())
    }

    @ReactMethod
    fun fetchOriginalImages(assetIds: ReadableArray, promise: Promise) {
        // Copies the bridge array into a Kotlin list so getImages can bind each id as a selection
        // argument.
        val ids: List<String> = (0 until assetIds.size()).map { assetIds.getString(it) }
        val result = getImages(ids)
        val resultArray = Arguments.createArray()
        // One entry per requested id, in the same order, with null pushed wherever no image
        // matched.
        for (i in result) {
            resultArray.pushMap(i?.toMap())
        }
        promise.resolve(resultArray)
    }

    @ReactMethod
    fun fetchThumbnailImages(size: ReadableMap, limit: Int, promise: Promise) {
        val height = size.getInt("height")
        val width = size.getInt("width")

        // Fetches the newest images across every bucket, starting at the first row and returning
        // at most limit items.
        val result = listImages("__ALL__", 0, limit)
        val resultArray = Arguments.createArray()
        for (i in result) {
            resultArray.pushMap(i.toMap())
        }
        promise.resolve(resultArray)
    }
}
