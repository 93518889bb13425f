/*
 * Scene holds an image's id, name, info, full URL and preview URL, and maps each URL to a cached
 * file under Setting.getExternalDirPath. isReady and isPreviewReady check that cached file's size
 * against a minimum and delete it when it is too small, so a later call sees no file.
 * getInputStream and getPreviewInputStream open those cached files and return null when they
 * cannot be opened. getScale uses getInputStream only as an existence test.
 */
package com.galdevex.model.avia;

import android.content.Context;

import com.galdevex.etc.Setting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Scene {
    private String id;
    private String url;
    private String previewUrl;
    private String info;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    // A cached file smaller than the minimum size is treated as broken and removed
    public boolean isReady(Context context) {
        final String filePath = getFilePath(context);

        if ( isFileExist( filePath ) ) {
            if ( fileLength( filePath ) < IMG_VALID_SIZE ) {
                File file = new File(filePath);
                file.delete();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Minimum sizes in bytes: 8 * 1024 * 4 = 32768 for the main file and 1024 for the preview. For
     * example, a 20000-byte main file is deleted by isReady, which then returns false.
     */
    private static int IMG_VALID_SIZE = 8 * 1024 * 4;
    private static int IMG_PREVIEW_VALID_SIZE = 1 * 1024;

    public boolean isPreviewReady(Context context) {
        final String filePath = getPreviewFilePath(context);

        if ( isFileExist( filePath ) ) {
            if ( fileLength( filePath ) < IMG_PREVIEW_VALID_SIZE ) {
                File file = new File(filePath);
                file.delete();
            } else {
                return true;
            }
        }
        return false;
    }


	public String getFilePath(Context context) {
		return Setting.getExternalDirPath( context ) + url.replace( "http://" , "" ) + "-pan";
	}

	public String getPreviewFilePath(Context context) {
		return Setting.getExternalDirPath( context ) + previewUrl.replace( "http://" , "" ) + "-pre";
	}

	private boolean isFileExist( String path ) {
		File file = new File( path );
		return file.exists();
	}

	private long fileLength( String path ) {
		File file = new File( path );
		return file.length();
	}

    /**
     * Opens the cached main file and closes it again at once, returning -1 when it cannot be
     * opened and 1 otherwise. A close failure is ignored.
     */
    public int getScale(Context context) {
        InputStream is = getInputStream( context );
        if ( is == null  )
            return -1;

        try {
            is.close();
        } catch ( IOException e ) {}
        return 1;
    }

    /**
     * A missing file gives null rather than an exception. A non-null stream belongs to the caller,
     * who must close it.
     */
    public InputStream getInputStream(Context context) {
        FileInputStream is = null;
        try {
            is = new FileInputStream( new File( getFilePath( context ) ) );
        } catch ( FileNotFoundException e ) {}

        return is;
	}

    public InputStream getPreviewInputStream(Context context) {
        FileInputStream is = null;
        try {
            is = new FileInputStream( new File( getPreviewFilePath( context ) ) );
        } catch ( FileNotFoundException e ) {}

        return is;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
