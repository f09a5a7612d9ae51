/*
 * Reads facts about local files: sizes, existence and emptiness checks, fixed-size byte slices
 * picked by index, and a MIME type found by mapping the lower-cased extension through the platform
 * MimeTypeMap. getFileSliceByIndex opens and closes its own RandomAccessFile on each call, so
 * calls share no state and need no set order. Each slice comes back as a FileSlice, which compares
 * and hashes by its byte content plus its start and end offsets.
 */
package com.velreren.logging

import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.File
import java.io.RandomAccessFile
import java.util.Locale

object FileUtils {
    // The name the Java and Kotlin callers reach this object by.
    @JvmField
    val instance: FileUtils = this
    /**
     * Returns the lower-cased extension of an existing, non-directory file, or null if it has none.
     */
    private fun getFileExtension(file: File?): String? {
        var fileExtension: String? = null
        if (file != null && file.exists() && !file.isDirectory) {
            val name = file.name
            if (name != "") {
                if (!name.endsWith(".")) {
                    // lastIndexOf takes the last dot, so "log.tar.gz" yields "gz". A name ending
                    // in a dot yields null.
                    val index = name.lastIndexOf(".")
                    if (index != -1) {
                        fileExtension = name.substring(index + 1)
                            .lowercase(Locale.US)
                    }
                }
            }
        }
        return fileExtension
    }

    fun getFileSize(path: String): Long {
        return FileUtils2.getFileSize(File(path))
    }

    /**
     * Slice index i covers bytes from i*sliceSize up to the file end or the next slice. For a
     * 2500-byte file with sliceSize 1000, index 2 gives start 2000 and end 2500, while index 3
     * starts at 3000, which is past the end, so it returns null.
     */
    fun getFileSliceByIndex(file: File, index: Int, sliceSize: Int): FileSlice? {
        if (index < 0 || sliceSize <= 0) return null
        // Both operands are widened to Long before multiplying, so a large index times sliceSize
        // cannot overflow Int.
        val currentSliceStartPos = (index.toLong() * sliceSize.toLong())
        if (currentSliceStartPos >= file.length()) return null
        var raf: RandomAccessFile? = null
        return try {
            raf = RandomAccessFile(
                    file, "r")
            val length: Long = Math.min(file.length() - currentSliceStartPos, sliceSize.toLong())
            // The array is always sliceSize long, so in a short final slice only the first end
            // minus start bytes come from the file and the rest stay zero.
            val currentSliceByte = ByteArray(sliceSize)
            raf.seek(currentSliceStartPos)
            raf.read(currentSliceByte)
            FileSlice(currentSliceByte, currentSliceStartPos, currentSliceStartPos + length)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success and after a caught exception, which is printed and turned into a
            // null result.
            raf?.close()
        }
    }

    fun getMimeType(file: File): String {
        val extension: String? = getFileExtension(file)
        return if (extension != null) {
            val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (mimeType == null || mimeType.length == 0) "file/*" else mimeType
        } else "file/*"
    }

    fun isFileExist(dirPath: String?): Boolean {
        if (TextUtils.isEmpty(dirPath)) return false
        val dirFile = File(dirPath)
        // A directory path gives false, because only regular files count.
        return dirFile.exists() && dirFile.isFile
    }

    fun isFileNotEmpty(filePath: String?): Boolean {
        return isFileExist(filePath) && File(filePath).length() > 0
    }

    /**
     * A missing or blank path also counts as empty.
     */
    fun isFileEmpty(filePath: String?): Boolean {
        return !isFileNotEmpty(filePath)
    }

    /**
     * end is one past the last file byte, so end minus start is the number of valid bytes.
     */
    class FileSlice(bytes: ByteArray, start: Long, end: Long) {
        val bytes: ByteArray
        val start: Long
        val end: Long

        init {
            this.bytes = bytes
            this.start = start
            this.end = end
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FileSlice
            if (!bytes.contentEquals(other.bytes)) return false
            if (start != other.start) return false
            return end == other.end
        }

        override fun hashCode(): Int {
            var result = bytes.contentHashCode()
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override fun toString(): String {
            return "FileSliceByteArray(bytes=" + bytes.contentToString() + ", start=" + start + ", end=" + end + ")"
        }
    }
}
