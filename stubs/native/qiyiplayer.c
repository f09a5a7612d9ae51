/*
 * Stand-in for libqiyiplayer.so, the native video player (JNI) behind QiyiCppVideoPlayerService and
 * QiyiCppVideoPlayer, which can't be had. It keeps the service's state (running, the account logged in)
 * and each player's (prepared URL, play state, clock, mute, surface), reads duration and picture size
 * from the prepared MP4's header (a file path or an http URL), and reports the player's events through
 * JniBridge.invokeJniBridgeCallback on a thread of its own. Nothing is decoded or drawn. A video id
 * (prepareVod) can't be resolved here: no VOD server; it is answered with an error event.
 * The signed-in account is also written to data_root_directory/qiyiplayer_account, removed on logout.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

#define MAX_PLAYERS 64
#define MAX_EVENTS 256

enum { NONE, IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED };

typedef struct {
    int state, ticket, mute, sleeping, scale, has_surface;
    char url[2048];
    long long duration, position, since; /* position at 'since' (ms, monotonic) while playing */
    int width, height;
} Player;

typedef struct {
    int ticket;
    char key[48];
    char value[512];
} Event;

static JavaVM *vm;
static jclass bridge;
static jmethodID invoke;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static pthread_t thread;
static int running;
static Player players[MAX_PLAYERS];
static Event events[MAX_EVENTS];
static int head, count;
static char data_root[1024], account[512];

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

/* Under lock. */
static void post(int ticket, const char *key, const char *value) {
    if (count == MAX_EVENTS) {
        return;
    }
    Event *e = &events[(head + count++) % MAX_EVENTS];
    e->ticket = ticket;
    snprintf(e->key, sizeof e->key, "%s", key);
    snprintf(e->value, sizeof e->value, "%s", value);
    pthread_cond_signal(&wake);
}

static Player *player(int id) {
    return id >= 0 && id < MAX_PLAYERS && players[id].state != NONE ? &players[id] : NULL;
}

/* Under lock. */
static long long position(Player *p) {
    long long pos = p->position;
    if (p->state == PLAYING && !p->sleeping) {
        pos += now_ms() - p->since;
    }
    return pos < p->duration ? pos : p->duration;
}

/* Under lock: freezes the clock at the current position. */
static void hold(Player *p) {
    p->position = position(p);
    p->since = now_ms();
}

static unsigned u32(const unsigned char *b) {
    return (unsigned) b[0] << 24 | b[1] << 16 | b[2] << 8 | b[3];
}

/* Finds mvhd (duration) and the first tkhd with a picture size in the MP4 boxes of buf[0..len). */
static void parse_mp4(const unsigned char *buf, long len, long long *duration, int *width, int *height) {
    long at = 0;
    while (at + 8 <= len) {
        long size = u32(buf + at);
        const unsigned char *type = buf + at + 4;
        if (size < 8 || at + size > len) {
            return;
        }
        if (!memcmp(type, "moov", 4) || !memcmp(type, "trak", 4)) {
            parse_mp4(buf + at + 8, size - 8, duration, width, height);
        } else if (!memcmp(type, "mvhd", 4) && size >= 32) {
            const unsigned char *b = buf + at + 8;
            unsigned long long scale, d;
            if (b[0] == 1 && size >= 44) {
                scale = u32(b + 20);
                d = (unsigned long long) u32(b + 24) << 32 | u32(b + 28);
            } else {
                scale = u32(b + 12);
                d = u32(b + 16);
            }
            *duration = scale ? (long long) (d * 1000 / scale) : 0;
        } else if (!memcmp(type, "tkhd", 4) && size >= 92 && *width == 0) {
            const unsigned char *end = buf + at + size;
            *width = u32(end - 8) >> 16;
            *height = u32(end - 4) >> 16;
        }
        at += size;
    }
}

/* Reads a file path, a file:// URL or an http URL whole; returns the bytes (malloc) or NULL. */
static unsigned char *load(const char *url, long *len) {
    unsigned char *buf = NULL;
    long cap = 0, n = 0;
    int fd = -1;
    FILE *file = NULL;
    if (!strncmp(url, "http://", 7)) {
        char host[256], port[16] = "80";
        const char *path = strchr(url + 7, '/');
        size_t hl = path ? (size_t) (path - url - 7) : strlen(url + 7);
        if (hl >= sizeof host) {
            return NULL;
        }
        memcpy(host, url + 7, hl);
        host[hl] = 0;
        char *colon = strchr(host, ':');
        if (colon) {
            *colon = 0;
            snprintf(port, sizeof port, "%s", colon + 1);
        }
        struct addrinfo hints = {0}, *ai;
        hints.ai_socktype = SOCK_STREAM;
        if (getaddrinfo(host, port, &hints, &ai)) {
            return NULL;
        }
        fd = socket(ai->ai_family, SOCK_STREAM, 0);
        if (fd < 0 || connect(fd, ai->ai_addr, ai->ai_addrlen)) {
            freeaddrinfo(ai);
            if (fd >= 0) close(fd);
            return NULL;
        }
        freeaddrinfo(ai);
        char request[2400];
        int rl = snprintf(request, sizeof request, "GET %s HTTP/1.0\r\nHost: %s\r\nConnection: close\r\n\r\n",
                          path ? path : "/", host);
        if (write(fd, request, rl) != rl) {
            close(fd);
            return NULL;
        }
    } else {
        file = fopen(strncmp(url, "file://", 7) ? url : url + 7, "rb");
        if (!file) {
            return NULL;
        }
    }
    for (;;) {
        if (n == cap) {
            cap = cap ? cap * 2 : 65536;
            unsigned char *grown = realloc(buf, cap);
            if (!grown) break;
            buf = grown;
        }
        long r = file ? (long) fread(buf + n, 1, cap - n, file) : (long) read(fd, buf + n, cap - n);
        if (r <= 0) break;
        n += r;
    }
    if (file) {
        fclose(file);
        *len = n;
        return buf;
    }
    close(fd);
    /* "HTTP/1.x 200 ...", then the body after the blank line */
    unsigned char *body = buf ? (unsigned char *) strstr((char *) buf, "\r\n\r\n") : NULL;
    if (!body || n < 12 || memcmp(buf + 9, "200", 3)) {
        free(buf);
        return NULL;
    }
    body += 4;
    *len = n - (body - buf);
    memmove(buf, body, *len);
    return buf;
}

/* Out of lock: opens the prepared URL and reports its size and readiness, or an error. */
static void open_media(int id) {
    char url[2048];
    pthread_mutex_lock(&lock);
    Player *p = player(id);
    if (!p || p->state != PREPARING) {
        pthread_mutex_unlock(&lock);
        return;
    }
    snprintf(url, sizeof url, "%s", p->url);
    pthread_mutex_unlock(&lock);

    long len = 0;
    long long duration = 0;
    int width = 0, height = 0;
    unsigned char *buf = load(url, &len);
    if (buf) {
        parse_mp4(buf, len, &duration, &width, &height);
        free(buf);
    }

    pthread_mutex_lock(&lock);
    p = player(id);
    if (p && p->state == PREPARING && !strcmp(p->url, url)) {
        char value[512];
        if (duration > 0) {
            p->state = PREPARED;
            p->duration = duration;
            p->position = 0;
            p->width = width;
            p->height = height;
            snprintf(value, sizeof value, "%d,%d", width, height);
            post(p->ticket, "EventKeyOnVideoSizeChanged", value);
            post(p->ticket, "EventKeyOnPrepared", "");
        } else {
            p->state = IDLE;
            snprintf(value, sizeof value,
                     "{\"errorCode\":\"%s\",\"errorMsg\":\"%s\",\"type\":1,\"details\":\"%.300s\",\"business\":0}",
                     buf ? "4002" : "4001", buf ? "not a playable video" : "can't open the video", url);
            post(p->ticket, "EventKeyOnError", value);
        }
    }
    pthread_mutex_unlock(&lock);
}

/* The player's thread: opens prepared URLs, finishes played videos and hands each event to JniBridge. */
static void *loop(void *unused) {
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    pthread_mutex_lock(&lock);
    while (running) {
        for (int id = 0; id < MAX_PLAYERS; id++) {
            Player *p = &players[id];
            if (p->state == PREPARING) {
                pthread_mutex_unlock(&lock);
                open_media(id);
                pthread_mutex_lock(&lock);
            } else if (p->state == PLAYING && position(p) >= p->duration) {
                p->state = STOPPED;
                p->position = p->duration;
                post(p->ticket, "EventKeyOnCompleted", "");
                post(p->ticket, "EventKeyOnStopped", "");
            }
        }
        while (count > 0) {
            Event e = events[head];
            head = (head + 1) % MAX_EVENTS;
            count--;
            pthread_mutex_unlock(&lock);
            jstring key = (*env)->NewStringUTF(env, e.key);
            jstring value = (*env)->NewStringUTF(env, e.value);
            (*env)->CallStaticVoidMethod(env, bridge, invoke, e.ticket, key, value);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
                (*env)->ExceptionClear(env);
            }
            (*env)->DeleteLocalRef(env, key);
            (*env)->DeleteLocalRef(env, value);
            pthread_mutex_lock(&lock);
        }
        struct timespec until;
        clock_gettime(CLOCK_REALTIME, &until);
        until.tv_nsec += 20 * 1000000;
        if (until.tv_nsec >= 1000000000) {
            until.tv_sec++;
            until.tv_nsec -= 1000000000;
        }
        pthread_cond_timedwait(&wake, &lock, &until);
    }
    pthread_mutex_unlock(&lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* The value of "name":"..." in a flat JSON text, unescaped; empty when missing. */
static void json_string(const char *json, const char *name, char *out, size_t size) {
    char pattern[64];
    size_t n = 0;
    snprintf(pattern, sizeof pattern, "\"%s\":\"", name);
    const char *at = strstr(json, pattern);
    if (at) {
        for (at += strlen(pattern); *at && *at != '"' && n + 1 < size; at++) {
            if (*at == '\\' && at[1]) at++;
            out[n++] = *at;
        }
    }
    out[n] = 0;
}

static void save_account(void) {
    char path[1100];
    snprintf(path, sizeof path, "%sqiyiplayer_account", data_root);
    if (!data_root[0]) {
        return;
    }
    if (!account[0]) {
        unlink(path);
        return;
    }
    FILE *file = fopen(path, "w");
    if (file) {
        fputs(account, file);
        fclose(file);
    }
}

/* QiyiCppVideoPlayerService */

JNIEXPORT jint JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayerService_QiyiInitPlayerService(
        JNIEnv *env, jobject self, jstring params, jint ticket) {
    pthread_mutex_lock(&lock);
    if (running) {
        pthread_mutex_unlock(&lock);
        return 0; /* Initialized */
    }
    const char *json = (*env)->GetStringUTFChars(env, params, NULL);
    json_string(json, "data_root_directory", data_root, sizeof data_root);
    (*env)->ReleaseStringUTFChars(env, params, json);
    (*env)->GetJavaVM(env, &vm);
    /* Looked up here, on the caller's class loader: the player's thread has none of its own. */
    bridge = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/iqiyi/snap/service/player/JniBridge"));
    invoke = (*env)->GetStaticMethodID(env, bridge, "invokeJniBridgeCallback", "(ILjava/lang/String;Ljava/lang/String;)V");
    running = 1;
    if (pthread_create(&thread, NULL, loop, NULL)) {
        running = 0;
        pthread_mutex_unlock(&lock);
        return 1; /* Uninitialized */
    }
    post(ticket, "EventKeyOnServiceInitialized", "0");
    pthread_mutex_unlock(&lock);
    return 2; /* Initializing: the result follows on the ticket */
}

JNIEXPORT jint JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayerService_CreateVideoPlayer(
        JNIEnv *env, jobject self, jint business, jint ticket) {
    int id = -1;
    pthread_mutex_lock(&lock);
    for (int i = 0; running && i < MAX_PLAYERS && id < 0; i++) {
        if (players[i].state == NONE) {
            memset(&players[i], 0, sizeof players[i]);
            players[i].state = IDLE;
            players[i].ticket = ticket;
            id = i;
        }
    }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT void JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayerService_Login(
        JNIEnv *env, jobject self, jstring user, jstring key, jint business) {
    const char *u = user ? (*env)->GetStringUTFChars(env, user, NULL) : NULL;
    pthread_mutex_lock(&lock);
    snprintf(account, sizeof account, "%s", u ? u : "");
    save_account();
    pthread_mutex_unlock(&lock);
    if (u) (*env)->ReleaseStringUTFChars(env, user, u);
}

JNIEXPORT void JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayerService_Logout(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    account[0] = 0;
    save_account();
    pthread_mutex_unlock(&lock);
}

/* QiyiCppVideoPlayer */

#define PLAYER(name, ...) JNIEXPORT jboolean JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayer_##name( \
        JNIEnv *env, jobject self, jint business, jint id, ##__VA_ARGS__)
#define LOCKED(body) { jboolean ok = JNI_FALSE; pthread_mutex_lock(&lock); Player *p = player(id); \
        if (p) { body } pthread_mutex_unlock(&lock); return ok; }

PLAYER(PlayerInit) LOCKED(ok = JNI_TRUE;)

JNIEXPORT void JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayer_PlayerUninit(
        JNIEnv *env, jobject self, jint business, jint id) {
    pthread_mutex_lock(&lock);
    Player *p = player(id);
    if (p) p->state = NONE;
    pthread_mutex_unlock(&lock);
}

PLAYER(QiyiPlayerPrepareUrl, jstring url) {
    const char *u = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL;
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    Player *p = player(id);
    if (p && u && u[0]) {
        snprintf(p->url, sizeof p->url, "%s", u);
        p->state = PREPARING;
        p->duration = p->position = 0;
        pthread_cond_signal(&wake);
        ok = JNI_TRUE;
    }
    pthread_mutex_unlock(&lock);
    if (u) (*env)->ReleaseStringUTFChars(env, url, u);
    return ok;
}

PLAYER(QiyiPlayerPrepareVod, jstring video, jstring level, jlong start) LOCKED(
    p->state = IDLE;
    post(p->ticket, "EventKeyOnError",
         "{\"errorCode\":\"4004\",\"errorMsg\":\"no VOD server\",\"type\":1,\"details\":\"\",\"business\":0}");)

PLAYER(QiyiPlayerSetVideoScale, jint scale) LOCKED(p->scale = scale; ok = JNI_TRUE;)

PLAYER(PlayerStart) LOCKED(
    if (p->state >= PREPARED) {
        p->state = PLAYING;
        p->sleeping = 0;
        p->position = 0;
        p->since = now_ms();
        post(p->ticket, "EventKeyOnStarted", "1");
        ok = JNI_TRUE;
    })

PLAYER(PlayerStop) LOCKED(
    if (p->state >= PREPARED) {
        hold(p);
        p->state = STOPPED;
        post(p->ticket, "EventKeyOnStopped", "");
        ok = JNI_TRUE;
    })

PLAYER(PlayerPause) LOCKED(
    if (p->state == PLAYING) {
        hold(p);
        p->state = PAUSED;
        post(p->ticket, "EventKeyOnPaused", "");
        ok = JNI_TRUE;
    })

PLAYER(PlayerResume) LOCKED(
    if (p->state == PAUSED) {
        p->state = PLAYING;
        p->since = now_ms();
        post(p->ticket, "EventKeyOnStarted", "0");
        ok = JNI_TRUE;
    })

PLAYER(PlayerSleep) LOCKED(
    if (p->state >= PREPARED) {
        hold(p);
        p->sleeping = 1;
        ok = JNI_TRUE;
    })

PLAYER(PlayerWakeup) LOCKED(
    if (p->sleeping) {
        p->sleeping = 0;
        p->since = now_ms();
        ok = JNI_TRUE;
    })

PLAYER(PlayerSetSurface, jobject surface) LOCKED(p->has_surface = surface != NULL; ok = JNI_TRUE;)

PLAYER(PlayerSetMute, jboolean mute) LOCKED(p->mute = mute; ok = JNI_TRUE;)

PLAYER(PlayerSeekTo, jlong to) LOCKED(
    if (p->state >= PREPARED) {
        p->position = to < 0 ? 0 : to > p->duration ? p->duration : to;
        p->since = now_ms();
        post(p->ticket, "EventKeyOnSeekCompleted", "");
        ok = JNI_TRUE;
    })

JNIEXPORT jlong JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayer_PlayerGetDuration(
        JNIEnv *env, jobject self, jint business, jint id) {
    pthread_mutex_lock(&lock);
    Player *p = player(id);
    jlong d = p ? p->duration : 0;
    pthread_mutex_unlock(&lock);
    return d;
}

JNIEXPORT jlong JNICALL Java_com_iqiyi_snap_service_player_QiyiCppVideoPlayer_PlayerGetCurrentPosition(
        JNIEnv *env, jobject self, jint business, jint id) {
    pthread_mutex_lock(&lock);
    Player *p = player(id);
    jlong pos = p ? position(p) : 0;
    pthread_mutex_unlock(&lock);
    return pos;
}
