/*
 * Builds BOS object requests, sends them through BosClient and parses each reply into a typed
 * response. Every public call fills a query-parameter map and passes it to buildRequest, which
 * joins the endpoint, "v1", the bucket name and the object key into the path and adds the common
 * headers. The multipart calls share an uploadId: parts go through uploadPart, can be listed with
 * listParts and are joined by completeMultipartUpload. putObject sends a whole file in one
 * request.
 */
package com.velreren.d.bos

import com.velreren.qyuploader.bos.BosBucket
import com.velreren.d.bos.exception.SdkException
import com.velreren.d.bos.request.model.BosClientConfiguration
import com.velreren.d.bos.request.model.Md5InputStream
import com.velreren.d.bos.request.model.PartETag
import com.velreren.qyuploader.net.bos.model.Protocol
import com.velreren.d.bos.request.model.RestartableInputStream
import com.velreren.d.bos.request.model.InputStreamBody
import com.velreren.upload.bos.http.BosClient
import com.velreren.upload.bos.http.HttpRequest
import com.velreren.upload.bos.http.ProgressCallback
import com.velreren.logging.DateUtils
import com.velreren.logging.FileUtils
import com.velreren.logging.Hashing
import com.velreren.logging.BosResponseParser
import com.velreren.logging.LogUploader
import com.velreren.logging.RequestCanonicalizer
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse
import com.velreren.qyuploader.net.model.ListPartsResponse
import com.velreren.qyuploader.net.model.PutObjectResponse
import com.velreren.qyuploader.net.model.UploadPartResponse
import okhttp3.internal.http.HttpMethod
import java.io.File
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Date

internal object BosRepository {

    /**
     * Credentials are attached here. The Date header carries the current time in RFC 1123 form.
     * The security-token header is sent as an empty string when there are no credentials or no
     * session token.
     */
    private fun buildRequest(
        bosConfig: BosClientConfiguration,
        bucket: BosBucket,
        fileName: String,
        method: String,
        endLength: Long,
        parameters: HashMap<String, String>,
        mimeType: String?
    ): HttpRequest {
        val endpoint = buildEndpoint(bosConfig.protocol, bosConfig.endpoint)
        val uri = URI(endpoint)
        val now = Date()
        val uri2 = RequestCanonicalizer.instance.appendPathComponents(uri, "v1", bucket.bucketName, fileName)
        val httpRequest = HttpRequest(uri2)

        httpRequest.setCredentials(bosConfig.credentials)
        httpRequest.setMethod(method)
        parameters.forEach {
            httpRequest.addParameter(it.key, it.value)
        }

        // A null mimeType falls back to JSON, which matches the parts list that
        // completeMultipartUpload sends.
        httpRequest.addHeader("Content-Type", mimeType ?: "application/json; charset=utf-8")
        httpRequest.addHeader("Date", DateUtils.formatRfc1123(now))
        httpRequest.addHeader("User-Agent", bosConfig.userAgent)
        httpRequest.addHeader("Accept-Encoding", "identity")
        httpRequest.addHeader("Host", RequestCanonicalizer.instance.getCanonicalHost(uri))
        httpRequest.addHeader("x-bce-security-token", bosConfig.credentials?.sessionToken ?: "")

        // Under okhttp's HttpMethod rules, GET and HEAD fail this test. So listParts sends no
        // Content-Length, while the empty POST of initiateMultipartUpload sends "Content-Length:
        // 0".
        if (HttpMethod.requiresRequestBody(method) || HttpMethod.permitsRequestBody(method)) {
            httpRequest.addHeader("Content-Length", "$endLength")
        }
        return httpRequest
    }

    // endpoint 不带协议时补上 protocol 前缀
    private fun buildEndpoint(protocol: Protocol, endpoint: String?) = when {
        endpoint == null -> ""
        endpoint.isNotEmpty() && !endpoint.contains("://") -> {
            val prefix = protocol.toString().toLowerCase()
            "$prefix://$endpoint"
        }
        else -> endpoint
    }

    @Suppress("LongParameterList")
    fun completeMultipartUpload(
        appKey: String,
        targetBucket: BosBucket,
        objectKey: String,
        config: BosClientConfiguration,
        uploadId: String,
        partETags: List<PartETag>
    ): CompleteMultipartUploadResponse {
        val options = HashMap<String, String>()
        options["uploadId"] = uploadId

        LogUploader.instance.logInfo(appKey, "BosRepo", "completeMultipartUpload, uploadId: $uploadId")
        // The Content-Length below is the UTF-8 byte count. It differs from the JSON string's
        // length whenever the string holds non-ASCII characters.
        val partBytes = try {
            BosResponseParser.INSTANCE.buildPartsJson(partETags).toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            throw SdkException("Fail to get UTF-8 bytes: " + e.message, e)
        }

        val message = buildRequest(config, targetBucket, objectKey, "POST", partBytes.size.toLong(), options, null)
        message.body = RestartableInputStream.create(partBytes)

        return BosClient.forRequest(message, config)
            .send(CompleteMultipartUploadResponse::class.java).apply {
                this.bucketName = targetBucket.bucketName
            }
    }

    fun initiateMultipartUpload(
        appKey: String,
        targetBucket: BosBucket,
        objectKey: String,
        config: BosClientConfiguration
    ): InitiateMultipartUploadResponse {
        val options = HashMap<String, String>()
        // "uploads" is sent as a key with an empty value, which marks the POST as the start of a
        // multipart upload. The body is empty, hence the length 0.
        options["uploads"] = ""

        LogUploader.instance.logInfo(appKey, "BosRepo", "initiateMultipartUpload")
        val message = buildRequest(config, targetBucket, objectKey, "POST", 0, options, null)

        return BosClient.forRequest(message, config)
            .send(InitiateMultipartUploadResponse::class.java)
    }

    fun listParts(
        appKey: String,
        targetBucket: BosBucket,
        objectKey: String,
        config: BosClientConfiguration,
        uploadId: String
    ): ListPartsResponse {
        val options = HashMap<String, String>()
        options["uploadId"] = uploadId
        // Caps a single reply at 300 parts.
        options["maxParts"] = "300"

        LogUploader.instance.logInfo(appKey, "BosRepo", "listParts, uploadId: $uploadId")
        val message = buildRequest(config, targetBucket, objectKey, "GET", 0, options, null)

        return BosClient.forRequest(message, config)
            .send(ListPartsResponse::class.java)
    }

    fun putObject(
        appKey: String,
        targetBucket: BosBucket,
        objectKey: String,
        config: BosClientConfiguration,
        file: File,
        callback: ProgressCallback
    ): PutObjectResponse {
        LogUploader.instance.logInfo(
            appKey, "BosRepo", "putObject, file length: ${file.length()}"
        )

        val options = HashMap<String, String>()
        val mimeType = FileUtils.instance.getMimeType(file)
        val message = buildRequest(
            config, targetBucket, objectKey, "PUT", file.length(), options, mimeType
        )
        // The whole file is read into memory as the body, so memory use grows with file size. The
        // Content-Length comes from file.length() in the call above.
        message.body = RestartableInputStream.create(file.readBytes())

        return BosClient.forRequest(message, config).send(
            PutObjectResponse::class.java,
            callback
        ).apply {
            // Takes eTag from the response metadata, or an empty string when the server returned
            // none.
            eTag = metadata.eTag ?: ""
        }
    }

    @Suppress("LongParameterList")
    fun uploadPart(
        appKey: String,
        targetBucket: BosBucket,
        objectKey: String,
        config: BosClientConfiguration,
        uploadId: String,
        inputStream: InputStream,
        contentLength: Long,
        partNumber: Int,
        callback: ProgressCallback
    ): UploadPartResponse {
        val options = HashMap<String, String>()
        options["partNumber"] = partNumber.toString()
        options["uploadId"] = uploadId

        LogUploader.instance.logInfo(appKey, "BosRepo", "uploadPart, uploadId: $uploadId, partNumber: $partNumber")
        // contentLength comes from the caller, not from the stream, and becomes the Content-Length
        // header.
        val message = buildRequest(
            config, targetBucket, objectKey, "PUT", contentLength, options, null
        )

        // Md5InputStream sits between the caller's stream and the body, so the digest covers
        // exactly the bytes that BosClient read and sent. That is why computeDigest is called only
        // after send has consumed the stream.
        val md5InputStream = Md5InputStream(inputStream)
        message.body = InputStreamBody(md5InputStream)

        val response = BosClient.forRequest(message, config)
            .send(UploadPartResponse::class.java, callback)

        // 比较本地计算的 MD5 与服务端返回的 eTag
        val md5Digest = md5InputStream.computeDigest()
        // The eTag is read as hex and decoded to bytes so it can be compared byte by byte with the
        // local digest. A decoding failure is rethrown as SdkException.
        val eTag: ByteArray? = try {
            response.metadata.eTag?.toCharArray()?.let { Hashing.decodeHex(it) }
        } catch (ex: Exception) {
            throw SdkException("Unable to verify integrity of data upload: " + ex.message, ex)
        }

        // A missing eTag leaves this null, and Arrays.equals never matches null against a non-null
        // digest, so that case also throws.
        if (!Arrays.equals(md5Digest, eTag)) throw SdkException(
            "Unable to verify integrity of data upload.  " + "Client calculated content hash didn't match hash calculated by Baidu BOS. " + "You may need to delete the data stored in Baidu BOS."
        )
        return response.apply {
            this.eTag = metadata.eTag ?: ""
            // Stores partNumber on the response so the caller can pair it with the eTag when
            // building the parts list for completeMultipartUpload.
            this.partNumber = partNumber
            LogUploader.instance.logInfo(appKey, "BosRepo", "uploadPart $partNumber success")
        }
    }
}
