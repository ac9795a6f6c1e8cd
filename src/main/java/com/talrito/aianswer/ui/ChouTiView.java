/*
 * Fetches the app-box list from the backend. Once it arrives on the main thread, it opens a
 * ChouTiDialog over the activity Unity currently has in front.
 */
package com.talrito.aianswer.ui;

import com.talrito.aianswer.base.Http;
import com.talrito.aianswer.base.HttpResult;
import com.talrito.aianswer.bean.BoxInfo;
import com.talrito.aianswer.ui.dialog.ChouTiDialog;
import com.unity3d.player.UnityPlayer;

/**
 * 应用盒子：取到应用列表后弹出 ChouTiDialog
 */
public class ChouTiView {
    public void loader() {
        Http.getInstance().boxInfo(new HttpResult<BoxInfo>() {
            @Override
            public void success(BoxInfo data) {
                // UnityPlayer.currentActivity is read when the reply arrives, so the dialog opens
                // on whichever game activity is current then.
                ChouTiDialog dialog = new ChouTiDialog(UnityPlayer.currentActivity);
                dialog.show();
                dialog.setData(data);
            }

            @Override
            public void over() {
            }

            @Override
            public void success() {
            }
        });
    }
}
