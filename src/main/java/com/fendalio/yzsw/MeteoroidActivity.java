/*
 * Hosts a MIDP game runtime inside one Android activity. onCreate sets up the purchase SDK, binds
 * this object to the JavaApplicationManager as activity proxy and platform-request listener, loads
 * the device and virtual device, and asks for a MIDlet launcher when none is current. Lifecycle
 * and window callbacks forward pause and resume to the manager, and the back key goes through a
 * single confirm-exit dialog guarded by isShownExit. Save-deletion dialogs and the exit dialog can
 * be raised from threads without a Looper through short-lived Looper threads that share the
 * handler field. A one-boolean record store named after the app persists the is_dyc flag.
 */
package com.fendalio.yzsw;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import mm.purchasesdk.Purchase;

import org.meteoroid.core123.DeviceManager;
import org.meteoroid.core123.FeatureManager;
import org.meteoroid.core123.JavaApplicationManager;
import org.meteoroid.core123.OptionMenuManager;
import org.meteoroid.core123.VirtualDeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

/**
 * Implements both interfaces so the manager can call back into this activity for views, dialogs,
 * system services and URL requests.
 */
public class MeteoroidActivity extends Activity implements AndroidActivityProxy, PlatformRequestListener {

    /**
     * Cancelled in safeExit together with notification id 254.
     */
    public static final int RUNNING_NOTIFICATION_ID = 255;
    private final static String APPID = "YOUR_APP_ID";
    private final static String APPKEY = "YOUR_APP_KEY";
    public static final int OPTIONMENU_ABOUT = 64160;
    public static final int OPTIONMENU_EXIT = 64161;
    public static final String LOG_TAG = "Meteoroid";
    private static final int MIN_HEAP_SIZE = 12582912;
    private static final float TARGET_HEAP_UTILIZATION = 0.75F;
    /**
     * Process-wide manager singleton; initJAM binds it to this activity before any device loading
     * in onCreate.
     */
    private JavaApplicationManager jam = JavaApplicationManager.getInstance();
    /**
     * Persisted by the rms_player_* methods as a single boolean record; reset to true whenever no
     * valid record exists.
     */
    boolean is_dyc = true;
    /**
     * Set once the exit dialog is shown, so repeated back presses do not stack dialogs; each
     * dialog button clears it.
     */
    private boolean isShownExit = false;
    /**
     * Edit texts whose soft keyboards changeContentView hides; registerEditText adds each at most
     * once.
     */
    private ArrayList<EditText> editTexts = new ArrayList<EditText>();
    public Typeface mFace;
    public Typeface mFace2;
    public Typeface mFace3;
    /**
     * Static handle set in onCreate; IsHaveInternet and showProgressDialog read it, so they depend
     * on onCreate having run.
     */
    public static MeteoroidActivity instance;
    private ProgressDialog mProgressDialog;
    public AlertDialog.Builder builder1;
    /**
     * Shared by ShowIsSave and showSB; each call overwrites it with a handler bound to a new
     * background Looper thread.
     */
    Handler handler;
    public Purchase purchase;
    public IAPListener listener;
    /**
     * Record store name for the rms_player_* methods; in this class only createJ sets it.
     */
    String str_jilu;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instance = this;
        mProgressDialog = new ProgressDialog(instance);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        purchase = Purchase.getInstance();
        // The listener passed to purchase.init below gets this activity and an IAPHandler built on
        // it.
        listener = new IAPListener(instance, new IAPHandler(instance));
        try {
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        // A failing setAppInfo above is only logged, but if init throws, onCreate returns here and
        // the runtime, devices, MIDlet, shortcut and font are never set up.
        try {
            purchase.init(instance, listener);
            // The spinner stays up until dismissProgressDialog is called.
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }

        // The manager is bound and its RMS initialised before devices load; feature events 0 and 1
        // fire right after the device and the virtual device are loaded.
        initJAM();
        // initActivity calls requestWindowFeature, which Android accepts only before a content
        // view is set, so it has to stay ahead of anything that sets one.
        initActivity();
        killBackgroundProcess();

        // Configure device shared features.
        FeatureManager.initFeatures(this);
        DeviceManager.loadDevice(this);
        FeatureManager.onEvent(0);

        VirtualDeviceManager.loadVirtualDevice(this);
        FeatureManager.onEvent(1);

        // Requests a launcher only when the manager has no current MIDlet.
        if (jam.getCurrentMIDlet() == null) {
            jam.requestMIDletLauncher();
        }

        // Installs a launcher shortcut when the launcher's favorites table has no row titled with
        // the app name.
        if (!hasShortcut(this)) {
            addShortcut(this);
        }

        // Only mFace is loaded here; mFace2 and mFace3 stay null.
        mFace = Typeface.createFromAsset(getAssets(), "font/wenzi.ttf");
    }

    /**
     * Builds and shows one of three dialogs chosen by index: 0 reports that progress was saved, 1
     * warns that deleting a save loses everything bought under it, and 2 asks a final confirmation
     * and then calls Game.instance.DeleteData(whichData). Deletion therefore takes two
     * confirmations. Any other index shows an empty dialog with no buttons.
     */
    public void creatIsSave(final int index, final int whichData) {
        builder1 = new AlertDialog.Builder(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (index == 0) {
            TextView tvSms1 = new TextView(this);
            tvSms1.setGravity(Gravity.CENTER);
            tvSms1.setTextSize(20);
            tvSms1.setText("已存储进度");
            linearLayout.addView(tvSms1);
            builder1.setView(linearLayout);
            builder1.setCancelable(false);
            // Index 0 is not cancelable and has only this OK button.
            builder1.setPositiveButton(R.string.exit_ok,
                    new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });

        } else if (index == 1) {
            TextView tvSms = new TextView(this);
            tvSms.setGravity(Gravity.CENTER);
            tvSms.setTextSize(20);
            tvSms.setText("是否删除此存档？");
            builder1.setCustomTitle(tvSms);
            TextView tvSms1 = new TextView(this);
            tvSms1.setGravity(Gravity.CENTER);
            tvSms1.setTextSize(20);
            tvSms1.setText("删除存档后，在此存档下购买的所有功能和物品都将丢失，请谨慎操作。");
            linearLayout.addView(tvSms1);
            builder1.setView(linearLayout);
            builder1.setCancelable(false);
            builder1
                    .setPositiveButton(R.string.exit_ok,
                            new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                        // Moves to step 2 through ShowIsSave, which builds the
                                        // next dialog on a new Looper thread with the same
                                        // whichData.
                                        ShowIsSave(2, whichData);
                                    }
                                }
                            });
            builder1.setNegativeButton(R.string.exit_cancel,
                    new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (index == 2) {
            TextView tvSms1 = new TextView(this);
            tvSms1.setGravity(Gravity.CENTER);
            tvSms1.setTextSize(20);
            tvSms1.setText("确认删除存档？会丢失此存档上的所有数据！");
            linearLayout.addView(tvSms1);
            builder1.setView(linearLayout);
            builder1.setCancelable(false);
            builder1.setPositiveButton(R.string.exit_ok,
                    new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // DeleteData runs before dismiss, so the dialog stays up while it
                                // runs.
                                Game.instance.DeleteData(whichData);
                                dialog.dismiss();
                            }
                        }
                    });
            builder1.setNegativeButton(R.string.exit_cancel,
                    new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // builder1 is a field, so each call replaces the previous builder.
        builder1.create().show();
    }

    /**
     * Lets callers without a Looper raise creatIsSave: a new thread prepares a Looper and posts
     * one empty message whose handler builds the dialog on that thread. Looper.loop() blocks until
     * the looper is quit, so the two lines after it run only then.
     */
    public void ShowIsSave(final int index, final int whichData) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        creatIsSave(index, whichData);
                    }
                };
                // sendEmptyMessage only enqueues; the message is handled once the loop starts on
                // the next line.
                handler.sendEmptyMessage(0);
                Looper.loop();
                handler.getLooper().quit();
                handler = null;
            }
        }).start();
    }

    /**
     * 添加快捷方式
     */

    public void addShortcut(Context cx) {
        // Broadcasts the legacy launcher install-shortcut intent, naming the app and targeting
        // this activity's component, with duplicate set to false.
        if (!hasShortcut(cx)) {
            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    cx.getString(R.string.app_name));
            shortcut.putExtra("duplicate", false); // 不允许重复创建
            // getLocalClassName is relative to the package, so for this class the component
            // becomes com.fendalio.yzsw.MeteoroidActivity.
            ComponentName comp = new ComponentName(cx.getPackageName(), cx
                    .getPackageName() + "." + getLocalClassName());
            shortcut
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                            Intent.ACTION_MAIN).setComponent(comp));
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(cx, R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            cx.sendBroadcast(shortcut);
        }
    }

    /**
     * 检测 当前的 Activity是否已经有快捷键
     */
    public boolean hasShortcut(Context cx) {
        // Queries the launcher settings provider's favorites table for rows whose title equals the
        // trimmed app name and returns true when at least one row matches. A null cursor counts as
        // no shortcut.
        boolean isInstallShortcut = false;
        final ContentResolver cr = cx.getContentResolver();
        final String AUTHORITY = "com.android.launcher.settings";
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[]{"title", "iconResource"},
                "title=?", new String[]{cx.getString(R.string.app_name)
                .trim()}, null);
        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        return isInstallShortcut;
    }

    /**
     * 获取网络状态
     *
     * @return true表示网路以连接
     */
    public static boolean IsHaveInternet() {
        // True only when an active network exists and reports connected; any exception, including
        // instance still being null before onCreate, yields false.
        boolean retVal = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) instance
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            retVal = networkInfo != null && networkInfo.isConnected();
        } catch (Exception ex) {
        }

        return retVal;

    }

    public void displayBriefMemory() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);

        // availMem is in bytes; shifting right by 10 gives KiB, e.g. 1048576 bytes logs as 1024k.
        // The threshold below is logged in raw bytes.
        Log.i("我的", "系统剩余内存:" + (info.availMem >> 10) + "k");
        Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);
        Log.i("我的", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
    }

    /**
     * Names the store after the app, loads is_dyc (resetting the store to true if it has no single
     * valid record), then stores false and broadcasts an install-shortcut intent. After one call
     * the stored flag is false whatever was stored before.
     */
    public void createJ() {

        str_jilu = this.getString(R.string.app_name);
        rms_player_read();
        is_dyc = false;
        rms_player_write();

        Intent addIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
                R.drawable.icon);
        // Unlike addShortcut, the target is an explicit class intent with no action, and
        // hasShortcut is not consulted first.
        Intent myIntent = new Intent(this, MeteoroidActivity.class);
        addIntent.putExtra("duplicate", false);// 是否重复添加
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                this.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        this.sendBroadcast(addIntent);
    }

    /**
     * Accepts the store only if it opens and holds exactly one record; id 1 is read because MIDP
     * record stores give the first added record id 1. Any failure, such as a missing store
     * (openRecordStore with false throws), a wrong record count or an empty record, falls through
     * to rms_player_new, which recreates the store holding true.
     */
    public final void rms_player_read() {
        RecordStore rms = null;
        try {
            rms = RecordStore.openRecordStore(str_jilu, false);
            if (rms == null) {
                throw new Exception();
            }
            if (rms.getNumRecords() != 1) {
                throw new Exception();
            }
            rms_player_readData(rms.getRecord(1));
            rms.closeRecordStore();
        } catch (Exception ex) {
            // Closes the store before rms_player_new tries to delete it.
            if (rms != null) {
                try {
                    rms.closeRecordStore();
                } catch (Exception rex) {
                }
            }
            rms_player_new();
        }
    }

    /**
     * Stores is_dyc as the single record: replaces record 1 when exactly one record exists,
     * otherwise appends. With zero records the append becomes record 1; with two or more, a
     * further record is added and rms_player_read will reject the store and reset it. Errors are
     * swallowed after closing the store.
     */
    public final void rms_player_write() {
        RecordStore rms = null;
        byte[] data;
        try {
            rms = RecordStore.openRecordStore(str_jilu, true);
            if (rms.getNumRecords() != 1) {
                data = rms_player_getData();
                rms.addRecord(data, 0, data.length);
            } else {
                data = rms_player_getData();
                rms.setRecord(1, data, 0, data.length);
            }
            rms.closeRecordStore();
        } catch (Exception ex) {
            try {
                if (rms != null) {
                    rms.closeRecordStore();
                }
            } catch (Exception rex) {
            }
        }
    }

    /**
     * Record layout is one boolean in DataOutput form, one byte; an empty record makes readBoolean
     * throw EOFException, which rms_player_read treats as a bad store.
     */
    public final void rms_player_readData(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        is_dyc = dis.readBoolean();
    }

    /**
     * Produces the one-byte record that rms_player_readData parses.
     */
    public final byte[] rms_player_getData() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeBoolean(is_dyc);

        return baos.toByteArray();
    }

    /**
     * Deletes the store, ignoring the failure when none exists, then writes a fresh store with
     * is_dyc true.
     */
    public final void rms_player_new() {
        try {
            RecordStore.deleteRecordStore(str_jilu);
        } catch (Exception rex) {
        }
        is_dyc = true;
        rms_player_write();
    }

    @Override
    public void onLowMemory() {
        killBackgroundProcess();
        super.onLowMemory();
    }

    /**
     * 关闭后台程序,减少内存
     */
    public void killBackgroundProcess() {
        // Calls killProcess on every listed process other than this one whose importance value is
        // greater than IMPORTANCE_SERVICE; a larger value means a less important process, so
        // services and foreground processes are skipped.
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessIfs = mActivityManager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : appProcessIfs)
            if (info.pid != pid) {
                if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    android.os.Process.killProcess(info.pid);
                    Log.d(LOG_TAG, "Kill background process:" + info.processName + " pid:" + info.pid);
                }
            }

    }

    /**
     * Call when this activity is visible to user.
     * <p/>
     * Notify all threads in canvas.
     */
    @Override
    public void onAttachedToWindow() {
        // Resume is also signalled in onResume, so the manager can receive it twice in a row.
        jam.notifyResumed();
    }

    /**
     * Call when this activity is invisible to user.
     * <p/>
     * Notify all threads in canvas.
     */
    @Override
    public void onDetachedFromWindow() {
        jam.notifyPaused();
    }

    /**
     * Execute init jobs of activity.
     */
    @Override
    public void initActivity() {
        // Keeps the screen on and removes the status bar and title; these flags must be set before
        // any content view exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        OptionMenuManager.isEmpty();
    }

    /**
     * Initialize all the threads.
     */
    @Override
    public void initJAM() {
        // Registers this object with the manager as the activity and as the handler for
        // platformRequest URLs, then initialises record store support with this activity as
        // context.
        jam.setMeteoroidActivity(this);
        Log.i(LOG_TAG, "Bind Activity success.");
        // Set itself implementing PlatformRequestListener.
        jam.setPlatformRequestListener(this);
        jam.initRMS(this);
        Log.i(LOG_TAG, "RMS initilized complete.");
    }

    // /////////////////////////////////////////////////////////////////////
    // Below are LIFE Methods
    // /////////////////////////////////////////////////////////////////////

    /**
     * Delegate method of {@link Activity#onPrepareOptionsMenu(Menu)}}.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets the manager prepare the menu, then returns true so it is shown.
        OptionMenuManager.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Show the about dialog.
     */
    @Override
    public void showAbout() {
        // Built on the calling thread, unlike showDialog, which posts to the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.about);
        builder.setMessage(R.string.about_tri);
        builder.create().show();
    }

    /**
     * Show an dialog with the view container.
     *
     * @param title Dialog's title, can be null.
     * @param view  This view will be shown.
     */
    @Override
    public void showDialog(final String title, final View view) {
        // Posts to the UI thread so runtime threads can call it; a null title leaves the dialog
        // untitled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MeteoroidActivity.this);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setView(view);
                builder.create().show();
            }
        });

    }

    /**
     * Catch KEYCODE_BACK events and show exit dialog.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and opens the exit dialog instead of finishing the activity; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Change activity's view to input param.
     */
    @Override
    public void changeContentView(final View view) {
        // Hides the soft keyboard of every registered edit text first, then swaps the view on the
        // UI thread and requests focus for it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        for (EditText editText : editTexts) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(view);
                view.requestFocus();
            }
        });
    }

    /**
     * Change activity's view to the given layout resource.
     */
    @Override
    public void changeContentView(final int viewId) {
        // Unlike the View variant, this neither hides keyboards nor requests focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(viewId);
            }
        });
    }

    /**
     * Detect the configuration changed like orientation
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(LOG_TAG, "Configuration changed.");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item goes to the manager first; the default handling's result is returned.
        OptionMenuManager.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raises the exit dialog from a thread without a Looper, as ShowIsSave does, but no quit
     * follows Looper.loop() here.
     */
    public void showSB() {
        handler = null;
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        showExit();
                    }
                };
                handler.sendEmptyMessage(0);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Show an dialog to comfirm that whether do exit.
     */
    @Override
    public void showExit() {
        // A second request while the dialog is up returns here.
        if (isShownExit) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.app_name));
        builder.setMessage(R.string.exit_string);
        builder.setIcon(R.drawable.icon);
        // Not cancelable, so isShownExit is cleared only through the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.exit_ok,
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The manager is told of destruction before safeExit tears down the
                            // devices and ends the process.
                            jam.notifyDestroyed();
                            safeExit();
                            MIDPDevice.is_pb = false;
                            isShownExit = false;

                        }
                    }
                });
        builder.setNegativeButton(R.string.exit_cancel,
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clearing the flag lets the dialog be shown again; MIDPDevice.is_pb is
                        // cleared as well.
                        isShownExit = false;
                        MIDPDevice.is_pb = false;
                    }
                });
        builder.create().show();
        // Set only after show has been called.
        isShownExit = true;
    }

    @Override
    public void safeExit() {
        // Cancels both notifications, destroys features, device, virtual device and menu manager
        // in that order, then finishes the activity and ends the process.
        getNotificationManager().cancel(254);
        getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
        // Common component destroy
        FeatureManager.destoryFeatures();
        DeviceManager.device.onDestroy();
        VirtualDeviceManager.virtualDevice.onDestroy();
        OptionMenuManager.recycle();
        System.gc();
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onStart() {
        Log.i(LOG_TAG, "OnStart.");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(LOG_TAG, "OnRestart.");
    }

    @Override
    protected void onResume() {
        // The manager hears of resume before super.onResume, and of pause before super.onPause
        // below.
        jam.notifyResumed();
        super.onResume();
        Log.i(LOG_TAG, "OnResume.");
    }

    @Override
    protected void onPause() {
        jam.notifyPaused();
        super.onPause();
        Log.i(LOG_TAG, "OnPause.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "OnStop.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "OnDestroy.");
    }

    // /////////////////////////////////////////////////////////////////////
    // Below are component methods.
    // /////////////////////////////////////////////////////////////////////
    @Override
    public boolean platformRequest(String URL)
            throws ConnectionNotFoundException {
        if (URL.startsWith("http://")) {
            Uri uri = Uri.parse(URL);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (URL.startsWith("tel:")) {
            Uri uri = Uri.parse(URL);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        } else {
            Log.w(LOG_TAG, "Not supported " + URL);
            throw new ConnectionNotFoundException(URL);
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public AudioManager getAudioManager() {
        return (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Method of EditTextPlugin. All edit text will be saved in an private
     * {@link ArrayList}, so their soft input can be hidden when the content
     * view changes.
     *
     * @param editText The edit text calls this method will be registered in
     *                 ArrayList
     */
    @Override
    public void registerEditText(EditText editText) {
        // contains compares with equals, so one object is never registered twice.
        if (!editTexts.contains(editText)) {
            editTexts.add(editText);
        }
    }

    @Override
    public String getManifestMetaValue(String metakey) {
        // Stays null when the package lookup fails or the key is absent from the meta-data bundle.
        String value = null;
        try {
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(metakey);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, e.getMessage());
        }
        return value;
    }

    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void makeToast(int stringId, int duration) {
        Toast.makeText(this, stringId, duration).show();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void showProgressDialog() {
        // onCreate already builds the dialog, so it is recreated only if cleared; show is skipped
        // when it is visible, so repeated calls do not stack.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(instance);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog is absent or already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
