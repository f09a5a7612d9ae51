/*
 * Preview of one finished work, taken from the media_path and selected_index query parameters. It
 * plays that single clip, finishes on back, and opens a video menu from the more button. Messages
 * 100502 and 100503 passed to logObtainMessage either return the index and path to the caller as
 * an OK result or open the video editor. Each of these paths finishes the activity and stops
 * playback.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.editor.subtitle.VideoEditFragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

//作品预览
public class WorksPreviewFragment extends BasePreviewFragment {
    String mediaPath;   //当前视频路径
    private SurfaceView videoSurface;
    /**
     * Kept as a field because PopupClickListener passes it to the menu controller.
     */
    FrameLayout bodyLayout;    //主体布局

    private ImageView backButton;   //返回
    private ImageView moreButton;   //更多

    private int selectedIndex4;    //选择索引

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_preview;
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.NLEClip;
    }

    @Override
    protected void refreshPreview() {
        clipManager.addClip(mediaPath);
        startPreview(-1, 0, -1, true);
    }

    @Override
    public void logObtainMessage(int type, Object msg) {
        super.logObtainMessage(type, msg);

        switch (type) {
            // A null message is ignored. A String and an EditDraft give the same OK result here.
            // Neither message is put into the intent, only selectedIndex4 and mediaPath.
            case 100502: {
                if (msg == null) {
                    return;
                }
                if (msg instanceof String) {
                    Intent intent = new Intent();
                    //选择索引
                    intent.putExtra("Index", this.selectedIndex4);
                    //视频文件
                    intent.putExtra("VideoFile", this.mediaPath);
                    //返回处理成功
                    this.setActivityResultSafe(Activity.RESULT_OK, intent);
                    this.finishActivity();
                    this.stopPlayback();
                }

                if(msg instanceof EditDraft) {
                    Intent intent = new Intent();
                    intent.putExtra("Index", this.selectedIndex4);
                    intent.putExtra("VideoFile", this.mediaPath);
                    this.setActivityResultSafe(Activity.RESULT_OK, intent);
                    this.finishActivity();
                    this.stopPlayback();
                }
                break;
            }
            // Here the message is the editor input: a String is launched as a video path, an
            // EditDraft as a draft, and other types do nothing.
            case 100503: {
                if (msg == null) {
                    return;
                }
                if (msg instanceof String) {
                    VideoEditFragment.launchWithVideo(this, (String) msg);
                    this.finishActivity();
                    this.stopPlayback();
                }

                if(msg instanceof EditDraft) {
                    VideoEditFragment.launchWithDraft(this, (EditDraft) msg);
                    this.finishActivity();
                    this.stopPlayback();
                }
                break;
            }
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        bodyLayout = view.findViewById(R.id.fl_body);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        moreButton = (ImageView) view.findViewById(R.id.iv_sign);
        videoSurface = (SurfaceView) view.findViewById(R.id.video_surfaceView);

        moreButton.setImageResource(R.drawable.ic_preview_more);
        //视频索引，路径
        mediaPath = getQueryParam("media_path");
        // Unlike the guarded parsing in VideoPreviewFragment, parseInt throws if selected_index is
        // absent or not a number.
        selectedIndex4 = Integer.parseInt(getQueryParam("selected_index"));

        initPreview(videoSurface);

        //预览返回按钮监听
        backButton.setOnClickListener(new BackClickListener(this));
        moreButton.setOnClickListener(new PopupClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
