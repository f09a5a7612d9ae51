/*
 * Converts between JSON and the upload model objects. It reads a response stream into a
 * FailureInfo and turns part ETags into a parts JSON body. It also copies selected fields from a
 * Gson-parsed JSON string into an existing response object, chosen by that object's runtime type.
 * fillResponse reads and closes the stream and then hands the text to fillResponseFromJson. Each
 * parse makes a new Gson and uses a TypeToken subclass, so the target type is known at runtime.
 */
package com.velreren.logging;

import com.google.gson.Gson;
import com.velreren.logging.upload.bos.BosResponse;
import com.velreren.d.bos.request.model.FailureInfo;
import com.velreren.d.bos.request.model.PartETag;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse;
import com.velreren.qyuploader.net.model.ListPartsResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BosResponseParser {
    public static final BosResponseParser INSTANCE = new BosResponseParser();

    private BosResponseParser() {}

    /**
     * Joins every line of the stream with no separator, decoding with the platform default
     * charset, and returns null for an empty body; unlike fillResponse, this method does not close
     * the stream.
     */
    public FailureInfo readResponse(InputStream content) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
        String line;
        StringBuffer sb = new StringBuffer();
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.length() == 0
                ? null
                : (FailureInfo) new Gson().fromJson(sb.toString(), new ResultTypeToken().getType());
    }

    public String buildPartsJson(List<PartETag> partETags) {
        try {
            JSONArray array = new JSONArray();
            JSONObject jObj = new JSONObject();
            for (PartETag tag : partETags) {
                JSONObject obj = new JSONObject();
                obj.put("eTag", tag.getETag());
                // JSONObject.put returns the same object, so each part adds one {eTag, partNumber}
                // object to the array, in list order.
                array.put(obj.put("partNumber", tag.getPartNumber()));
            }
            jObj.put("parts", array);
            return jObj.toString();
        } catch (Throwable e) {
            // JSON errors are rethrown as they are, without a throws clause, so callers get them
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    public void fillResponse(InputStream content, BosResponse response) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        // A null stream leaves the response unchanged.
        if (content != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content));
            String lineStr;
            try {
                while ((lineStr = bufferedReader.readLine()) != null) {
                    stringBuffer.append(lineStr);
                }
            } finally {
                // Closing in finally frees the stream even when a read fails; parsing starts only
                // after the whole body has been read.
                content.close();
            }
            String json = stringBuffer.toString();
            fillResponseFromJson(json, response);
        }
    }

    /**
     * Parses the whole string as the response's own type and copies only the named fields into the
     * caller's object, so its other fields keep their values; a response of any other type is left
     * as it is.
     */
    public void fillResponseFromJson(String str, BosResponse response) {
        if (response instanceof InitiateMultipartUploadResponse) {
            InitiateMultipartUploadResponse initiateMultipartUploadResponse = new Gson().fromJson(str, new InitiateMultipartUploadResponseTypeToken().getType());
            ((InitiateMultipartUploadResponse) response).setUploadId(initiateMultipartUploadResponse.getUploadId());
        } else if (response instanceof CompleteMultipartUploadResponse) {
            CompleteMultipartUploadResponse completeMultipartUploadResponse = new Gson().fromJson(str, new CompleteMultipartUploadResponseTypeToken().getType());
            ((CompleteMultipartUploadResponse) response).setBucketName(completeMultipartUploadResponse.getBucketName());
            ((CompleteMultipartUploadResponse) response).setLocation(completeMultipartUploadResponse.getLocation());
        } else if (response instanceof ListPartsResponse) {
            ListPartsResponse listPartsResponse = new Gson().fromJson(str, new ListPartsResponseTypeToken().getType());
            ((ListPartsResponse) response).setParts(listPartsResponse.getParts());
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable itself propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
