package com.velreren.logging.upload.bos;

/**
 * Base of the replies of the bos object storage. BosClient puts the reply's headers into metadata;
 * BosResponseParser fills the fields of each kind from the reply's JSON body.
 */
public class BosResponse {
    private final Metadata metadata = new Metadata();

    public final Metadata getMetadata() {
        return metadata;
    }

    public static final class Metadata {
        private String eTag;
        private String requestId;

        public final String getETag() {
            return eTag;
        }

        public final void setETag(String eTag) {
            this.eTag = eTag;
        }

        public final String getRequestId() {
            return requestId;
        }

        public final void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
