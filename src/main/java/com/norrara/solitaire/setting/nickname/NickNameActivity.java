/*
 * Lets the user view and change their nickname. onCreate wires the cancel and update buttons,
 * starts a worker thread that fills the edit field with the current nickname, and attaches one
 * press-effect listener to both buttons. On update, the text is checked for length and the
 * controls are disabled through setButtonsEnabled. The request is then sent on a second worker
 * thread. Its result is handled back on the UI thread: on success the name is stored and the
 * screen closes; otherwise the controls are enabled again and the user is told why.
 */
package com.norrara.solitaire.setting.nickname;

import app.api.ApiClient;
import app.config.Configuration2;
import app.databinding.NicknameEditBase;
import app.log.PressEffectListener;
import app.proto.ExtendedEnvelope;
import app.proto.ExtendedResponse;
import app.support.Logger;
import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.GameApp;

import java.io.IOException;

public class NickNameActivity extends BaseActivity {

    /**
     * Binding for nick_layout. It stays null until onCreate assigns it, so setButtonsEnabled and
     * the click handlers only work after onCreate has run.
     */
    public NicknameEditBase nicknameBinding = null;

    @Override
    public int getLayoutId() {
        return R.layout.nick_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class inflates getLayoutId(), so this cast assumes the nick_layout binding
        // type. Every listener below reads nicknameBinding, so it must be assigned first.
        nicknameBinding = (NicknameEditBase)this.binding;

        // Focuses the edit field on open, so typing goes straight into the nickname.
        nicknameBinding.nicknameEdit.requestFocus();

        nicknameBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nicknameBinding.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickname = nicknameBinding.nicknameEdit.getText().toString();
                // A 30-character name is accepted and a 31-character one is rejected. A rejected
                // name only shows an info dialog and returns before anything is disabled or sent.
                if (nickname != null && nickname.length() > 30) {
                    AppUtils.showInfoDialogWithListeners(NickNameActivity.this, "Ok", null, null, AppUtils.getAppLabel(NickNameActivity.this), "Nickname can't larger than 30 characters!");
                    return;
                }

                // Disables the field and both buttons while the request is in flight, so no second
                // update can start. Each result branch below either re-enables them or finishes
                // the activity.
                setButtonsEnabled(NickNameActivity.this, false);

                // The network request runs off the main thread because Android does not allow
                // network calls on it.
                new Thread() {
                    @Override
                    public void run() {
                        ExtendedResponse response = null;
                        // When this lookup returns an empty string, no request is made. response
                        // stays null, and the user sees the failure toast.
                        String nicknamePutUrl = ApiClient.getApiUrl(GameApp.instance, "NicknamePut");
                        if (nicknamePutUrl.length() > 0) {
                            try {
                                ExtendedEnvelope request = new ExtendedEnvelope();
                                request.appInfo = AppUtils.buildAppInfo();
                                request.deviceInfo = AppUtils.buildDeviceInfo();
                                // The new nickname is sent in the envelope's token field.
                                request.token = nickname;
                                byte[] raw = AppUtils.postEncryptedRequest(nicknamePutUrl, MessageNano.toByteArray(request), 627194.86096D);
                                // A null body leaves response null, which is reported as a
                                // failure, the same as an IOException.
                                if (raw != null) {
                                    response = MessageNano.mergeFrom(new ExtendedResponse(), raw);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Copies the result into a final local so the UI-thread Runnable can
                        // capture it.
                        final ExtendedResponse result = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Covers a missing URL, an IOException and an empty reply. All
                                // three re-enable the controls and show the same toast.
                                if (result == null) {
                                    setButtonsEnabled(NickNameActivity.this, true);
                                    Toast.makeText(NickNameActivity.this, "Nickname configuration failed!", Toast.LENGTH_SHORT).show();
                                } else if (result.status == 0) {
                                    Configuration2.getInstance().setString("setting_user_nick_name", nickname);
                                    Toast.makeText(NickNameActivity.this, "Nickname configuration successful", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    setButtonsEnabled(NickNameActivity.this, true);
                                    AppUtils.showInfoDialogWithListeners(NickNameActivity.this, "Ok", null, null, AppUtils.getAppLabel(NickNameActivity.this), "Nickname already taken, pick another one");
                                    Logger.warn("命名失败:" + result.message);
                                }
                            }
                        });
                    }
                }.start();
            }
        });

        // Prefills the field on a worker thread, since fetchNickname is called off the main
        // thread. The text is then set back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final String nickname = AppUtils.fetchNickname();
                // A blank result leaves the field unchanged.
                if (AppUtils.isNotBlank(nickname)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nicknameBinding.nicknameEdit.setText(nickname);
                            if (AppUtils.isNotBlank(nickname)) {
                                // Moves the cursor to the end of the prefilled name, so editing
                                // continues after the last character.
                                nicknameBinding.nicknameEdit.setSelection(nickname.length());
                            }
                        }
                    });
                }
            }
        }.start();

        // One listener instance is shared by both buttons for the press effect.
        PressEffectListener lightEffectListener = new PressEffectListener();
        this.nicknameBinding.cancelButton.setOnTouchListener(lightEffectListener);
        this.nicknameBinding.updateButton.setOnTouchListener(lightEffectListener);
    }

    /**
     * Toggles the edit field and both buttons together. Enabled buttons are drawn at full opacity
     * (1) and disabled ones are dimmed to 0.3. Reads the activity's binding, so it must not be
     * called before onCreate.
     */
    public static void setButtonsEnabled(NickNameActivity activity, boolean enabled) {
        activity.nicknameBinding.nicknameEdit.setEnabled(enabled);
        activity.nicknameBinding.cancelButton.setEnabled(enabled);
        if (enabled) {
            activity.nicknameBinding.cancelButton.setAlpha(1);
        } else {
            activity.nicknameBinding.cancelButton.setAlpha(0.3f);
        }
        activity.nicknameBinding.updateButton.setEnabled(enabled);
        if (enabled) {
            activity.nicknameBinding.updateButton.setAlpha(1);
        } else {
            activity.nicknameBinding.updateButton.setAlpha(0.3f);
        }
    }
}
