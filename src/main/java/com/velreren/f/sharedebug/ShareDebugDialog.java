/*
 * Debug dialog for viewing and editing the title, description, URL, image URL and share type of a
 * ShareParams object. The parameters arrive through the fragment arguments in onCreate and are
 * shown in onCreateView. They are written back from the inputs only when the confirm button is
 * pressed. Every dismissal, whether by confirm, cancel or any other means, hands the current
 * parameters to the registered callback.
 */
package com.velreren.f.sharedebug;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velreren.share.R;

import org.velreren.share.bean.ShareParams;

/**
 * 查看分享数据debug框
 */
public class ShareDebugDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private EditText titleInput;
    private EditText descriptionInput;
    private EditText urlInput;
    private EditText imgUrlInput;
    private RadioGroup shareTypeGroup;
    private Button cancelButton;
    private Button confirmButton;
    private Button repealButton;

    /**
     * Read from the arguments in onCreate, edited in place on confirm and passed to the callback
     * on dismiss.
     */
    private ShareParams shareParams;

    /**
     * May be null, in which case a dismissal notifies no one.
     */
    private ShareDebugCallback callback;

    private Context context;

    /**
     * 打开调试分享参数的弹窗
     *
     * @param shareParams 待查看的分享数据
     * @return 返回DialogFragment供展示
     */
    public static ShareDebugDialog newInstance(ShareParams shareParams) {
        // The parameters travel as a Parcelable fragment argument, so they are available again
        // when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putParcelable("bean", shareParams);
        ShareDebugDialog fragment = new ShareDebugDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用同步得到的数据初始化分享控制控件参数
     */
    private void syncShareType() {
        // Fills the text fields first, then maps the share type string to one of the five radio
        // buttons.
        fillFields();
        String shareType = shareParams.getShareType();
        int index;
        switch (shareType) {
            case "video":
                index = 0;
                break;
            case "webpage":
                index = 1;
                break;
            case "text":
                index = 2;
                break;
            case "image":
                index = 3;
                break;
            case "gif":
                index = 4;
                break;
            default:
                // An unknown type leaves the radio group untouched, so nothing is checked;
                // confirming without picking a button then stores an empty type.
                index = -1;
        }
        // For example, "webpage" yields index 1, which checks share_type_webpage.
        switch (index) {
            case 0:
                shareTypeGroup.check(R.id.share_type_video);
                break;
            case 1:
                shareTypeGroup.check(R.id.share_type_webpage);
                break;
            case 2:
                shareTypeGroup.check(R.id.share_type_text);
                break;
            case 3:
                shareTypeGroup.check(R.id.share_type_img);
                break;
            case 4:
                shareTypeGroup.check(R.id.share_type_gif);
                break;
        }

    }

    /**
     * 初始化界面
     *
     * @param root 根视图
     */
    private void bindViews(View root) {
        titleInput = (EditText) root.findViewById(R.id.share_debug_title);
        descriptionInput = (EditText) root.findViewById(R.id.share_debug_des);
        urlInput = (EditText) root.findViewById(R.id.share_debug_url);
        imgUrlInput = (EditText) root.findViewById(R.id.share_debug_img_url);
        shareTypeGroup = (RadioGroup) root.findViewById(R.id.share_debug_share_type);
        cancelButton = (Button) root.findViewById(R.id.share_debug_cancel);
        confirmButton = (Button) root.findViewById(R.id.share_debug_confirm);
        repealButton = (Button) root.findViewById(R.id.share_debug_repeal);

        shareTypeGroup.setOnCheckedChangeListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        repealButton.setOnClickListener(this);

    }

    /**
     * 用分享参数中的数据填充界面
     */
    private void fillFields() {
        // Used both when the view is created and by the repeal button; repeal restores the text
        // fields from shareParams but leaves the radio selection as it is.
        titleInput.setText(shareParams.getTitle());
        descriptionInput.setText(shareParams.getDescription());
        urlInput.setText(shareParams.getUrl());
        imgUrlInput.setText(shareParams.getImgUrl());

    }

    /**
     * 通知分享参数已经发生了变化，供分享使用
     */
    private void notifyCallback(ShareParams shareParams) {
        if (null != callback) {
            callback.onShareParamsChanged(shareParams);
        }
    }

    /**
     * 设置分享参数变化后的回调
     *
     * @param callback 回调
     */
    public void setCallback(ShareDebugCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Selection changes are not acted on here; the chosen type is read only when confirm is
     * pressed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeal discards unsaved text edits by reloading the values currently held in
        // shareParams.
        if (id == R.id.share_debug_repeal) {
            fillFields();
        } else if (id == R.id.share_debug_confirm) {
            // Confirm copies every input back into shareParams; the callback then receives the
            // result through onDismiss, which dismiss() triggers.
            shareParams.setTitle(titleInput.getText().toString());
            shareParams.setDescription(descriptionInput.getText().toString());
            shareParams.setUrl(urlInput.getText().toString());
            shareParams.setImgUrl(imgUrlInput.getText().toString());

            // Reverse of the mapping in syncShareType. When no button is checked,
            // getCheckedRadioButtonId returns -1 and the type becomes an empty string.
            int checkId = shareTypeGroup.getCheckedRadioButtonId();
            String shareType;
            if (checkId == R.id.share_type_video) {
                shareType = "video";
            } else if (checkId == R.id.share_type_webpage) {
                shareType = "webpage";
            } else if (checkId == R.id.share_type_text) {
                shareType = "text";
            } else if (checkId == R.id.share_type_img) {
                shareType = "image";
            } else if (checkId == R.id.share_type_gif) {
                shareType = "gif";
            } else {
                shareType = "";
            }
            shareParams.setShareType(shareType);
            dismiss();
        } else if (id == R.id.share_debug_cancel) {
            // Cancel leaves shareParams unchanged, yet onDismiss still passes it to the callback.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //拿到需要编辑的bean
        shareParams = getArguments().getParcelable("bean");

        setStyle(STYLE_NO_TITLE,
                R.style.ShareDebugDialogStyle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bindViews must run before syncShareType, because filling the fields and checking a radio
        // button use the views it looks up.
        View rootView = inflater.inflate(R.layout.debug_for_all_share, container, false);
        bindViews(rootView);
        syncShareType();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for confirm, cancel and any other dismissal, so the callback is notified however
        // the dialog closes.
        notifyCallback(shareParams);
    }
}
