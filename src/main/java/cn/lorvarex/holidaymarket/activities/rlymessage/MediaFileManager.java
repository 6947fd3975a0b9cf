/*
 * Process-wide holder for media storage paths and the current image file names. getInstance
 * creates the single instance lazily on first use. The name getters return null until setBaseName
 * has been called.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.Context;

import java.io.File;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

public class MediaFileManager {
	private static MediaFileManager instance = null;
	private static final String AUDIO = "audio";
	private static final String VIDEO = "video";
	private static final String PIC = "pic";
	private static final String OTHER = "other";
	private static int MAX_COUNT = 100;

	private String imageFileName;
	private String thumbFileName;
	private String baseName;

	private MediaFileManager() {
	}

	public static MediaFileManager getInstance() {
		if (instance == null) {
			instance = new MediaFileManager();
		}

		return instance;
	}

	/**
	 * Builds <root>/<userId>/<pathType>. Root is the app's external "pic" files dir, or the
	 * internal files dir when external storage is unavailable. For example, pathType "audio"
	 * yields <root>/<userId>/audio. Missing directories are created, and a null context returns
	 * null.
	 */
	public File getMediaDir(Context context, String pathType) {
		if (context == null)
			return null;

		File rootDir;
		File externalDir = context.getExternalFilesDir(PIC);
		if (externalDir != null) {
			rootDir = externalDir;
		} else {
			rootDir = context.getFilesDir();
		}

		File dir = new File(rootDir.getAbsolutePath() + "/"
				+ UserInfoStore.getInstance(context).getUserId() + "/" + pathType);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * For example, "abc" gives "abc.jpg" and "abc_thumb.jpg"; this is the same "_thumb" suffix
	 * that ImageMessageSendCallback strips to find the full-size file.
	 */
	public void setBaseName(String name) {
		this.baseName = name;
		this.imageFileName = name + ".jpg";
		this.thumbFileName = name + "_thumb" + ".jpg";
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public String getThumbFileName() {
		return thumbFileName;
	}

	public String getBaseName() {
		return baseName;
	}
}
