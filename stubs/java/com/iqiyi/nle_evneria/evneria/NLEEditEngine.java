// Stand-in for one native editing engine (libeditengine.so, JNI): holds the storyboard, previewer and encoder.
package com.iqiyi.nle_evneria.evneria;

public class NLEEditEngine {

    private final NLEEditor editor = new NLEEditor();
    private final NLEPreviewer previewer = new NLEPreviewer(editor);
    private final NLEEncoder encoder = new NLEEncoder(editor);
    private final NLEMediaPreprocessor preprocessor = new NLEMediaPreprocessor();
    private EditEngine_Struct.MediaInfo mediaInfo;
    INLEErrorHandler errorHandler;
    private boolean initialized;

    public boolean Initialize(INLEErrorHandler handler, EditEngine_Struct.MediaInfo info, EditEngine_Struct.PingbackInfo pingback) {
        errorHandler = handler;
        mediaInfo = info;
        initialized = true;
        return true;
    }

    public void SetMediaInfo(EditEngine_Struct.MediaInfo info) {
        mediaInfo = info;
    }

    public EditEngine_Struct.MediaInfo GetMediaInfo() {
        return mediaInfo;
    }

    public NLEEditor GetEditor() {
        return editor;
    }

    public NLEPreviewer GetPreviewer() {
        return previewer;
    }

    public NLEEncoder GetEncoder() {
        return encoder;
    }

    public NLEMediaPreprocessor GetMediaPreprocessor() {
        return preprocessor;
    }

    public void Uninitialize() {
        if (initialized) {
            previewer.Stop();
            editor.ResetStoryboard();
            initialized = false;
        }
    }
}
