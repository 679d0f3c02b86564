package com.lantalia;

import android.util.Log;

import java.io.File;

import ws.schild.jave.Encoder;
import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.progress.EncoderProgressListener;

/**
 * Turns a video's audio track into an MP3 file with ffmpeg. The destination is given without
 * ".mp3", which is added here. A bit rate of "0" keeps the source's, any other is in kbit/s.
 */
public class Converter {

	private ProgressListener progressListener;
	private volatile Encoder encoder;
	private volatile boolean converting;
	private volatile boolean cancelled;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public boolean isConverting() {
		return converting;
	}

	/**
	 * Returns true when the MP3 was written; a failed or cancelled conversion leaves no file.
	 */
	public boolean convert(String sourcePath, String destinationPath, String kbits) {
		File target = new File(destinationPath + ".mp3");
		cancelled = false;
		converting = true;
		try {
			MultimediaObject source = new MultimediaObject(new File(sourcePath));
			AudioAttributes audio = new AudioAttributes();
			audio.setCodec("libmp3lame");
			int bitRate = "0".equals(kbits) ? source.getInfo().getAudio().getBitRate() : Integer.parseInt(kbits) * 1000;
			if (bitRate > 0)
				audio.setBitRate(bitRate);
			EncodingAttributes attributes = new EncodingAttributes();
			attributes.setOutputFormat("mp3");
			attributes.setAudioAttributes(audio);
			final Encoder running = new Encoder();
			encoder = running;
			running.encode(source, target, attributes, new EncoderProgressListener() {
				// A cancel that came before ffmpeg started stops it at its first report.
				@Override
				public void sourceInfo(MultimediaInfo info) {
					if (cancelled)
						running.abortEncoding();
				}

				@Override
				public void progress(int permil) {
					if (cancelled)
						running.abortEncoding();
					else if (progressListener != null)
						progressListener.onProgress(permil / 1000.0f);
				}

				@Override
				public void message(String message) {}
			});
			return true;
		} catch (Exception e) {
			Log.w("Converter", "conversion of " + sourcePath + " stopped: " + e);
			target.delete();
			return false;
		} finally {
			encoder = null;
			converting = false;
		}
	}

	public void cancel() {
		cancelled = true;
		Encoder running = encoder;
		if (running != null)
			running.abortEncoding();
	}
}
