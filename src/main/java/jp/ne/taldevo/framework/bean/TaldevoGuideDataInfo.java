/*
 * Carries the parameters of a request for guide data: a file count and name, the wanted
 * illustration and voice formats, and the map source. Each nested enum maps its constants to the
 * string codes the request uses, by switching on this. No field has an initializer, so each is
 * null until set, including the Integer count.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * 地図データに対するリクエスト情報。
 */
public class TaldevoGuideDataInfo implements Serializable {

	/** ファイル数。 */
	private Integer requestFileNum;

	/** ファイル名。 */
	private String requestFileName;

	/** イラストのファイルフォーマット。 */
	private TaldevoGuideDataInfoFileFormatIllust fileFormatIllust;

	/** ボイスのファイルフォーマット。 */
	private TaldevoGuideDataInfoFileFormatVoice fileFormatVoice;

	/** リクエストマップベンダー。 */
	private TaldevoGuideDataInfoMapVender requestMapSourceType;

	public Integer getRequestFileNum() {
		return requestFileNum;
	}

	/**
	 * Boxed Integer, so null is possible and means the count was never set; unboxing it into an
	 * int would throw NullPointerException.
	 */
	public void setRequestFileNum(Integer requestFileNum) {
		this.requestFileNum = requestFileNum;
	}


	public String getRequestFileName() {
		return requestFileName;
	}


	public void setRequestFileName(String requestFileName) {
		this.requestFileName = requestFileName;
	}


	public TaldevoGuideDataInfoFileFormatIllust getFileFormatIllust() {
		return fileFormatIllust;
	}

	public void setFileFormatIllust(
			TaldevoGuideDataInfoFileFormatIllust fileFormatIllust) {
		this.fileFormatIllust = fileFormatIllust;
	}

	public TaldevoGuideDataInfoFileFormatVoice getFileFormatVoice() {
		return fileFormatVoice;
	}

	public void setFileFormatVoice(
			TaldevoGuideDataInfoFileFormatVoice fileFormatVoice) {
		this.fileFormatVoice = fileFormatVoice;
	}

	public TaldevoGuideDataInfoMapVender getRequestMapSourceType() {
		return requestMapSourceType;
	}

	public void setRequestMapSourceType(
			TaldevoGuideDataInfoMapVender requestMapSourceType) {
		this.requestMapSourceType = requestMapSourceType;
	}


	/**
	 * 地図データに対してのリクエストベンダーの列挙。
	 */
	public enum TaldevoGuideDataInfoMapVender {
		TaldevoGuideDataInfoMapVenderIpc,
		TaldevoGuideDataInfoMapVenderZenrin;

		/**
		 * These codes are public, unlike the format codes below, so other classes can compare
		 * against them directly.
		 */
		public static final String MAP_IPC = "0";
		public static final String MAP_ZENRIN = "1";

		/**
		 * The first constant gives "0" and the second "1". The closing return of an empty string
		 * is reached only by a constant added without a case.
		 */
		public String getStrValue() {
			switch (this) {
			case TaldevoGuideDataInfoMapVenderIpc:
				return MAP_IPC;
			case TaldevoGuideDataInfoMapVenderZenrin:
				return MAP_ZENRIN;
			}
			return "";
		};
	}

	/**
	 * 地図データに対しての画像フォーマットの列挙。
	 */
	public enum TaldevoGuideDataInfoFileFormatIllust {
		TaldevoGuideDataInfoFileFormatIllustPng,
		TaldevoGuideDataInfoFileFormatIllustJpeg,
		TaldevoGuideDataInfoFileFormatIllustGif,
		TaldevoGuideDataInfoFileFormatIllustBmp;

		private static final String ILLUST_PNG  = "0";
		private static final String ILLUST_JPEG = "1";
		private static final String ILLUST_GIF  = "2";
		private static final String ILLUST_BMP  = "3";

		/**
		 * Png through Bmp map to "0" through "3" in declaration order. The fallback after the
		 * switch returns the Png code, so an unhandled new constant would be requested as Png.
		 */
		public String getStrIllustValue() {
			switch (this) {
			case TaldevoGuideDataInfoFileFormatIllustPng:
				return ILLUST_PNG;
			case TaldevoGuideDataInfoFileFormatIllustJpeg:
				return ILLUST_JPEG;
			case TaldevoGuideDataInfoFileFormatIllustGif:
				return ILLUST_GIF;
			case TaldevoGuideDataInfoFileFormatIllustBmp:
				return ILLUST_BMP;
			}
			return ILLUST_PNG;
		};
	}

	/**
	 * 地図データに対してのボイスフォーマットの列挙。
	 */
	public enum TaldevoGuideDataInfoFileFormatVoice {
		TaldevoGuideDataInfoFileFormatVoiceWav,
		TaldevoGuideDataInfoFileFormatVoiceMp3;

		private static final String VOICE_WAV   = "0";
		private static final String VOICE_MP3   = "1";

		/**
		 * Wav gives "0" and Mp3 "1". As with the image formats, the fallback returns the Wav code
		 * rather than an empty string.
		 */
		public String getStrVoiceValue() {
			switch (this) {
			case TaldevoGuideDataInfoFileFormatVoiceWav:
				return VOICE_WAV;
			case TaldevoGuideDataInfoFileFormatVoiceMp3:
				return VOICE_MP3;
			}
			return VOICE_WAV;
		};
	};
}
