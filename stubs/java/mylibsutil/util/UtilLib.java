// Stand-in for the maker's mylibsutil library: main-thread posts, background work, touch
// listeners, permissions, bitmaps, and the store and share intents.
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static final float SCALE_PRESSED = 0.9f;
    private static UtilLib instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    public static UtilLib getInstance() {
        if (instance == null) instance = new UtilLib();
        return instance;
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void handlerDoWork(final IHandler work) {
        handlerDelay(work, 0);
    }

    public void handlerDelay(final IHandler work, int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        }, delayMillis);
    }

    /**
     * A random whole number from min up to, not including, max.
     */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public void doBackGround(IDoBackGround work, IGetAsyncTaskLoader callback) {
        AsyncTaskLoader task = new AsyncTaskLoader(work);
        callback.OnAsyncCallBackReady(task);
        task.execute();
    }

    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewScaleNotOther(view, listener);
    }

    /**
     * The view shrinks while pressed; lifting the finger on it is a click.
     */
    public void setOnCustomTouchViewScaleNotOther(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(SCALE_PRESSED);
                        v.setScaleY(SCALE_PRESSED);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        if (event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks for the permission when it is missing; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public void showDetailApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void shareImageAndText(Activity activity, String path, String title, String message) {
        // A file:// Uri may leave the app only with the VM policy's file-exposure check off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
