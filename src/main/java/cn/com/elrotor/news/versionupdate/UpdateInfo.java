package cn.com.elrotor.news.versionupdate;

/**
 * A newer version found by AutoUpdateApk, with the path of its downloaded apk.
 */
public class UpdateInfo {

	private String versionName;
	private String description;
	private String filePath;

	public UpdateInfo(String versionName, String description, String filePath) {
		this.versionName = versionName;
		this.description = description;
		this.filePath = filePath;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getFilePath() {
		return filePath;
	}
}
