package com.velreren.qyuploader.bos;

import android.content.Context;
import android.os.SystemClock;

import com.velreren.uploader.core.UploadCallback;
import com.velreren.upload.base.QYBaseUploader;
import com.velreren.upload.info.PendingFeed;
import com.velreren.upload.publish.PublishProgressStore;
import com.velreren.upload.publish.model.PublishProgress;
import com.velreren.d.bos.BosRepository;
import com.velreren.d.bos.exception.BosServiceException;
import com.velreren.d.bos.exception.RetryableException;
import com.velreren.d.bos.exception.SdkException;
import com.velreren.d.bos.exception.WholeRetryException;
import com.velreren.d.bos.request.model.BosClientConfiguration;
import com.velreren.d.bos.request.model.PartETag;
import com.velreren.qyuploader.net.bos.model.Protocol;
import com.velreren.d.bos.request.model.SessionCredentials;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;
import com.velreren.qyuploader.net.model.ListPartsResponse;
import com.velreren.qyuploader.net.model.PartSummary;
import com.velreren.logging.FileUtils;
import com.velreren.logging.FileUtils2;
import com.velreren.logging.LogUploader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\t\n\u0002\b\n\u0018\0 &2\u00020\u0001:\u0001&B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u0011H\u0002J\u0016\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00140\u00132\u0006\u0010\u0015\u001a\u00020\u0011H\u0002J\u0016\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0017\u001a\u00020\nJ\b\u0010\u0018\u001a\u00020\u000fH\u0016J\b\u0010\u0019\u001a\u00020\u000fH\u0016J\u0012\u0010\u001a\u001a\u0004\u0018\u00010\n2\u0006\u0010\u0015\u001a\u00020\u0011H\u0002J\u001a\u0010\u001b\u001a\u00020\u000f2\u0006\u0010\u001c\u001a\u00020\u001d2\b\u0010\u001e\u001a\u0004\u0018\u00010\nH\u0002J(\u0010\u001f\u001a\u0004\u0018\u00010\n2\u0006\u0010\u0015\u001a\u00020\u00112\f\u0010 \u001a\b\u0012\u0004\u0012\u00020\u00140\u00132\u0006\u0010!\u001a\u00020\u0006H\u0002J\u0012\u0010\"\u001a\u0004\u0018\u00010\n2\u0006\u0010\u0015\u001a\u00020\u0011H\u0002J\"\u0010#\u001a\u00020\u000f2\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010$\u001a\u00020\r2\b\u0010\u001e\u001a\u0004\u0018\u00010\nH\u0002J\f\u0010%\u001a\u00020\n*\u00020\nH\u0002R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lcom/velreren/qyuploader/bos/BosUploader;", "Lcom/velreren/qyuploader/common/QYBaseUploader;", "ctx", "Landroid/content/Context;", "(Landroid/content/Context;)V", "aborted", "", "bosUploadParams", "Lcom/velreren/qyuploader/bos/BosUploadParams;", "objectKey", "", "uploadId", "wholeRetryRemainCount", "", "abortUploadFeed", "", "createBosConfig", "Lcom/velreren/qyuploader/net/bos/model/BosClientConfiguration;", "getUploadedParts", "", "Lcom/velreren/qyuploader/net/model/PartSummary;", "bosConfig", "setBosUploadParams", "objectId", "startUploadFeed", "startUploadVideo", "uploadCover", "uploadCoverFailurePingback", "elapsedTime", "", "errMsg", "uploadSlices", "uploadedSlices", "canRetry", "uploadVideo", "uploadVideoFailurePingback", "speed", "staticCoverObjectKey", "Companion", "qyuploader_release"}, mv = {1, 1, 15})
public final class BosUploader extends QYBaseUploader {
    public static final Companion Companion = new Companion(null);
    private boolean aborted;
    private BosUploadRequest bosUploadParams;
    private String objectKey;
    private String uploadId;
    private int wholeRetryRemainCount = 2;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BosUploader(Context ctx) {
        super(ctx);
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
    }

    private final String uploadVideo(BosClientConfiguration bosConfig) {
        List<PartSummary> uploadedSlices = getUploadedParts(bosConfig);
        if (uploadedSlices != null && !this.aborted) {
            return uploadSlices(bosConfig, uploadedSlices, true);
        }
        return null;
    }

    private final String uploadCover(BosClientConfiguration bosConfig) {
        if (this.aborted) {
            return null;
        }
        long s = SystemClock.elapsedRealtime();
        LogUploader logger = LogUploader.instance;
        String appKey = getAppKey();
        if (appKey != null) {
            logger.logInfo(appKey, "BosUploader", "start uploading cover");
            try {
                // lets the FileNotFoundException handler below compile
                if (false) {
                    throw (FileNotFoundException) null;
                }
                File coverFile = new File(getCoverUrl());
                BosRepository bosRepository = BosRepository.INSTANCE;
                String appKey2 = getAppKey();
                if (appKey2 != null) {
                    BosUploadRequest bosUploadRequest = this.bosUploadParams;
                    if (bosUploadRequest != null) {
                        BosBucket bucket = bosUploadRequest.getBucket();
                        if (bucket != null) {
                            String str = this.objectKey;
                            if (str != null) {
                                if (bosRepository.putObject(appKey2, bucket, staticCoverObjectKey(str), bosConfig, coverFile, new CoverProgressListener(this)).getETag().length() == 0) {
                                    LogUploader logger2 = LogUploader.instance;
                                    String appKey3 = getAppKey();
                                    if (appKey3 != null) {
                                        logger2.logError(appKey3, "BosUploader", "cover uploaded but no eTag fetched");
                                        uploadCoverFailurePingback(SystemClock.elapsedRealtime() - s, "noETag");
                                        return null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                StringBuilder append = new StringBuilder().append("http://");
                                BosUploadRequest bosUploadRequest2 = this.bosUploadParams;
                                if (bosUploadRequest2 != null) {
                                    BosBucket bucket2 = bosUploadRequest2.getBucket();
                                    if (bucket2 != null) {
                                        StringBuilder append2 = append.append(bucket2.getEndpoint()).append('/');
                                        BosUploadRequest bosUploadRequest3 = this.bosUploadParams;
                                        if (bosUploadRequest3 != null) {
                                            BosBucket bucket3 = bosUploadRequest3.getBucket();
                                            if (bucket3 != null) {
                                                StringBuilder append3 = append2.append(bucket3.getBucketName()).append('/');
                                                String str2 = this.objectKey;
                                                if (str2 != null) {
                                                    String location = append3.append(staticCoverObjectKey(str2)).toString();
                                                    PendingFeed feed = getFeed();
                                                    if (feed != null) {
                                                        feed.setCoverUrl(location);
                                                        LogUploader logger3 = LogUploader.instance;
                                                        String appKey4 = getAppKey();
                                                        if (appKey4 != null) {
                                                            logger3.logInfo(appKey4, "BosUploader", "upload cover finish, location: " + location);
                                                            String appKey5 = getAppKey();
                                                            if (appKey5 != null) {
                                                                PendingFeed feed2 = getFeed();
                                                                if (feed2 != null) {
                                                                    String coverUrl = getCoverUrl();
                                                                    long elapsedRealtime = SystemClock.elapsedRealtime() - s;
                                                                    int length = (int) (new File(getCoverUrl()).length() / (SystemClock.elapsedRealtime() - s));
                                                                    BosUploadRequest bosUploadRequest4 = this.bosUploadParams;
                                                                    if (bosUploadRequest4 != null) {
                                                                        BosBucket bucket4 = bosUploadRequest4.getBucket();
                                                                        if (bucket4 != null) {
                                                                            onPingBack(appKey5, feed2, 2, true, coverUrl, elapsedRealtime, length, null, bucket4.getEndpoint(), -1);
                                                                            UploadCallback uploadCallback = getUploadCallback();
                                                                            if (uploadCallback != null) {
                                                                                uploadCallback.onProgress(2, coverFile.length(), coverFile.length(), 0, 1);
                                                                            }
                                                                            return location;
                                                                        }
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwNpe();
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwNpe();
                                                                throw null;
                                                            }
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (BosServiceException e) {
                uploadCoverFailurePingback(SystemClock.elapsedRealtime() - s, e.getMessage());
                LogUploader logger4 = LogUploader.instance;
                String appKey6 = getAppKey();
                if (appKey6 != null) {
                    logger4.logError(appKey6, "BosUploader", "uploadCover BceServiceException, code: " + e.getErrorCode() + ", requestId: " + e.getRequestId() + ',' + " statusCode: " + e.getStatusCode() + ", errorType: " + e.getErrorType() + ", message: " + e.getMessage());
                    return null;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (SdkException e2) {
                uploadCoverFailurePingback(SystemClock.elapsedRealtime() - s, e2.getMessage());
                LogUploader logger5 = LogUploader.instance;
                String appKey7 = getAppKey();
                if (appKey7 != null) {
                    logger5.logError(appKey7, "BosUploader", "uploadCover BceClientException, message: " + e2.getMessage());
                    return null;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (FileNotFoundException e3) {
                uploadCoverFailurePingback(SystemClock.elapsedRealtime() - s, e3.getMessage());
                LogUploader logger6 = LogUploader.instance;
                String appKey8 = getAppKey();
                if (appKey8 != null) {
                    logger6.logError(appKey8, "BosUploader", "uploadCover FileNotFoundException, message: " + e3.getMessage());
                    return null;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (Exception e4) {
                uploadCoverFailurePingback(SystemClock.elapsedRealtime() - s, e4.getMessage());
                LogUploader logger7 = LogUploader.instance;
                String appKey9 = getAppKey();
                if (appKey9 != null) {
                    logger7.logError(appKey9, "BosUploader", "uploadCover Exception, message: " + e4.getMessage());
                    return null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void uploadCoverFailurePingback(long elapsedTime, String errMsg) {
        String appKey = getAppKey();
        if (appKey != null) {
            PendingFeed feed = getFeed();
            if (feed != null) {
                String coverUrl = getCoverUrl();
                BosUploadRequest bosUploadRequest = this.bosUploadParams;
                if (bosUploadRequest != null) {
                    BosBucket bucket = bosUploadRequest.getBucket();
                    if (bucket != null) {
                        onPingBack(appKey, feed, 2, false, coverUrl, elapsedTime, 0, errMsg, bucket.getEndpoint(), -1);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final String uploadSlices(BosClientConfiguration bosConfig, List<PartSummary> uploadedSlices, boolean canRetry) {
        long s = SystemClock.elapsedRealtime();
        try {
            // lets the IOException and JSONException handlers below compile
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (JSONException) null;
            }
            CharSequence charSequence = this.uploadId;
            // start a new multipart upload unless parts of a saved one can be resumed
            if (uploadedSlices.isEmpty() || charSequence == null || charSequence.length() == 0) {
                BosRepository bosRepository = BosRepository.INSTANCE;
                String appKey = getAppKey();
                if (appKey != null) {
                    BosUploadRequest bosUploadRequest = this.bosUploadParams;
                    if (bosUploadRequest != null) {
                        BosBucket bucket = bosUploadRequest.getBucket();
                        if (bucket != null) {
                            String str = this.objectKey;
                            if (str != null) {
                                this.uploadId = bosRepository.initiateMultipartUpload(appKey, bucket, str, bosConfig).getUploadId();
                                LogUploader logger = LogUploader.instance;
                                String appKey2 = getAppKey();
                                if (appKey2 != null) {
                                    logger.logInfo(appKey2, "BosUploader", "initiateMultipartUploadResponse success, uploadId: " + this.uploadId);
                                    String videoUrl = getVideoUrl();
                                    if (videoUrl != null) {
                                        String videoMd5 = FileUtils2.md5(new File(videoUrl));
                                        PublishProgressStore publishProgressStore = PublishProgressStore.instance;
                                        String str2 = this.objectKey;
                                        if (str2 != null) {
                                            String str3 = this.uploadId;
                                            if (str3 == null) {
                                                str3 = "";
                                            }
                                            publishProgressStore.save(new PublishProgress(str2, str3, videoMd5, -1));
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            File videoFile = new File(getVideoUrl());
            long fileSize = videoFile.length();
            double fileSizeMb = ((double) fileSize) / ((double) 1048576L);
            int sliceNum = (int) Math.ceil(fileSizeMb);
            LogUploader logger2 = LogUploader.instance;
            String appKey3 = getAppKey();
            if (appKey3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            logger2.logInfo(appKey3, "BosUploader", "file size: " + videoFile.length() + ", numOfSlices: " + sliceNum);
            ArrayList<PartETag> partETags = new ArrayList<>();
            int lastSlice = sliceNum - 1;
            if (lastSlice >= 0) {
                int sliceIndex = 0;
                while (true) {
                    if (this.aborted) {
                        return null;
                    }
                    Iterator<PartSummary> it = uploadedSlices.iterator();
                    PartSummary uploadedSlice;
                    while (true) {
                        if (!it.hasNext()) {
                            uploadedSlice = null;
                            break;
                        }
                        PartSummary next = it.next();
                        if (next.getPartNumber() - 1 == sliceIndex) {
                            uploadedSlice = next;
                            break;
                        }
                    }
                    if (uploadedSlice != null && uploadedSlice.getETag().length() != 0) {
                        int partNumber = uploadedSlice.getPartNumber();
                        String eTag = uploadedSlice.getETag();
                        partETags.add(new PartETag(partNumber, eTag));
                        LogUploader logger3 = LogUploader.instance;
                        String appKey4 = getAppKey();
                        if (appKey4 != null) {
                            logger3.logInfo(appKey4, "BosUploader", "slice index " + sliceIndex + " has uploaded");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        FileUtils.FileSlice fileSlice = FileUtils.instance.getFileSliceByIndex(videoFile, sliceIndex, (int) 1048576L);
                        if (fileSlice == null) {
                            return null;
                        }
                        byte[] sliceBytes = fileSlice.getBytes();
                        ByteArrayInputStream stream = new ByteArrayInputStream(sliceBytes);
                        BosRepository bosRepository = BosRepository.INSTANCE;
                        String appKey4 = getAppKey();
                        if (appKey4 != null) {
                            BosUploadRequest bosUploadRequest2 = this.bosUploadParams;
                            if (bosUploadRequest2 != null) {
                                BosBucket bucket2 = bosUploadRequest2.getBucket();
                                if (bucket2 != null) {
                                    String str5 = this.objectKey;
                                    if (str5 != null) {
                                        String str6 = this.uploadId;
                                        if (str6 != null) {
                                            partETags.add(bosRepository.uploadPart(appKey4, bucket2, str5, bosConfig, str6, stream, fileSlice.getEnd() - fileSlice.getStart(), sliceIndex + 1, new SliceProgressListener(this, sliceIndex, sliceNum)).getPartETag());
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    if (sliceIndex == lastSlice) {
                        break;
                    }
                    sliceIndex++;
                }
            }
            BosRepository bosRepository2 = BosRepository.INSTANCE;
            String appKey5 = getAppKey();
            if (appKey5 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            BosUploadRequest bosUploadRequest3 = this.bosUploadParams;
            if (bosUploadRequest3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            BosBucket bucket0 = bosUploadRequest3.getBucket();
            if (bucket0 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String str8 = this.objectKey;
            if (str8 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String str9 = this.uploadId;
            if (str9 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            CompleteMultipartUploadResponse completeResponse = bosRepository2.completeMultipartUpload(appKey5, bucket0, str8, bosConfig, str9, partETags);
            CharSequence charSequence2 = completeResponse.getLocation();
            if (charSequence2 != null && charSequence2.length() != 0) {
                PublishProgressStore publishProgressStore2 = PublishProgressStore.instance;
                String str10 = this.objectKey;
                if (str10 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                publishProgressStore2.delete(str10);
                PendingFeed feed = getFeed();
                if (feed == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                feed.setVideoUrl(completeResponse.getLocation());
                LogUploader logger3 = LogUploader.instance;
                String appKey6 = getAppKey();
                if (appKey6 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                StringBuilder append = new StringBuilder().append("completeMultipartUpload success, ossUrl: ");
                PendingFeed feed1 = getFeed();
                if (feed1 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                logger3.logInfo(appKey6, "BosUploader", append.append(feed1.getVideoUrl()).toString());
            } else {
                uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, "noLocation");
                return null;
            }
            long elapsedTime = SystemClock.elapsedRealtime() - s;
            String appKey7 = getAppKey();
            if (appKey7 != null) {
                PendingFeed feed2 = getFeed();
                if (feed2 != null) {
                    String videoUrl = getVideoUrl();
                    int length = (int) (new File(getVideoUrl()).length() / elapsedTime);
                    BosUploadRequest bosUploadRequest5 = this.bosUploadParams;
                    if (bosUploadRequest5 != null) {
                        BosBucket bucket1 = bosUploadRequest5.getBucket();
                        if (bucket1 != null) {
                            onPingBack(appKey7, feed2, 0, true, videoUrl, elapsedTime, length, null, bucket1.getEndpoint(), -1);
                            LogUploader logger4 = LogUploader.instance;
                            String appKey8 = getAppKey();
                            if (appKey8 != null) {
                                logger4.logInfo(appKey8, "BosUploader", "upload video finish, location: " + completeResponse.getLocation());
                                return completeResponse.getLocation();
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (BosServiceException e2) {
            PublishProgressStore publishProgressStore3 = PublishProgressStore.instance;
            String str11 = this.objectKey;
            if (str11 != null) {
                publishProgressStore3.delete(str11);
                if (!canRetry || !Intrinsics.areEqual((Object) e2.getErrorCode(), (Object) "NoSuchUpload")) {
                    uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e2.getMessage());
                    LogUploader logger5 = LogUploader.instance;
                    String appKey8 = getAppKey();
                    if (appKey8 != null) {
                        logger5.logError(appKey8, "BosUploader", "uploadSlices BceServiceException, code: " + e2.getErrorCode() + ", requestId: " + e2.getRequestId() + ',' + " statusCode: " + e2.getStatusCode() + ", errorType: " + e2.getErrorType() + ", message: " + e2.getMessage());
                        return null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    LogUploader logger6 = LogUploader.instance;
                    String appKey9 = getAppKey();
                    if (appKey9 != null) {
                        logger6.logInfo(appKey9, "BosUploader", "NoSuchUpload, uploadId: " + this.uploadId + ", objectKey: " + this.objectKey + ", will retry.");
                        return uploadSlices(bosConfig, CollectionsKt.<PartSummary>emptyList(), false);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (RetryableException e) {
            if (this.wholeRetryRemainCount > 0) {
                this.wholeRetryRemainCount--;
                if (e instanceof WholeRetryException) {
                    String appKey10 = getAppKey();
                    if (appKey10 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (Intrinsics.areEqual((Object) appKey10, (Object) "pizza")) {
                        LogUploader logger7 = LogUploader.instance;
                        String appKey11 = getAppKey();
                        if (appKey11 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        StringBuilder append = new StringBuilder().append("uploadSlices UnknownHostException. Unable to connect to ");
                        BosUploadRequest bosUploadRequest = this.bosUploadParams;
                        if (bosUploadRequest == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        BosBucket bucket = bosUploadRequest.getBucket();
                        if (bucket == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        logger7.logError(appKey11, "BosUploader", append.append(bucket.getEndpoint()).append(',').append(" message: ").append(e.getMessage()).toString());
                        throw e;
                    }
                    uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e.getMessage());
                    LogUploader logger8 = LogUploader.instance;
                    String appKey12 = getAppKey();
                    if (appKey12 != null) {
                        logger8.logError(appKey12, "BosUploader", "uploadSlices BosUnknownHostException, message: " + e.getMessage());
                        return null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                LogUploader logger9 = LogUploader.instance;
                String appKey13 = getAppKey();
                if (appKey13 != null) {
                    logger9.logError(appKey13, "BosUploader", "uploadSlices BosNeedWholeRetryException, retry original channel. message: " + e.getMessage());
                    throw e;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e.getMessage());
            LogUploader logger10 = LogUploader.instance;
            String appKey14 = getAppKey();
            if (appKey14 != null) {
                logger10.logError(appKey14, "BosUploader", "uploadSlices BosNeedWholeRetryException, message: " + e.getMessage());
                return null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (SdkException e5) {
            uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e5.getMessage());
            LogUploader logger11 = LogUploader.instance;
            String appKey15 = getAppKey();
            if (appKey15 != null) {
                logger11.logError(appKey15, "BosUploader", "uploadSlices BceClientException, message: " + e5.getMessage());
                return null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (IOException e7) {
            uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e7.getMessage());
            LogUploader logger12 = LogUploader.instance;
            String appKey16 = getAppKey();
            if (appKey16 != null) {
                logger12.logError(appKey16, "BosUploader", "uploadSlices IOException, message: " + e7.getMessage());
                return null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (JSONException e9) {
            uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e9.getMessage());
            LogUploader logger13 = LogUploader.instance;
            String appKey17 = getAppKey();
            if (appKey17 != null) {
                logger13.logError(appKey17, "BosUploader", "uploadSlices JSONException, message: " + e9.getMessage());
                return null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e10) {
            uploadVideoFailurePingback(SystemClock.elapsedRealtime() - s, 0, e10.getMessage());
            LogUploader logger14 = LogUploader.instance;
            String appKey18 = getAppKey();
            if (appKey18 != null) {
                logger14.logError(appKey18, "BosUploader", "uploadSlices Exception, message: " + e10.getMessage());
                return null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void uploadVideoFailurePingback(long elapsedTime, int speed, String errMsg) {
        String appKey = getAppKey();
        if (appKey != null) {
            PendingFeed feed = getFeed();
            if (feed != null) {
                String videoUrl = getVideoUrl();
                BosUploadRequest bosUploadRequest = this.bosUploadParams;
                if (bosUploadRequest != null) {
                    BosBucket bucket = bosUploadRequest.getBucket();
                    if (bucket != null) {
                        onPingBack(appKey, feed, 0, false, videoUrl, elapsedTime, speed, errMsg, bucket.getEndpoint(), -1);
                        String appKey2 = getAppKey();
                        if (appKey2 != null) {
                            PendingFeed feed2 = getFeed();
                            if (feed2 != null) {
                                String videoUrl2 = getVideoUrl();
                                BosUploadRequest bosUploadRequest2 = this.bosUploadParams;
                                if (bosUploadRequest2 != null) {
                                    BosBucket bucket2 = bosUploadRequest2.getBucket();
                                    if (bucket2 != null) {
                                        onPingBack(appKey2, feed2, 1, false, videoUrl2, elapsedTime, speed, errMsg, bucket2.getEndpoint(), -1);
                                        return;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final BosClientConfiguration createBosConfig() {
        BosClientConfiguration bosConfig = new BosClientConfiguration();
        BosUploadRequest bosUploadRequest = this.bosUploadParams;
        if (bosUploadRequest != null) {
            StsCredentials credentials = bosUploadRequest.getCredentials();
            if (credentials != null) {
                String access = credentials.getAccessKeyId();
                BosUploadRequest bosUploadRequest2 = this.bosUploadParams;
                if (bosUploadRequest2 != null) {
                    StsCredentials credentials2 = bosUploadRequest2.getCredentials();
                    if (credentials2 != null) {
                        String secret = credentials2.getSecretKey();
                        BosUploadRequest bosUploadRequest3 = this.bosUploadParams;
                        if (bosUploadRequest3 != null) {
                            StsCredentials credentials3 = bosUploadRequest3.getCredentials();
                            if (credentials3 != null) {
                                bosConfig.setCredentials(new SessionCredentials(access, secret, credentials3.getSessionToken()));
                                BosUploadRequest bosUploadRequest4 = this.bosUploadParams;
                                if (bosUploadRequest4 != null) {
                                    BosBucket bucket = bosUploadRequest4.getBucket();
                                    if (bucket != null) {
                                        bosConfig.setEndpoint(bucket.getEndpoint());
                                        bosConfig.setProtocol(Protocol.HTTPS);
                                        return bosConfig;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final List<PartSummary> getUploadedParts(BosClientConfiguration bosConfig) {
        PublishProgressStore publishProgressStore = PublishProgressStore.instance;
        String str2 = this.objectKey;
        if (str2 != null) {
            PublishProgress status = publishProgressStore.findByFileKey(str2);
            if (status != null) {
                CharSequence charSequence = status.getUploadId();
                if (charSequence != null && charSequence.length() != 0) {
                    this.uploadId = status.getUploadId();
                    try {
                        BosRepository bosRepository = BosRepository.INSTANCE;
                        String appKey = getAppKey();
                        if (appKey != null) {
                            BosUploadRequest bosUploadRequest = this.bosUploadParams;
                            if (bosUploadRequest != null) {
                                BosBucket bucket = bosUploadRequest.getBucket();
                                if (bucket != null) {
                                    String str3 = this.objectKey;
                                    if (str3 != null) {
                                        String str4 = this.uploadId;
                                        if (str4 != null) {
                                            ListPartsResponse listPartsResponse = bosRepository.listParts(appKey, bucket, str3, bosConfig, str4);
                                            LogUploader logger = LogUploader.instance;
                                            String appKey2 = getAppKey();
                                            if (appKey2 != null) {
                                                logger.logInfo(appKey2, "BosUploader", "list parts: " + CollectionsKt.joinToString(listPartsResponse.getParts(), ", ", "", "", -1, "...", PartSummaryTransform.INSTANCE));
                                                return listPartsResponse.getParts();
                                            }
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } catch (BosServiceException e) {
                        LogUploader logger2 = LogUploader.instance;
                        String appKey3 = getAppKey();
                        if (appKey3 != null) {
                            logger2.logError(appKey3, "BosUploader", "getUploadedParts BceServiceException, code: " + e.getErrorCode() + ", requestId: " + e.getRequestId() + ',' + " statusCode: " + e.getStatusCode() + ", errorType: " + e.getErrorType() + ", message: " + e.getMessage());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } catch (SdkException e2) {
                        LogUploader logger3 = LogUploader.instance;
                        String appKey4 = getAppKey();
                        if (appKey4 != null) {
                            logger3.logError(appKey4, "BosUploader", "getUploadedParts BceClientException, message: " + e2.getMessage());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } catch (RetryableException e3) {
                        // the whole upload runs again only while whole retries remain, as in uploadSlices
                        if (this.wholeRetryRemainCount > 0) {
                            this.wholeRetryRemainCount--;
                            throw e3;
                        }
                    }
                    return null;
                }
            }
            return new ArrayList<>();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final String staticCoverObjectKey(String $this$staticCoverObjectKey) {
        return "sc/" + $this$staticCoverObjectKey;
    }

    public final void setBosUploadParams(BosUploadRequest bosUploadParams, String objectId) {
        Intrinsics.checkParameterIsNotNull(bosUploadParams, "bosUploadParams");
        Intrinsics.checkParameterIsNotNull(objectId, "objectId");
        this.bosUploadParams = bosUploadParams;
        this.objectKey = objectId;
    }

    @Override
    public void startUploadVideo() {
        if (getFeed() == null) {
            throw new IllegalArgumentException("Pending upload feed not set");
        } else if (!FileUtils.instance.isFileExist(getVideoUrl())) {
            LogUploader logger = LogUploader.instance;
            String appKey = getAppKey();
            if (appKey != null) {
                logger.logError(appKey, "BosUploader", "video file does not exist");
                UploadCallback uploadCallback = getUploadCallback();
                if (uploadCallback != null) {
                    uploadCallback.onFailure(1, "video file does not exist");
                    return;
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (!BosUploadRequestChecker.isReady(this.bosUploadParams)) {
            LogUploader logger2 = LogUploader.instance;
            String appKey2 = getAppKey();
            if (appKey2 != null) {
                logger2.logError(appKey2, "BosUploader", "credentials or target bucket is not ready");
                UploadCallback uploadCallback2 = getUploadCallback();
                if (uploadCallback2 != null) {
                    uploadCallback2.onFailure(1, "credentials or target bucket is not ready");
                    return;
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            BosClientConfiguration bosConfig = createBosConfig();
            CharSequence charSequence = uploadVideo(bosConfig);
            if ((charSequence == null || charSequence.length() == 0) && !this.aborted) {
                LogUploader logger3 = LogUploader.instance;
                String appKey3 = getAppKey();
                if (appKey3 != null) {
                    logger3.logError(appKey3, "BosUploader", "upload video failed");
                    UploadCallback uploadCallback3 = getUploadCallback();
                    if (uploadCallback3 != null) {
                        uploadCallback3.onFailure(1, "upload video failed");
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            } else if ((charSequence == null || charSequence.length() == 0) && this.aborted) {
                LogUploader logger4 = LogUploader.instance;
                String appKey4 = getAppKey();
                if (appKey4 != null) {
                    logger4.logInfo(appKey4, "BosUploader", "upload video aborted");
                    UploadCallback uploadCallback4 = getUploadCallback();
                    if (uploadCallback4 != null) {
                        uploadCallback4.onFailure(100, "upload video aborted");
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            } else {
                UploadCallback callback4 = getUploadCallback();
                if (callback4 != null) {
                    PendingFeed feed = getFeed();
                    if (feed != null) {
                        callback4.onSuccess(0, feed);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                if (FileUtils.instance.isFileExist(getCoverUrl())) {
                    CharSequence coverResponse = uploadCover(bosConfig);
                    if ((coverResponse == null || coverResponse.length() == 0) && !this.aborted) {
                        LogUploader logger5 = LogUploader.instance;
                        String appKey5 = getAppKey();
                        if (appKey5 != null) {
                            logger5.logError(appKey5, "BosUploader", "upload cover failed");
                            UploadCallback callback5 = getUploadCallback();
                            if (callback5 != null) {
                                callback5.onFailure(2, "upload cover failed");
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } else if ((coverResponse == null || coverResponse.length() == 0) && this.aborted) {
                        LogUploader logger6 = LogUploader.instance;
                        String appKey6 = getAppKey();
                        if (appKey6 != null) {
                            logger6.logInfo(appKey6, "BosUploader", "upload cover aborted");
                            UploadCallback callback6 = getUploadCallback();
                            if (callback6 != null) {
                                callback6.onFailure(100, "upload cover aborted");
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        UploadCallback callback7 = getUploadCallback();
                        if (callback7 != null) {
                            PendingFeed feed2 = getFeed();
                            if (feed2 != null) {
                                callback7.onSuccess(2, feed2);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    }
                }
                uploadUserMetadata();
            }
        }
    }
}
