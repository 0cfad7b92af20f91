// The native library "ffmpeg_test": decodes media files with FFmpeg for the waveform.
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>

#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>
#include <libavutil/channel_layout.h>
#include <libavutil/opt.h>
#include <libswresample/swresample.h>

#define RATE 16000
#define SLOT (RATE / 50)    // samples in 20 ms

// One loudness byte per 20 ms: 20 * log10 of the RMS of the 16-bit samples, 0..127.
typedef struct {
    signed char *data;
    int size, cap;
    double sum;
    int count;
    int16_t *buf;
    int bufCap;
} Levels;

static void pushLevel(Levels *lv) {
    int v = 0;
    if (lv->sum > 0) {
        v = (int) lround(20 * log10(sqrt(lv->sum / lv->count)));
        if (v < 0) v = 0;
        if (v > 127) v = 127;
    }
    if (lv->size == lv->cap) {
        lv->cap = lv->cap ? lv->cap * 2 : 4096;
        lv->data = realloc(lv->data, lv->cap);
    }
    lv->data[lv->size++] = (signed char) v;
    lv->sum = 0;
    lv->count = 0;
}

// Resamples n input samples (in == NULL flushes) to mono 16-bit and adds them to the levels.
static void convert(SwrContext *swr, Levels *lv, const uint8_t **in, int n) {
    int max = swr_get_out_samples(swr, n);
    if (max <= 0) return;
    if (max > lv->bufCap) {
        lv->bufCap = max;
        lv->buf = realloc(lv->buf, max * sizeof(int16_t));
    }
    uint8_t *out = (uint8_t *) lv->buf;
    int got = swr_convert(swr, &out, max, in, n);
    for (int i = 0; i < got; i++) {
        lv->sum += (double) lv->buf[i] * lv->buf[i];
        if (++lv->count == SLOT) pushLevel(lv);
    }
}

static void decode(const char *path, Levels *lv) {
    AVFormatContext *fmt = NULL;
    AVCodecContext *dec = NULL;
    SwrContext *swr = NULL;
    AVPacket *pkt = av_packet_alloc();
    AVFrame *frame = av_frame_alloc();
    const AVCodec *codec = NULL;

    if (avformat_open_input(&fmt, path, NULL, NULL) < 0) goto end;
    if (avformat_find_stream_info(fmt, NULL) < 0) goto end;
    int index = av_find_best_stream(fmt, AVMEDIA_TYPE_AUDIO, -1, -1, &codec, 0);
    if (index < 0) goto end;
    dec = avcodec_alloc_context3(codec);
    if (avcodec_parameters_to_context(dec, fmt->streams[index]->codecpar) < 0) goto end;
    if (avcodec_open2(dec, codec, NULL) < 0) goto end;

    int eof = 0;
    while (!eof) {
        if (av_read_frame(fmt, pkt) < 0) {
            eof = 1;
            avcodec_send_packet(dec, NULL);
        } else {
            int skip = pkt->stream_index != index || avcodec_send_packet(dec, pkt) < 0;
            av_packet_unref(pkt);
            if (skip) continue;
        }
        while (avcodec_receive_frame(dec, frame) >= 0) {
            if (swr == NULL) {
                AVChannelLayout inLayout, mono = AV_CHANNEL_LAYOUT_MONO;
                if (frame->ch_layout.order == AV_CHANNEL_ORDER_UNSPEC) {
                    av_channel_layout_default(&inLayout, frame->ch_layout.nb_channels);
                } else {
                    av_channel_layout_copy(&inLayout, &frame->ch_layout);
                }
                swr_alloc_set_opts2(&swr, &mono, AV_SAMPLE_FMT_S16, RATE,
                        &inLayout, frame->format, frame->sample_rate, 0, NULL);
                av_channel_layout_uninit(&inLayout);
                if (swr == NULL || swr_init(swr) < 0) goto end;
            }
            convert(swr, lv, (const uint8_t **) frame->extended_data, frame->nb_samples);
            av_frame_unref(frame);
        }
    }
    if (swr != NULL) convert(swr, lv, NULL, 0);
    if (lv->count > 0) pushLevel(lv);

end:
    swr_free(&swr);
    avcodec_free_context(&dec);
    avformat_close_input(&fmt);
    av_frame_free(&frame);
    av_packet_free(&pkt);
}

JNIEXPORT jbyteArray JNICALL
Java_com_example_ffmpeg_1test_MyPlayer_sound(JNIEnv *env, jobject thiz, jstring path) {
    Levels lv = {0};
    const char *cPath = (*env)->GetStringUTFChars(env, path, NULL);
    decode(cPath, &lv);
    (*env)->ReleaseStringUTFChars(env, path, cPath);

    jbyteArray ret = (*env)->NewByteArray(env, lv.size);
    (*env)->SetByteArrayRegion(env, ret, 0, lv.size, (const jbyte *) lv.data);
    free(lv.data);
    free(lv.buf);
    return ret;
}

JNIEXPORT jstring JNICALL
Java_com_example_ffmpeg_1test_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    char text[128];
    snprintf(text, sizeof(text), "FFmpeg %s", av_version_info());
    return (*env)->NewStringUTF(env, text);
}
