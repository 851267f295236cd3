// Stand-in for PictureSelector (com.luck.picture.lib):
// picking goes to the device's own gallery and camera apps.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands picking and previewing to the device's own apps rather than the library's screens.
 * forResult stores its settings in pending, and obtainMultipleResult reads the answer with them,
 * copying each picked item into the cache folder; the library's obtainMultipleResult instead reads
 * the list its own picker put in the result Intent.
 */
public class PictureSelector {
    private static final String TAG = "PictureSelector";

    /** The pick opened last; its result is read with its settings. */
    static PictureSelectionModel pending;
    private static Context appContext;
    /** Where each copied file was picked from, so the previews can hand the original on. */
    private static final Map<String, Uri> sources = new HashMap<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    /** The device's viewers have their own look. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * The library opens its own preview screen, paging through medias from position; here only the
     * item at position goes to the device's viewer.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        view(media.getPath(), media.getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = sources.get(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri != null ? uri : Uri.fromFile(new File(path)), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | FileUriExposedException e) {
            Log.w(TAG, "no viewer for " + path, e);
        }
    }

    /**
     * Turns the picker's or camera's answer into local files. Picked content is copied into the
     * picker's cache folder, each item to a file of its own, so the app can read it by path. A
     * multiple pick keeps the items passed to selectionMedia and adds the new ones, up to
     * maxSelectNum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The answer is read with the settings of the last forResult call, so a result has to be
        // read before another pick opens.
        PictureSelectionModel request = pending;
        List<LocalMedia> result = new ArrayList<>();
        if (request != null && request.selectionMode == PictureConfig.MULTIPLE) {
            result.addAll(request.selected);
        }
        if (data == null || appContext == null) {
            return result;
        }
        int max = request != null ? request.maxSelectNum : Integer.MAX_VALUE;
        for (File file : pickedFiles(data, request)) {
            if (result.size() >= max) {
                break;
            }
            result.add(toMedia(file, request));
        }
        return result;
    }

    private static List<File> pickedFiles(Intent data, PictureSelectionModel request) {
        List<File> files = new ArrayList<>();
        Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (thumbnail instanceof Bitmap) {
            // A camera asked for no output file answers with the photo itself.
            try {
                File file = newCacheFile("photo.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                files.add(file);
            } catch (IOException e) {
                Log.w(TAG, "photo not saved", e);
            }
            return files;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = toFile(uri, request);
            if (file != null) {
                sources.put(file.getAbsolutePath(), uri);
                files.add(file);
            }
        }
        return files;
    }

    private static File toFile(Uri uri, PictureSelectionModel request) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = displayName(resolver, uri);
        if (TextUtils.isEmpty(name)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "media." + (extension != null ? extension : defaultExtension(request));
        }
        File file;
        try {
            file = newCacheFile(name);
        } catch (IOException e) {
            Log.w(TAG, "no room for " + uri, e);
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("nothing to read");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no name for " + uri, e);
        }
        return null;
    }

    /** A new empty file of its own in the picker's cache folder, its name ending in "_" + name. */
    private static File newCacheFile(String name) throws IOException {
        File dir = PictureFileUtils.getCacheDir(appContext);
        dir.mkdirs();
        return File.createTempFile("pick", "_" + name, dir);
    }

    private static LocalMedia toMedia(File file, PictureSelectionModel request) {
        String path = file.getAbsolutePath();
        String pictureType = mimeType(path, request);
        int kind = PictureMimeType.isPictureType(pictureType);
        long duration = 0;
        if (kind != PictureMimeType.ofImage()) {
            duration = duration(path);
        }
        boolean compress = request != null && request.compress && kind == PictureMimeType.ofImage();
        boolean crop = request != null && request.enableCrop && kind == PictureMimeType.ofImage();
        // The library writes a new compressed or cropped image; here both paths are the picked
        // copy itself when asked for, and null otherwise.
        return new LocalMedia(path, compress ? path : null, crop ? path : null, pictureType, kind, duration);
    }

    private static String mimeType(String path, PictureSelectionModel request) {
        Uri source = sources.get(path);
        String type = source != null ? appContext.getContentResolver().getType(source) : null;
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        }
        if (type == null) {
            String filter = request != null ? request.typeFilter() : "image/*";
            type = filter.startsWith("video") ? "video/mp4" : filter.startsWith("audio") ? "audio/mpeg" : "image/jpeg";
        }
        return type;
    }

    private static String defaultExtension(PictureSelectionModel request) {
        String filter = request != null ? request.typeFilter() : "image/*";
        return filter.startsWith("video") ? "mp4" : filter.startsWith("audio") ? "mp3" : "jpg";
    }

    /** Length in milliseconds, 0 when the file cannot be read. */
    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "no duration for " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "retriever not released", e);
            }
        }
    }
}
