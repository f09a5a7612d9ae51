package com.velreren.logging.upload.bos;

/**
 * Base of the replies of the bos object storage; BosResponseParser fills the fields of each kind
 * from the reply's JSON body.
 */
public class BosResponse {
}
