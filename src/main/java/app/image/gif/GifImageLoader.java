/*
 * Loads an image from a path on a background thread and exposes it as an array of bitmaps plus
 * per-frame delays. A still image gives one entry, and a GIF gives one entry per frame. loadImage
 * starts ImageDownloadTask, which probes the URL's Content-Type, reads the stream through AdHelper
 * and either decodes one bitmap or decodes the GIF frames with DefaultGifDecoder backed by
 * BitmapPool. The callback is read when the task ends, so it must be set before then. The size,
 * density and scale getters read the first bitmap of mStandardBitmap, which the task fills.
 */
package app.image.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.image.ImageCallBack;
import sdk.ad.core.AdHelper;
import sdk.ad.core.gif.DefaultGifDecoder;
import sdk.ad.core.gif.GifDecoder;
import sdk.ad.core.gif.GifHeader;
import sdk.ad.core.gif.GifHeaderParser;
import sdk.ad.core.gif.StreamUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class GifImageLoader extends BaseImageLoader {

    /**
     * The task writes gifDelay into this object, and setGifInfo can replace it, so readers should
     * fetch it after the callback fires.
     */
    public GifInfo gifInfo = new GifInfo();
    public ImageCallBack.Callback callBack;

    public GifImageLoader(Context context, String imagePath) {
        super(context, imagePath);
    }

    @Override
    public void loadImage() {
        // Each call starts a new thread, and its results land in mStandardBitmap and gifInfo from
        // that thread.
        new Thread(new ImageDownloadTask(mImagePath)).start();
    }


    public class ImageDownloadTask implements Runnable {

        public String path;
        /**
         * 0 decodes the stream as one bitmap, 1 decodes it as GIF frames, and any other value is
         * only logged as unsupported.
         */
        public int gifFlag = 0;

        public ImageDownloadTask(String path) {
            this.path = path;
        }

        /**
         * Returns null for a null or blank url, true when a Content-Type header value contains
         * image/gif, and false otherwise, including after any exception.
         */
        private Boolean isGifUrl(String url) {
            if (url == null)
                return null;
            if (url.trim().equals(""))
                return null;
            HttpURLConnection conn = null;
            try {
                boolean redirect = true;
                int state = -1;
                URL urlInfo = new URL(url);
                // Follows 301 and 302 redirects by opening a new connection to the Location target
                // on each pass. The loop always runs at least once because redirect starts true. A
                // response without a Location header ends the loop.
                while (redirect || 302 == state || 301 == state) {
                    if (url.startsWith("https://")) {
                        conn = (HttpsURLConnection) urlInfo.openConnection();
                    } else {
                        conn = (HttpURLConnection) urlInfo.openConnection();
                    }
                    // 设置获取网络图片的连接超时时间
                    conn.setConnectTimeout(15 * 1000);
                    // 设置获取网络图片的读取超时时间
                    conn.setReadTimeout(15 * 1000);
                    redirect = false;
                    state = conn.getResponseCode();
                    String newurl = conn.getHeaderField("Location");
                    if (!TextUtils.isEmpty(newurl)) {
                        urlInfo = new URL(newurl);
                    } else {
                        break;
                    }

                }
                // After the loop, conn is the last connection opened, so the headers checked are
                // those of the final redirect target. Entries with a null key are skipped.
                for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                    if (entry != null && entry.getKey() != null && entry.getKey().contains("Content-Type")) {
                        for (String temp : entry.getValue()) {
                            if (temp.contains("image/gif")) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        public void run() {
            AdHelper.logInfo("path" + path);
            // Only the check inside the if decides gifFlag; this call and the later logging call
            // each repeat the HTTP requests.
            AdHelper.logInfo("validUrl" + isGifUrl(path));
            // Boolean.TRUE.equals treats a null result from a blank path as not a GIF, leaving
            // gifFlag at 0.
            if (Boolean.TRUE.equals(isGifUrl(path)))
                gifFlag = 1;
            try {
                AdHelper.logInfo("mImagePath: " + path);
                InputStream is = (InputStream) AdHelper.getInputStreamOrPath(
                        mContext, path, 0);
                AdHelper.logInfo("ImageReaderNet"+isGifUrl(path));
                if (gifFlag == 0) {
                    // load bitmap from input stream
                    mStandardBitmap = new Bitmap[1];//用于gif图片，mStandardBitmap数组大小为gif帧数,使用非gif传入一个。
                    mStandardBitmap[0] = BitmapFactory.decodeStream(is);
                    // A single zero delay keeps gifDelay the same length as the one-element bitmap
                    // array.
                    gifInfo.gifDelay = new int[1];
                    gifInfo.gifDelay[0] = 0;
                } else if(gifFlag == 1){
                    BitmapPool bitmapPool=new BitmapPool();
                    // The whole stream is read into memory because both the header parser and the
                    // decoder take a byte array.
                    byte[]   data = StreamUtil.isToBytes(is);
                    // Ten bytes cover the GIF signature, version and logical screen size. Shorter
                    // data ends the load without frames.
                    if (data.length < 10) {
                        callBack.onImageDownloadEnd();
                        return;
                    }
                    // Data without the GIF signature also ends the load without frames.
                    if (data[0] != 'G' ||data[1] != 'I' || data[2] != 'F') {
                        AdHelper.logInfo("gif 不是标准格式请联系运营");
                        callBack.onImageDownloadEnd();
                        return;
                    }

                    GifHeaderParser parser = new GifHeaderParser();
                    parser.setData(data);
                    GifHeader gifHeader = parser.parseHeader();

                    GifDecoder decoder=new DefaultGifDecoder(bitmapPool);

                    decoder.setData(gifHeader,data);

                    // Delays are filled before the frames are decoded, one per frame, so a 3-frame
                    // GIF gives a gifDelay of length 3 matching the bitmap indexes.
                    gifInfo.gifDelay = new int[decoder.getFrameCount()];
                    for (int i = 0; i < gifInfo.gifDelay.length; i++) {
                        gifInfo.gifDelay[i] = decoder.getDelay(i);
                    }
                    AdHelper.logInfo("gif to bitmap, frame count: " + decoder.getFrameCount());
                    int frameCount = decoder.getFrameCount();
                    Bitmap[] imagelist=new Bitmap[frameCount];
                    // Frame i goes to index i, keeping each bitmap aligned with gifDelay[i].
                    for (int i=0;i<frameCount;i++){
                        decoder.advance();
                        imagelist[i] = decoder.getNextFrame();
                    }
                    mStandardBitmap =imagelist;
                    AdHelper.logInfo("gif to bitmap, frame count: length: " +mStandardBitmap.length);
                    if (mStandardBitmap != null && mStandardBitmap.length > 0) {
                        // 以数组里面的第一个图片作为图片的宽高。
                        setImageWidth(mStandardBitmap[0].getWidth());
                        // With scaleExponent 1 and a 300x200 first frame, this sets width 300 and
                        // height 20.
                        setImageHeight((int) (mStandardBitmap[0].getHeight() / Math.pow(10.0, scaleExponent)));
                    }
                } else {
                    AdHelper.logInfo("雨点填充图不支持 该格式");
                }
                // Reached after both branches and after the unsupported-format log, so the
                // callback fires on every path through the try.
                callBack.onImageDownloadEnd();
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onImageDownloadEnd();
            }
        }
    }

    @Override
    public float getImageDensity() {
        // Before the task has stored bitmaps, this returns 0 instead of failing.
        if (mStandardBitmap == null) {
            AdHelper.logInfo("getImageDensity mStandardBitmap is null");
            return 0;
        }
        return mStandardBitmap[0].getDensity();
    }

    @Override
    public float getImageScale() {
        if (mStandardBitmap == null) {
            AdHelper.logInfo("getImageScale mStandardBitmap is null");
            return 0;
        }
        // Height over width of the first bitmap; for example, 300 wide and 150 tall gives 0.5.
        return (float) mStandardBitmap[0].getHeight() / mStandardBitmap[0].getWidth();
    }

    @Override
    public int getImageHeight() {
        try {
            // A missing or empty array raises an Exception, which sneakyThrow passes on unchanged
            // even though the method declares no checked exception.
            if (mStandardBitmap == null || mStandardBitmap.length <= 0) {
                throw new Exception("mStandardBitmap is fail");
            }
            // Divides by 10 to the power scaleExponent, so a height of 400 with scaleExponent 2
            // returns 4.
            return (int) (mStandardBitmap[0].getHeight() / Math.pow(10.0,
                    scaleExponent));//缩放
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getImageWidth() {
        try {
            if (mStandardBitmap == null || mStandardBitmap.length <= 0){
                throw new Exception("mStandardBitmap is fail");
            }
            // Uses the same scaling as the height, so a width of 300 with scaleExponent 1 returns
            // 30.
            return (int) (mStandardBitmap[0].getWidth() / Math.pow(10.0,
                    scaleExponent));
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public GifInfo getGifInfo() {
        return gifInfo;
    }

    public void setGifInfo(GifInfo gifInfo) {
        this.gifInfo = gifInfo;
    }

    public void setCallBack(ImageCallBack.Callback callBack) {
        this.callBack = callBack;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime cast happens and the original throwable
        // propagates as is. The RuntimeException return type lets callers write throw at the call
        // site.
        throw (T) thrown;
    }

    public class GifInfo {
        /**
         * Holds one delay per frame, in bitmap order, as returned by decoder.getDelay.
         */
        public int[] gifDelay;
    }


    /**
     * Allocates a new bitmap or array on every obtain, and each release does nothing, so buffers
     * are only reclaimed by garbage collection.
     */
    public static class BitmapPool implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }
        @Override
        public void release(@NonNull Bitmap bitmap) {
        }
        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }
        @Override
        public void release(@NonNull byte[] bytes) {
        }
        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }
        @Override
        public void release(@NonNull int[] array) {

        }
    }

}
