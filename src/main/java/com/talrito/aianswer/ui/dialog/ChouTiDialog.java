/*
 * Shows a four-column grid of apps taken from a BoxInfo. A tap opens the app if it is installed,
 * installs an APK already saved under the external-storage baiwandati folder, or starts a download
 * into that folder. setData can come before or after onCreate: it stores the BoxInfo and refreshes
 * the adapter if one exists, and initData loads whatever was stored. Downloads are kept in the
 * shared AppConfig.Constance.downLoadMap, keyed by bundle id, which also lets rebound grid cells
 * get their progress views back.
 */
package com.talrito.aianswer.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.aianswer.R;
import com.talrito.aianswer.UnityPlayerActivity;
import com.talrito.aianswer.animation.ZoomAnimation;
import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.bean.BoxInfo;
import com.talrito.aianswer.control.ControlManager;
import com.talrito.aianswer.downloads.DownLoads;
import com.talrito.aianswer.downloads.FileUtils;
import com.talrito.aianswer.downloads.OkDown2;
import com.talrito.aianswer.permission.Permission;
import com.talrito.aianswer.permission.PermissionRequestBuilder;
import com.talrito.aianswer.ui.ToastUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;

/**
 * 应用列表弹框,点击打开、安装或下载应用
 */
public class ChouTiDialog extends BaseDialog {

    /**
     * These are the message codes for handler. Only proNumber changes the text and bar; any other
     * code just makes the progress views visible.
     */
    private static final int proNumber = 0;
    private static final int proOver   = 1;
    private static final int proErr    = 2;
    private Adapter adapter;

    private BoxInfo     boxInfo;
    private ImageView   close;
    private RecyclerView list;
    private ImageView    title_view;
    private TextView    tips_text;
    private ZoomAnimation zoomAnimation;

    /**
     * msg.obj must be an item view holding pro_text and pro_view. For proNumber with arg1 30, the
     * text reads "30%" and the bar is set to 70, so the bar falls as the number rises.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            TextView   pro_text = view.findViewById(R.id.pro_text);
            ProgressBar pro_view = view.findViewById(R.id.pro_view);
            pro_text.setVisibility(View.VISIBLE);
            pro_view.setVisibility(View.VISIBLE);
            if (msg.what == proNumber) {
                int number = msg.arg1;
                pro_text.setText(number + "%");
                pro_view.setProgress(100 - number);
            }
        }
    };

    public ChouTiDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_chou_ti_layout;
    }


    @Override
    protected void initView() {
        close = findViewById(R.id.close);
        list = findViewById(R.id.list);
        title_view = findViewById(R.id.title_view);
        tips_text=findViewById(R.id.tips_text);
    }

    @Override
    protected void initData() {
        // The adapter is created once and kept, so setListener can always attach its item
        // listener, and a later setData refreshes this same instance.
        if (adapter == null) {
            adapter = new Adapter(R.layout.item_chou_ti_layout);
        }
        if (boxInfo != null) {
            adapter.setNewData(boxInfo.getList());
        }
        list.setAdapter(adapter);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));

        title_view.setOnClickListener(v -> title_view.setAlpha(0.5f));
        // dismiss closes this animation, so dismiss relies on initData having run first.
        zoomAnimation=new ZoomAnimation(1.2f,tips_text);
    }

    @Override
    protected void setListener() {
        // Closing through the icon also sends "showDraweCallBack" with an empty payload through
        // ControlManager.
        close.setOnClickListener(v -> {
            dismiss();
            ControlManager.sendMessage("showDraweCallBack", "");
        });

        // The tapped cell view is passed along so that a new download can bind that cell's
        // progress views.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BoxInfo.ListBean item = (BoxInfo.ListBean) adapter.getData().get(position);
            clickEvent(item, view);

        });
    }

    /**
     * This can be called before show: if the adapter does not exist yet, only boxInfo is stored,
     * and initData applies it later.
     */
    public void setData(BoxInfo boxInfo) {
        this.boxInfo = boxInfo;
        if (adapter != null) {
            adapter.setNewData(boxInfo.getList());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        zoomAnimation.close();
    }

    private void clickEvent(BoxInfo.ListBean item, View view) {

        // The permission request uses the static activity reference rather than this dialog's
        // context.
        PermissionRequestBuilder builder = new PermissionRequestBuilder(UnityPlayerActivity.unityPlayerActivity);
        builder.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.request(new PermissionRequestBuilder.Call() {

            // 两个权限都授予后才继续
            public int cont = 0;

            @Override
            public void success(Permission permission) {
                cont++;
                if (cont == 2) {
                    // The checks run in order. An installed app is launched. A bundle id whose APK
                    // path would fall outside the base folder is ignored silently. An existing APK
                    // is handed to the installer. Otherwise a download starts, unless this id
                    // already has an entry in the map, in which case a toast says it is
                    // downloading.
                    if (DownLoads.checkAppInstalled(UnityPlayer.currentActivity, item.getBundle_id())) {
                        startApp(item.getBundle_id());
                    } else if (!isAppPathInBase(item.getBundle_id())) {
                        return;
                    } else if (FileUtils.fileIsExists(getAppPath(item.getBundle_id()))) {//判断路径
                        DownLoads.installApk2(UnityPlayer.currentActivity, getAppPath(item.getBundle_id()));
                    } else {//下载文件
                        if (AppConfig.Constance.downLoadMap.get(item.getBundle_id()) == null) {
                            TextView   pro_text = view.findViewById(R.id.pro_text);
                            ProgressBar pro_view = view.findViewById(R.id.pro_view);
                            OkDown2 okDown = new OkDown2();
                            // The download is added to the map before it starts, so a second tap
                            // while it runs hits the toast branch and the adapter can rebind its
                            // views.
                            AppConfig.Constance.downLoadMap.put(item.getBundle_id(), okDown);//保留一下
                            okDown.setViews(pro_text, pro_view);
                            okDown.download(item.getUrl(), "baiwandati", item.getBundle_id());
                        } else {
                            ToastUtils.makeToast(getContext(), "正在下载..");
                        }
                    }
                }
            }

            @Override
            public void refuse(Permission permission) {

            }

            @Override
            public void refuseForever(Permission permission) {

            }
        });

    }

    /**
     * For example, bundle id com.a.b gives the external storage directory followed by
     * /baiwandati/com.a.b.apk.
     */
    private String getAppPath(String name) {
        return getBasePath() + name + ".apk";
    }

    /**
     * Both paths are resolved to canonical form, and the name is accepted only if the APK's parent
     * is exactly the base folder. So com.a.b passes, while a/b or ../x resolve somewhere else and
     * return false, as do null and any IOException.
     */
    private boolean isAppPathInBase(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(getBasePath()).getCanonicalFile();
            File target = new File(getAppPath(name)).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The path ends with a slash so getAppPath can append the file name directly.
     */
    private String getBasePath() {
        return Environment.getExternalStorageDirectory() + "/baiwandati/";
    }

    private class Adapter extends BaseQuickAdapter<BoxInfo.ListBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BoxInfo.ListBean item) {
            ImageView  icon = helper.getView(R.id.icon);
            TextView    name = helper.getView(R.id.name);

            TextView   pro_text = helper.getView(R.id.pro_text);
            ProgressBar pro_view = helper.getView(R.id.pro_view);

            Glide.with(UnityPlayer.currentActivity)
                    .load(item.getIcon())
                    .into(icon);
            name.setText(item.getTitle());

            // Cells are recycled, so a running download is pointed at the views of whichever cell
            // now shows its bundle id.
            if (AppConfig.Constance.downLoadMap.get(item.getBundle_id()) != null) {
                OkDown2 okDown = AppConfig.Constance.downLoadMap.get(item.getBundle_id());
                okDown.setViews(pro_text, pro_view);
            }

        }
    }

    private void startApp(String packageName) {
        PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        UnityPlayer.currentActivity.startActivity(intent);
    }
}
